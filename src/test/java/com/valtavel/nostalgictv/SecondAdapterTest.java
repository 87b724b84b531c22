/*
 * Checks SecondAdapter on its own in a plain activity. Each row shows its name and the asset
 * wallpaper that matches its position. Tapping the picture opens a dialog: the positive button
 * sets the system wallpaper, and the negative button copies the image to a folder on external
 * storage. The copy covers three outcomes: failure, success, and a copy already made.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondAdapterTest {

    @Test
    public void itemsShowTheirWallpapersAndTheDialogUsesThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The names array gives both the row count and the row texts.
        list.setAdapter(new SecondAdapter(activity, new String[] {"One", "Two"}));
        activity.setContentView(list);
        Server.settle();
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("Two", ((TextView) second.itemView.findViewById(R.id.tv_cat)).getText().toString());
        ImageView picture = (ImageView) second.itemView.findViewById(R.id.ibwall);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Position 1 shows wal/2.jpg, not wal/1.jpg, so the asset number is the position plus one.
        assertTrue(shown.sameAs(BitmapFactory.decodeStream(activity.getAssets().open("wal/2.jpg"))));
        assertFalse(shown.sameAs(BitmapFactory.decodeStream(activity.getAssets().open("wal/1.jpg"))));

        picture.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("تصویر زمینه تغییر کرد", ShadowToast.getTextOfLatestToast());
        ParcelFileDescriptor wallpaper = WallpaperManager.getInstance(activity).getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
        // The system wallpaper file must decode to the same pixels that the row showed.
        assertTrue(shown.sameAs(BitmapFactory.decodeFileDescriptor(wallpaper.getFileDescriptor())));

        File folder = new File(Environment.getExternalStorageDirectory(), "Hosseinie");
        folder.getParentFile().mkdirs();
        // A plain file is put where the folder should be, so the copy cannot make its folder and
        // shows the failure toast.
        assertTrue(folder.createNewFile());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("انتقال تصویر به گالری انجام نشد", ShadowToast.getTextOfLatestToast());
        // Removing that file lets the next copy create the folder.
        assertTrue(folder.delete());

        File copy = new File(folder, "2.jpg");
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("تصویر مورد نظر با موفقیت به گالری شما در پوشه Hossinie انتقال یافت", ShadowToast.getTextOfLatestToast());
        // A successful copy writes 2.jpg with exactly the asset's byte count.
        assertEquals(activity.getAssets().open("wal/2.jpg").available(), copy.length());
        // Pressing again once 2.jpg exists gives a different toast.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("این تصویر قبلا منتقل شده است", ShadowToast.getTextOfLatestToast());
    }
}

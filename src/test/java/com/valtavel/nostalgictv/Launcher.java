/*
 * Runs the whole app once. It lets the splash timer fire, builds the MainActivity and the service
 * that were asked for, and waits until the home rows load and the service has stopped itself. It
 * then opens the update screen if one was requested, prints the toolbar, tabs, slide count and
 * each row's videos, and draws the window to a PNG file.
 */
package com.valtavel.nostalgictv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, against the server at -Dsite_address (the README's
 * start command runs the stand-in first). It does the host's part: opens the activities and starts
 * the service that the app asks for, then prints the main screen and writes
 * target/main-screen.png. Not run by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Must be set before any activity is built, because every request URL starts from this
        // value.
        SplashActivity.site_address = System.getProperty("site_address");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of idle time fire the splash's delayed start of MainActivity.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The service is created from the intent that MainActivity started, then given one start
        // command.
        final MyService service = Robolectric.buildService(MyService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1).get();
        final LinearLayout rows = (LinearLayout) main.findViewById(R.id.LinearLayoutMain);
        // At least two children means at least one category row has loaded. The test also waits
        // for the service to stop itself.
        Server.waitFor(() -> rows.getChildCount() > 1 && shadowOf(service).isStoppedBySelf());
        Intent update = shadowOf(main).getNextStartedActivity();
        // The update screen is built only if main asked for it.
        if (update != null) {
            Update_activity offer = Robolectric.buildActivity(Update_activity.class, update).setup().get();
            System.out.println("Update offered: " + ((TextView) offer.findViewById(R.id.tg_title_up)).getText());
        }

        System.out.println("Toolbar: " + main.tooltitle.getText() + " | " + main.tooltext.getText());
        AHBottomNavigation bar = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < bar.getItemsCount(); i++) {
            tabs.append(" [").append(bar.getItem(i).getTitle(main)).append(']');
        }
        System.out.println(tabs);
        ViewPagerEx pager = (ViewPagerEx) main.findViewById(R.id.daimajia_slider_viewpager);
        // getRealCount gives the actual number of slides, not the looping count the pager reports.
        System.out.println("Slides: " + ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        // Starts at 1 because child 0 is not a category row.
        for (int i = 1; i < rows.getChildCount(); i++) {
            StringBuilder row = new StringBuilder("Row: " + text(rows.getChildAt(i), R.id.tvTitleHR) + ":");
            for (HItem item : ((HorizontalRecyclerAdapter) ((RecyclerView) rows.getChildAt(i).findViewById(R.id.rvHR)).getAdapter()).Items) {
                row.append(" [").append(item.VideoText).append(']');
            }
            System.out.println(row);
        }

        final ImageView picture = (ImageView) rows.getChildAt(1).findViewById(R.id.ivRHorizontal);
        // The screenshot waits until the first row's picture has loaded.
        Server.waitFor(() -> picture.getDrawable() != null);
        View window = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size, and NATIVE graphics mode gives the draw real
        // pixels.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Reads the text of the TextView with the given id inside view.
     */
    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }
}

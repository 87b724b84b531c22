/*
 * Shows a list of titles, each paired with a numbered JPEG read from the app's assets. Tapping a
 * picture lets the user set it as the device wallpaper or copy it to a folder on external storage.
 * The item at position p uses the asset wal/(p+1).jpg, both when binding and in the click dialog,
 * so the order of the string array must match the numbering of the image files. Both typefaces are
 * loaded once in the constructor and shared by every dialog the holders open. The holders reach
 * these through being inner classes.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.TheViewHolder> {
    private Context mContext;
    /**
     * Titles shown in the list. Its length is the item count, so it also bounds which image
     * numbers are ever requested during binding.
     */
    private String mItems[];
    private Typeface tp, tp2; //فونت ها

    public SecondAdapter(Context ctx, String[] items) {
        this.mContext = ctx;
        this.mItems = items;
        // Fonts are read from assets once per adapter, not once per dialog. Both are later handed
        // to every picture dialog.
        tp = Typeface.createFromAsset(mContext.getAssets(), "Font/IranSansMedium.ttf");

        tp2 = Typeface.createFromAsset(mContext.getAssets(), "Font/IranSansLight.ttf");
    }

    @Override
    public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { //ساخت VIEW
        // اینفلت کردن لایوت به یک ویو

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_item_layout, null);
        // ایجاد VIEW بر اساس لایوت بالا
        TheViewHolder tvh = new TheViewHolder(layoutView);
        //برگرداندن ویو هولدر
        return tvh;
    }

    @Override
    public void onBindViewHolder(final TheViewHolder holder,final  int position) { // گرفتن اطلاعات از آرایه و قردن در ویو هولدر

        holder.tv.setText(mItems[position]);

        // Positions are zero-based but the image files start at 1. For example, position 0 binds
        // wal/1.jpg and position 4 binds wal/5.jpg.
        int ints = position + 1;
        String s = "wal/" + ints + ".jpg" ;
        // A missing or undecodable asset yields a null bitmap, which leaves the image view empty
        // instead of failing the bind.
        holder.ibwall.setImageBitmap(getBitmapFromAsset(mContext, s));
    }

    @Override
    public int getItemCount() {
        return mItems.length; //تعداد آیتم را برمیگرداند
    }

    /**
     * Opens the asset at the given path inside the APK and decodes the whole image into memory. It
     * returns null when the asset cannot be opened, because the IOException is swallowed, or when
     * BitmapFactory cannot decode the data, so callers must accept null.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) { //تابع ساخت بیتمپ از asset
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(filePath); //گرفتن تصویر از folder
            bitmap = BitmapFactory.decodeStream(istr); //تبدیل فایل به بیت مپ
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }

    /**
     * The click listener is set once per holder here, so it cannot capture a position. It works
     * out which picture to use at click time instead.
     */
    public class TheViewHolder extends RecyclerView.ViewHolder { //گرفتن VIEWHOLDER
        TextView tv; //متن ها
        ImageView ibwall;
        public TheViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_cat); //تعریف متن
            ibwall = (ImageView) itemView.findViewById(R.id.ibwall); //تعریف عکس ها
            ibwall.setOnClickListener(new View.OnClickListener() { //کلیک تصواری
                @Override
                public void onClick(View v) {

                    // Read at click time so a recycled holder uses the row it currently shows. The
                    // mapping is the same +1 as in binding, so adapter position 2 gives wal/3.jpg.
                    // With no adapter position (-1), this becomes 0.
                    final int itn = TheViewHolder.this.getAdapterPosition() + 1;

                    // The positive button sets the wallpaper and the negative button copies the
                    // file to storage. The neutral button only closes the dialog, since the
                    // callback overrides nothing for it.
                    new MaterialDialog.Builder(mContext)
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .title("استفاده از تصویر")
                            .content("میخواهید از عکس فوق در چه موردی استفاده نمایید ؟")
                            .positiveText("تصویر زمینه")
                            .negativeText("کپی در گالری")
                            .neutralText("هیچکدام")
                            .typeface(tp, tp2)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    /*Standard button was clicked*/
                                    String s = "wal/" + itn + ".jpg" ;
                                    // The image is decoded again from the asset rather than taken
                                    // from the image view, so the full file is what gets applied.
                                    Bitmap bt = getBitmapFromAsset(mContext, s);
                                    try  {
                                        // Goes through the application context. On IOException
                                        // only a stack trace is printed and no toast appears.
                                        mContext.getApplicationContext().setWallpaper(bt); //ست کردن والپیپر
                                        Toast.makeText(mContext, "تصویر زمینه تغییر کرد", Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                /*Negative button was clicked*/

                                    File root = Environment.getExternalStorageDirectory();
                                    String folderName = "/Hosseinie";

                                    // The folder is created when absent. The result of mkdirs is
                                    // not checked, so a failure here only shows later, when
                                    // FileOutputStream throws and the catch below reports it.
                                    File dir = new File(root.getAbsolutePath() + folderName); //ست کردن نام پوشه
                                    if(!dir.exists())
                                    {
                                        dir.mkdirs();
                                    }
                                    String s = "wal/" + itn + ".jpg" ;
                                    AssetManager assetManager = mContext.getAssets();
                                    InputStream in = null;
                                    try {
                                        in = assetManager.open(s); //گرفتن تصویر از folder
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The copy keeps the asset's number as its name, so item 3 is
                                    // saved as 3.jpg. The exists check below relies on this to
                                    // detect an earlier copy.
                                    String filename = itn + ".jpg";
                                    File f = new File(root + folderName, filename);
                                    if (!f.exists()) {
                                        try {
                                            OutputStream out = new FileOutputStream(f);  //ساخت آدرس و نام
                                            // Copies in 1 KB chunks until read returns -1, writing
                                            // only the len bytes actually read each time.
                                            byte[] buffer = new byte[1024];
                                            int len;
                                            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                                                out.write(buffer, 0, len); //نوشتن در فایل
                                            }
                                            in.close();
                                            out.close();
                                        } catch (IOException e) {
                                            // Nothing is left half written, and the failure is told
                                            // instead of the success below.
                                            f.delete();
                                            Toast.makeText(mContext, "انتقال تصویر به گالری انجام نشد", Toast.LENGTH_SHORT).show();
                                            return;
                                        }


                                        // Asks the media scanner to index the new file so it
                                        // appears in the gallery. This runs only after both
                                        // streams are closed without error.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.fromFile(f)); //ارسال پیغام برای بروزرسانی گالری
                                        mContext.sendBroadcast(intent);

                                        Toast.makeText(mContext, "تصویر مورد نظر با موفقیت به گالری شما در پوشه Hossinie انتقال یافت", Toast.LENGTH_SHORT).show();
                                    }else {
                                        // An existing file with that name is never overwritten.
                                        // The asset stream opened above is still closed here, and
                                        // any close error is ignored.
                                        Toast.makeText(mContext, "این تصویر قبلا منتقل شده است", Toast.LENGTH_SHORT).show();
                                        try {
                                            in.close();
                                        } catch (IOException e) {
                                        }
                                    }

                                }

                            })
                            .show();

                }
            });
        }
    }
}

/*
 * Displays an update notice whose title, HTML body, button labels, target link and forced flag all
 * come from a JSON string in the launching intent under key_name. The accept button opens the link
 * in whatever app handles it. The decline button and the back key close the screen only when the
 * update is not forced; otherwise they show a toast and stay. Fonts come from wrapping the base
 * context with Calligraphy.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Update_activity extends AppCompatActivity {
    WebView ht_wb; //برای وب ویو
    TextView tg_title; //تگ تیتر
    Button bt_acc, bt_not_acc; //دکمه ها
    String link; //لینک آپدیت
    boolean ejbar; // کنترل میکند که ایا اجباری هست یا انفارمی

    @Override
    public void onBackPressed() {
        // While forced, back is swallowed, so the user cannot leave this screen that way.
        if (ejbar) {
            Toast.makeText(this, "این آپدیت اجباری میباشد برای استفاده از اپلیکیشن باید اپدیت کنید. ", Toast.LENGTH_SHORT).show();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_update_activity);

        ht_wb = (WebView) findViewById(R.id.html_view);
        tg_title = (TextView) findViewById(R.id.tg_title_up);
        bt_acc = (Button) findViewById(R.id.acc_bt);
        bt_not_acc = (Button) findViewById(R.id.not_acc_bt);

        // Without extras nothing is filled in: link stays null and ejbar stays false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // Keys are read in order. A JSONException from a missing key stops reading there,
                // so earlier fields keep their values while later ones, including link and the
                // forced flag, stay unset.
                JSONObject jsob = new JSONObject(extras.getString("key_name"));
                tg_title.setText(jsob.getString("title"));
                ht_wb.loadDataWithBaseURL(null, jsob.getString("content"), "text/html", "utf-8", null);
                bt_acc.setText(jsob.getString("button_acc"));
                bt_not_acc.setText(jsob.getString("button_not_acc"));
                link = jsob.getString("link");

                // Only 1 forces the update and 0 releases it. Any other integer leaves ejbar at
                // its default of false.
                if (jsob.getInt("coercion") == 1) {
                    ejbar = true;
                } else if (jsob.getInt("coercion") == 0) {
                    ejbar = false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bt_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does not finish the activity, so after returning from the browser the
                // notice is still shown.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(browserIntent);
            }
        });
        bt_not_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ejbar) {
                    Toast.makeText(Update_activity.this, "این آپدیت اجباری میباشد برای استفاده از اپلیکیشن باید اپدیت کنید. ",
                            Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase)); //ست کردن فونت
    }
}

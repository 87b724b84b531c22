package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher. Shows the splash for a moment, then opens MainActivity and closes itself.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * The server's json.php; every request of the app is built from it.
     */
    public static String site_address = "https://android.app-panel.example/App_Panel/json.php";
    private static RequestQueue queue;

    /**
     * The one request queue, and so the one set of worker threads, that every screen and the
     * service send their requests through. It is made on first use and lives as long as the app.
     */
    static RequestQueue requestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

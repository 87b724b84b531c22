/*
 * Shows one video's page. onCreate reads key_id and key_name, fills the toolbar, reads tbl_fav to
 * label the favourite button, then sends an action=6 request through the shared queue that
 * SplashActivity.requestQueue returns. ParsJson fills the title, picture and play link from the
 * answer. onClick is the single listener for every button: retry, network settings, play, and the
 * favourite toggle, which writes tbl_fav and then relabels the button.
 */
package com.valtavel.nostalgictv;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The page of one video, opened with key_id (its id) and key_name (its title). It loads the video
 * with action=6; play opens its link, and the favourite button adds it to tbl_fav or removes it.
 */
public class ContentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * frame is shown while a request is in flight and made invisible on error; frmall is hidden
     * and disabled once any answer arrives, even one that then fails to parse.
     */
    FrameLayout frame, frmall;
    TextView title;
    ImageView pic;
    Button fav_bt;
    /**
     * link stays null until ParsJson reads it, and the play button hands it to Uri.parse.
     */
    String id, name, link, URL;
    MyDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        Bundle extras = getIntent().getExtras();
        // id builds the request URL and is the uid key of this video's tbl_fav rows.
        id = extras.getString("key_id");
        name = extras.getString("key_name");
        ((TextView) findViewById(R.id.moretoolbar)).setText(name);
        findViewById(R.id.bk_bt).setOnClickListener(this);

        frame = (FrameLayout) findViewById(R.id.frm_progress);
        frmall = (FrameLayout) findViewById(R.id.loadinglay);
        frmall.setOnClickListener(this);
        findViewById(R.id.imageButton3).setOnClickListener(this);
        findViewById(R.id.imageButton).setOnClickListener(this);
        findViewById(R.id.imageButton2).setOnClickListener(this);

        title = (TextView) findViewById(R.id.content_title);
        pic = (ImageView) findViewById(R.id.content_pic);
        findViewById(R.id.play_bt).setOnClickListener(this);
        fav_bt = (Button) findViewById(R.id.fav_bt);
        fav_bt.setOnClickListener(this);
        // db must exist before showFav, which queries it straight away.
        db = new MyDatabase(this);
        showFav();

        ((RotateLoading) findViewById(R.id.rotateloadingsss)).start();
        // For key_id "42" this gives site_address + "?action=6&ID=42".
        URL = SplashActivity.site_address + "?action=6&ID=" + id;
        Download_Service();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that Calligraphy can apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void Download_Service() {
        frame.setVisibility(View.VISIBLE);
        RequestQueue queue = SplashActivity.requestQueue(getApplicationContext());
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        queue.add(new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                frmall.setVisibility(View.GONE);
                frmall.setEnabled(false);
                ParsJson(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                frame.setVisibility(View.INVISIBLE);
            }
        }));
    }

    /**
     * Expects a JSON object with title, pic and link. A missing key or a body that is not an
     * object toasts the raw response instead. Fields read before the failure stay set, so a body
     * without "pic" still shows its title.
     */
    private void ParsJson(String response) {
        try {
            JSONObject jsob = new JSONObject(response);
            title.setText(jsob.getString("title"));
            Glide.with(this).load(Uri.parse(jsob.getString("pic"))).crossFade().centerCrop().into(pic);
            link = jsob.getString("link");
        } catch (JSONException e) {
            Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The button's text says what a tap will do: remove the video if tbl_fav holds it, else add it.
     */
    private void showFav() {
        // This counts the tbl_fav rows whose uid matches this id. Any count above zero means the
        // video is already a favourite.
        long rows = DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "tbl_fav", "uid=?", new String[]{id});
        fav_bt.setText(rows > 0 ? R.string.fav_remove : R.string.fav_add);
    }

    @Override
    public void onClick(View v) {
        // frmall also sends its clicks here, but it has no case, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.bk_bt:
                finish();
                break;
            case R.id.imageButton3:
                Download_Service();
                break;
            case R.id.imageButton:
                startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                break;
            case R.id.imageButton2:
                Intent i = new Intent(Intent.ACTION_MAIN);
                // Opens the phone app's network settings screen by naming its component
                // explicitly.
                i.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                startActivity(i);
                break;
            case R.id.play_bt:
                Intent play = new Intent(Intent.ACTION_VIEW);
                play.setDataAndType(Uri.parse(link), "video/*");
                startActivity(play);
                break;
            case R.id.fav_bt:
                // delete returns the number of rows it removed. Zero means the video was not a
                // favourite, so a row is inserted instead. Example: the first tap removes 0 rows
                // and inserts (id, name); the second tap removes 1 row. The stored name is
                // key_name, not the title the server sent.
                if (db.getWritableDatabase().delete("tbl_fav", "uid=?", new String[]{id}) == 0) {
                    ContentValues row = new ContentValues();
                    row.put("uid", id);
                    row.put("name", name);
                    db.getWritableDatabase().insert("tbl_fav", null, row);
                }
                // The button is relabelled by reading the table again, not by flipping its text.
                showFav();
                break;
        }
    }
}

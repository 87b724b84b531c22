/*
 * Shows one category's videos as a vertical list that loads more pages as the user scrolls.
 * onCreate reads key_name for the toolbar and key_id for the request address, and Download_Service
 * POSTs that address through the queue from SplashActivity. Each response goes to ParsJson, which
 * appends rows to items, installs or refreshes a Cat_AC_Adapter, stores the "ui" object and adds a
 * scroll listener. When the end of the list comes into view, that listener fetches the
 * pagingForward address and sets update, so the next ParsJson only notifies the existing adapter.
 * Buttons repeat the first request or open Wi-Fi and mobile network settings.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityCats extends AppCompatActivity implements View.OnClickListener {


    RecyclerView rv;
    /**
     * Rows from every page parsed so far. The adapter is built over this same list, so rows
     * appended here appear once the adapter is notified.
     */
    List<CatItems> items = new ArrayList<CatItems>();
    /**
     * The "ui" object of the latest parsed response; the scroll listener reads pagingForward from
     * it.
     */
    JSONObject jsUI;
    JSONArray jsarray;
    int firstVisibleItem;
    /**
     * Set by the scroll listener after it asks for another page, so the next ParsJson notifies the
     * current adapter instead of installing a new one; ParsJson clears it again.
     */
    boolean update = false;
    /**
     * frmall is the loading cover that the first successful response hides; frame is shown by the
     * refresh button and hidden when a request fails.
     */
    FrameLayout frame, frmall, frameref;
    View v;
    JSONObject jsob;
    ProgressBar pr;
    RotateLoading rl;

    int visibleItemCount;
    int totalItemCount;
    LinearLayoutManager layoutManager;
    /**
     * The category's action=3 address, built in onCreate from key_id. The refresh button repeats
     * it.
     */
    String URL;
    SliderLayout sliderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_cats);
        final TextView tooltext = (TextView) findViewById(R.id.moretoolbar);
        ImageButton bk_bt = (ImageButton) findViewById(R.id.bk_bt);
        bk_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        frame = (FrameLayout) findViewById(R.id.frm_progress);
        frameref = (FrameLayout) findViewById(R.id.fmnonet);
        frmall = (FrameLayout) findViewById(R.id.loadinglay);
        // Registering a listener makes these overlays clickable. onClick has no case for their
        // ids, so taps on them are consumed and do nothing.
        frmall.setOnClickListener(this);
        frameref.setOnClickListener(this);
        frame.setOnClickListener(this);
        // The small spinner the scroll listener shows while a further page is expected.
        pr = (ProgressBar) findViewById(R.id.down_pr);
        ImageButton ref_bt = (ImageButton) findViewById(R.id.imageButton3);
        ref_bt.setOnClickListener(this);
        ImageButton wifi_bt = (ImageButton) findViewById(R.id.imageButton);
        wifi_bt.setOnClickListener(this);
        ImageButton data_bt = (ImageButton) findViewById(R.id.imageButton2);
        data_bt.setOnClickListener(this);
        rl = (RotateLoading) findViewById(R.id.rotateloadingsss);


        Typeface tp = Typeface.createFromAsset(getAssets(), "Font/IranSansBold.ttf");


        rv = (RecyclerView) findViewById(R.id.rv_cats);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        Bundle extras = getIntent().getExtras();
        // Without extras no request is sent and the list stays empty.
        if (extras != null) {
            tooltext.setText(extras.getString("key_name"));
            // For key_id "7" the address ends in ?action=3&CAT_ID=7.
            URL = SplashActivity.site_address + "?action=3&CAT_ID=" + extras.getString("key_id");
            Download_Service(URL);
            rl.start();
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Queues one request and returns at once; the result arrives later through the listeners. The
     * returned int is always 0.
     */
    private int Download_Service(String url) {

        RequestQueue queue = SplashActivity.requestQueue(getApplicationContext());

        // Spaces are the only characters escaped here, so a link containing "a b" is sent as
        // "a%20b".
        String s = url.replace(" ", "%20");
        Uri uri = Uri.parse(s);

        // The request is sent as a POST with no body.
        StringRequest stringReq = new StringRequest(Request.Method.POST,
                uri.toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The cover is hidden and disabled before parsing, so it goes away even when the
                // body fails to parse.
                frmall.setVisibility(View.GONE);
                frmall.setEnabled(false);
                ParsJson(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the progress frame is hidden; no rows are added and the loading
                // cover stays as it was.
                frame.setVisibility(View.INVISIBLE);

            }
        }

        );

        queue.add(stringReq);
        return 0;

    }

    /**
     * Expects a "videobyprofilecat" array of objects with id, title and pic, plus a "ui" object.
     * Rows are appended to the items field, so successive pages accumulate.
     */
    private int ParsJson(String response) {

        try {


            JSONObject jsoba = new JSONObject(response);
            // A missing array, or a missing id, title or pic in any row, throws and jumps to the
            // catch. Rows added before the throw stay in items.
            JSONArray jsar = jsoba.getJSONArray("videobyprofilecat");

            for (int n = 0; n < jsar.length(); n++) {
                JSONObject jsobi = jsar.getJSONObject(n);
                // The title becomes Catname and the pic link becomes ImageLink, which the adapter
                // loads as the image.
                items.add(new CatItems(jsobi.getString("id"), jsobi.getString("title"),jsobi.getString("pic")));

            }

            Cat_AC_Adapter ra = new Cat_AC_Adapter(ActivityCats.this, items);

            // Read after the rows are added, so a response without "ui" leaves its rows in items
            // but reaches neither setAdapter nor the notify.
            jsUI = jsoba.getJSONObject("ui");

            if (update) {
                rv.getAdapter().notifyDataSetChanged();
                update = false;
                pr.setVisibility(View.GONE);
            } else {
                rv.setAdapter(ra);
            }


        } catch (Exception e) {
            // The raw response text is shown as a toast, and the scroll listener below is still
            // added.
            Toast.makeText(ActivityCats.this, response, Toast.LENGTH_SHORT).show();
        }


        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = rv.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // loading starts true. The first scroll that sees more rows than previousTotal
                // clears it and records the new count, so only one page is requested at a time.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;

                        previousTotal = totalItemCount;
                    }
                }
                // With visibleThreshold 0 this fires when the last row is on screen. For example,
                // 10 rows with 5 on screen and first visible 5 give 10 - 5 <= 5 + 0.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    try {

                        // When this test holds, no request is sent and the spinner is hidden; the
                        // toast appears only when 9 or more rows are loaded.
                        if (jsUI.getString("pagingForward") == "null") {

                            if (items.size() < 9) {
                                pr.setVisibility(View.INVISIBLE);
                            } else {
                                Toast.makeText(ActivityCats.this, "ویدیویی موجود نیست", Toast.LENGTH_SHORT).show();
                                pr.setVisibility(View.INVISIBLE);

                            }
                        } else {
                        // The next-page address comes from the server; its response is appended
                        // through ParsJson like the first page.
                        Download_Service(jsUI.getString("pagingForward"));

                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set whether or not a request went out. The response is delivered later on
                    // the main thread, so update is already true when it arrives.
                    update = true;
                    // The spinner shows only when at least 10 rows are loaded and pagingForward is
                    // not JSON null. For example, 9 rows hide it even if another page exists.
                    if (items.size() < 10 || jsUI.isNull("pagingForward")) {
                        pr.setVisibility(View.INVISIBLE);

                    } else {
                        pr.setVisibility(View.VISIBLE);

                    }

                    // Blocks further requests until a scroll sees the total grow past
                    // previousTotal.
                    loading = true;
                }
            }


        });
        return 0;

    }

    /**
     * Row count recorded when the last page arrived; the scroll listener compares against it to
     * tell that a new page has been added.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * How many rows before the end the next page is requested; 0 means the last row must be
     * visible.
     */
    private int visibleThreshold = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Repeats the first-page request with the URL built in onCreate. Its rows go through
            // ParsJson and are appended after any rows already loaded.
            case R.id.imageButton3: {
                frame.setVisibility(View.VISIBLE);
                RequestQueue queue = SplashActivity.requestQueue(this);
                StringRequest stringReq = new StringRequest(Request.Method.POST,
                        URL, new Response.Listener<String>() {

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
                }

                );
                queue.add(stringReq);

            }
            break;

            // Opens the system Wi-Fi network picker through its action string.
            case R.id.imageButton:
                Intent intentWifiSettings = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intentWifiSettings);
                break;
            case R.id.imageButton2:

                // Names the phone app's network setting screen directly instead of using an
                // action.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                this.startActivity(i);
                break;
        }
    }

    private boolean isLastItem(RecyclerView rcv) {
        if (rcv.getAdapter().getItemCount() != 0) {
            int lastvisibale = ((LinearLayoutManager) rcv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (lastvisibale != -1 && lastvisibale == rcv.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }


}

/*
 * Shows live categories as a two-column staggered grid. onCreateView sets up the RecyclerView and
 * the overlay buttons, starts the spinner, then calls Download_Service, which POSTs to action=4.
 * On success the loading overlay is hidden and ParsJson turns the top-level JSON array into
 * CatItems shown through a CatAdapter. The refresh button repeats the same POST; on failure only
 * the progress frame is hidden.
 */
package com.valtavel.nostalgictv;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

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
import org.json.JSONObject;

public class fragment_live extends Fragment implements View.OnClickListener {
    private FrameLayout fragmentContainer;

    View v;
    SliderLayout sliderLayout;
    FrameLayout frame;
    FrameLayout frameref;
    FrameLayout frmall;

    RecyclerView rv;

    JSONObject jsob;
    JSONArray jsarray;

    /**
     * The live category list is requested with action=4 on the same base address.
     */
    String URL = SplashActivity.site_address + "?action=4";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, null, false);

        frame = (FrameLayout) view.findViewById(R.id.frm_progress);
        frameref = (FrameLayout) view.findViewById(R.id.fmnonet);
        frmall = (FrameLayout) view.findViewById(R.id.loadinglay);

        frmall.setOnClickListener(this);
        frameref.setOnClickListener(this);
        frame.setOnClickListener(this);

        rv = (RecyclerView) view.findViewById(R.id.rv_cat);

        // Two columns laid out vertically; items of different heights pack into whichever column
        // is shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        rv.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size, so it can skip a full relayout.
        rv.setHasFixedSize(true);

        ImageButton ref_bt = (ImageButton) view.findViewById(R.id.imageButton3);
        ref_bt.setOnClickListener(this);

        ImageButton wifi_bt = (ImageButton) view.findViewById(R.id.imageButton);
        wifi_bt.setOnClickListener(this);

        ImageButton data_bt = (ImageButton) view.findViewById(R.id.imageButton2);
        data_bt.setOnClickListener(this);

        RotateLoading rl = (RotateLoading) view.findViewById(R.id.rotateloadingsss);
        rl.start();

        // Queued only after rv, the overlays and the listeners exist, because the response
        // callbacks use rv and frmall.
        Download_Service(URL);

        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton:

                Intent wifi = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(wifi);

                break;
            case R.id.imageButton2:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName(
                        "com.android.phone",
                        "com.android.phone.NetworkSetting");
                startActivity(intent);
                break;
            case R.id.imageButton3:

                // The progress frame is shown again because only the error path hides it.
                frame.setVisibility(View.VISIBLE);

                // Mirrors Download_Service's request; unlike the home screen, this one does not
                // clear the queue cache first.
                final RequestQueue queue = SplashActivity.requestQueue(getContext());
                StringRequest stringReq = new StringRequest(Request.Method.POST,
                        URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                frmall.setVisibility(View.GONE);
                                frmall.setEnabled(false);

                                ParsJson(response);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                frame.setVisibility(View.INVISIBLE);

                            }
                        });
                queue.add(stringReq);

                break;
        }
    }

    /**
     * Queues the POST and returns 0 at once; the real result arrives later through the listeners
     * on the main thread.
     */
    private int Download_Service(String fileaddress) {

        RequestQueue queue = SplashActivity.requestQueue(getContext());
        StringRequest stringReq = new StringRequest(Request.Method.POST,
                fileaddress,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        frmall.setVisibility(View.GONE);
                        frmall.setEnabled(false);

                        ParsJson(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        frame.setVisibility(View.INVISIBLE);
                    }
                });
        queue.add(stringReq);
        return 0;
    }


    /**
     * Expects a top-level array of objects, each with "id", "cat" and "bg". The adapter is set
     * only after the whole loop succeeds. For example, if the third of three entries lacks "bg",
     * getString throws at n = 2, nothing is shown, and the empty catch keeps the grid unchanged.
     */
    private int ParsJson(String response) {

        List<CatItems> items = new ArrayList<>();
        try {

            JSONArray jsar = new JSONArray(response);
            for (int n = 0; n < jsar.length(); n++) {
                JSONObject jsobi = jsar.getJSONObject(n);

                // getString returns the text form of the value, so a numeric id comes back as a
                // string, such as "7".
                items.add(new CatItems(jsobi.getString("id"), jsobi.getString("cat"), jsobi.getString("bg")));
            }
            // A new adapter replaces the old one, so a refresh shows the new list instead of
            // appending to it.
            CatAdapter ra = new CatAdapter(getContext(), items);

            rv.setAdapter(ra);
        } catch (Exception ex) {
        }

        return 0;
    }
}

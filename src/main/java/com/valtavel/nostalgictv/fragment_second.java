/*
 * Search screen for the app's content. Submitting a query of more than three characters builds an
 * action=5 address with the encoded text, stores it in URL and calls Download_Service, which POSTs
 * it. On success ParsJson reads the "videobyprofilecat" array into CatItems and shows them through
 * a SearchAdapter on a staggered grid. The refresh button POSTs URL again; URL stays null until
 * the first query is submitted. Wi-Fi and mobile-data buttons open system settings.
 */
package com.valtavel.nostalgictv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import org.json.JSONObject;

public class fragment_second extends Fragment implements View.OnClickListener {

    View v;

    /**
     * Static, and replaced in every onCreateView, so it refers to the SearchView of the most
     * recently created instance.
     */
    public static SearchView serch;
    SliderLayout sliderLayout;
    FrameLayout frame;
    FrameLayout frameref;
    FrameLayout frmall;

    JSONObject jsob;
    JSONArray jsarray;
    int n = 1;
    RotateLoading rl;

    /**
     * The last search's address, which the refresh button repeats.
     */
    String URL;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_second, null, false);

        serch = (SearchView) view.findViewById(R.id.serch);

        // Together these keep the search field expanded and ready for input instead of collapsed
        // to an icon.
        serch.setIconified(false);
        serch.setQueryHint(getResources().getString(R.string.searchbox_text));

        serch.setIconifiedByDefault(false);

        serch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Queries of three characters or fewer get a toast and send no request; for
                // example "abc" is rejected and "abcd" is sent.
                int se = 3;
                if (query.length() <= se) {
                    Toast.makeText(getContext(), R.string.search_toast, Toast.LENGTH_SHORT).show();
                } else {
                    rl.start();
                    // Uri.encode escapes the query, so "old show" is sent as "old%20show"; the
                    // address is kept in URL for the refresh button.
                    URL = SplashActivity.site_address + "?action=5&text=" + Uri.encode(query);
                    Download_Service(URL);
                }
                // Returning false lets the SearchView also carry out its default submit action.
                return false;

            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (serch.getQuery().length() == 0) {
                }
                return false;
            }
        });

        frame = (FrameLayout) view.findViewById(R.id.frm_progress);
        frameref = (FrameLayout) view.findViewById(R.id.fmnonet);
        frmall = (FrameLayout) view.findViewById(R.id.loadinglay);

        frmall.setOnClickListener(this);
        frameref.setOnClickListener(this);
        frame.setOnClickListener(this);

        ImageButton ref_bt = (ImageButton) view.findViewById(R.id.imageButton3);
        ref_bt.setOnClickListener(this);

        ImageButton wifi_bt = (ImageButton) view.findViewById(R.id.imageButton);
        wifi_bt.setOnClickListener(this);

        ImageButton data_bt = (ImageButton) view.findViewById(R.id.imageButton2);
        data_bt.setOnClickListener(this);

        // The spinner is found here but started only when a query is submitted.
        rl = (RotateLoading) view.findViewById(R.id.rotateloadingsss);

        // ParsJson takes its context and finds the result list through this view.
        v = view;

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
            // Refresh posts to URL, the last search's address.
            case R.id.imageButton3:

                // Shown again because only the error path hides the progress frame.
                frame.setVisibility(View.VISIBLE);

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
     * Queues a POST for the given address and returns 0 at once; the results arrive through the
     * listeners.
     */
    private int Download_Service(String fileaddress) {

        RequestQueue queue = SplashActivity.requestQueue(getContext());
        // Spaces become %20. Queries from the submit handler are already encoded by Uri.encode, so
        // for them this changes nothing.
        String s = fileaddress.replace(" ", "%20");
        StringRequest stringReq = new StringRequest(Request.Method.POST,
                Uri.parse(s).toString(),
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
     * Expects an object whose "videobyprofilecat" array holds objects with "id", "title" and
     * "pic". Any failure, including a reply without that key, ends in the search_null toast and
     * leaves the earlier results in place. A new adapter and layout manager are installed on every
     * successful parse.
     */
    private int ParsJson(String response) {

        List<CatItems> items = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsar = jsonObject.getJSONArray("videobyprofilecat");
            for (int n = 0; n < jsar.length(); n++) {
                JSONObject jsobi = jsar.getJSONObject(n);

                items.add(new CatItems(jsobi.getString("id"), jsobi.getString("title"), jsobi.getString("pic")));
            }
            SearchAdapter ra = new SearchAdapter(v.getContext(), items);
            RecyclerView rv = (RecyclerView) v.findViewById(R.id.second_rv);

            // chooseSize treats 4 as a measure spec whose mode bits are zero (UNSPECIFIED), so it
            // returns max(2, 1) = 2 columns.
            int i_span = StaggeredGridLayoutManager.chooseSize(4, 2, 1);

            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(i_span, StaggeredGridLayoutManager.VERTICAL);

            rv.setLayoutManager(layoutManager);
            rv.setHasFixedSize(true);

            rv.setAdapter(ra);
        } catch (Exception h) {
            Toast.makeText(v.getContext(), R.string.search_null, Toast.LENGTH_SHORT).show();

        }

        return 0;
    }
}

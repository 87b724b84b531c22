/*
 * Builds the home screen by downloading the server's homepage JSON (action=11) and turning it into
 * an image slider plus one horizontal row per category. onCreateView starts a spinner, stores the
 * root view in v, clears the queue cache and queues a GET. On success the loading overlay is
 * hidden and ParsJson fills the slider from "slide" and the rows from "homepage"; on failure only
 * the progress frame is hidden. onClick offers a refresh that repeats the same request, plus two
 * buttons that open the system Wi-Fi picker and the mobile network settings.
 */
package com.valtavel.nostalgictv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.victor.loading.rotate.RotateLoading;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class fragment_first extends Fragment implements View.OnClickListener {
    private FrameLayout fragmentContainer;

    View v;
    SliderLayout sliderLayout;
    FrameLayout frame;
    FrameLayout frameref;
    FrameLayout frmall;

    JSONObject jsob;
    JSONArray jsarray;

    /**
     * Built once, when the fragment instance is created, from SplashActivity.site_address; the
     * refresh button reuses the same address.
     */
    String URL = SplashActivity.site_address + "?action=11";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes from XML are not applied; the fragment
        // framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_first, null, false);

        frame = (FrameLayout) view.findViewById(R.id.frm_progress);
        frameref = (FrameLayout) view.findViewById(R.id.fmnonet);
        frmall = (FrameLayout) view.findViewById(R.id.loadinglay);

        // These overlays have no case in onClick, so tapping them does nothing; being clickable,
        // they still take the touch so it does not reach views underneath.
        frmall.setOnClickListener(this);
        frameref.setOnClickListener(this);
        frame.setOnClickListener(this);

        ImageButton ref_bt = (ImageButton) view.findViewById(R.id.imageButton3);
        ref_bt.setOnClickListener(this);

        ImageButton wifi_bt = (ImageButton) view.findViewById(R.id.imageButton);
        wifi_bt.setOnClickListener(this);

        ImageButton data_bt = (ImageButton) view.findViewById(R.id.imageButton2);
        data_bt.setOnClickListener(this);

        RotateLoading rl = (RotateLoading) view.findViewById(R.id.rotateloadingsss);
        rl.start();

        // Kept for ParsJson, which finds the slider and the category container through it after
        // the response arrives; it is set before the request is queued.
        v = view;

        final RequestQueue queue = SplashActivity.requestQueue(getContext());
        StringRequest stringReq = new StringRequest(Request.Method.GET,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Disabling as well as hiding the overlay means the gone frame can no
                        // longer take clicks.
                        frmall.setVisibility(View.GONE);
                        frmall.setEnabled(false);

                        ParsJson(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the progress frame is hidden on failure; the loadinglay overlay
                        // stays visible, so the retry and settings buttons remain reachable.
                        frame.setVisibility(View.INVISIBLE);

                    }
                });
        // Clears every cached response in the queue that SplashActivity.requestQueue returns, so
        // this GET is not answered from an earlier copy.
        queue.getCache().clear();
        queue.add(stringReq);

        return view;

    }

    @Override
    public void onClick(View v) {
        // Cases cover the Wi-Fi, mobile-data and refresh buttons; ids of the overlay frames fall
        // through with no action.
        switch (v.getId()) {
            case R.id.imageButton:

                // The action string opens the system Wi-Fi network picker.
                Intent wifi = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(wifi);

                break;
            case R.id.imageButton2:
                // Targets a fixed activity inside the phone app by class name; if a device has no
                // such activity, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName(
                        "com.android.phone",
                        "com.android.phone.NetworkSetting");
                startActivity(intent);
                break;
            case R.id.imageButton3:

                // Shows the progress frame again, since the error path is the only place that
                // hides it.
                frame.setVisibility(View.VISIBLE);

                final RequestQueue queue = SplashActivity.requestQueue(getContext());
                StringRequest stringReq = new StringRequest(Request.Method.GET,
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
                // Same cache clearing as the first load, so a refresh always reaches the server.
                queue.getCache().clear();
                queue.add(stringReq);

                break;
        }
    }


    /**
     * Expects an object with a "homepage" array and a "slide" array. "homepage" is read first, so
     * if it is missing the exception skips the slider as well. Any JSON error jumps to the catch
     * and keeps whatever had already been added. addSlider and addView append, so each successful
     * parse adds to the content already on screen.
     */
    private String ParsJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            Log.w("JSON :", jsonObject.toString());

            JSONArray homepage = jsonObject.getJSONArray("homepage");

            Log.w("HomePage :", homepage.toString());

            //Slider
            sliderLayout = (SliderLayout) v.findViewById(R.id.slider);

            // Keyed by title: two slides with the same title keep only the later picture. HashMap
            // iteration order is unspecified, so slides may not appear in server order.
            HashMap<String, String> Slider_Map = new HashMap<>();

            JSONArray slider = jsonObject.getJSONArray("slide");
            for (int t = 0; t < slider.length(); t++) {
                // Each slide's fields sit inside a nested "date" object, not on the array element
                // itself.
                JSONObject jsob_slider = slider.getJSONObject(t).getJSONObject("date");
                Slider_Map.put(jsob_slider.getString("title"), jsob_slider.getString("pic"));
            }

            for (String name : Slider_Map.keySet()) {
                DefaultSliderView sv = new DefaultSliderView(getContext());

                // The title serves as the visible caption and as the link target that the click
                // handler reads back.
                sv.description(name).image(Slider_Map.get(name)).
                        setScaleType(BaseSliderView.ScaleType.CenterCrop).
                        setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                String st = slider.getDescription();
                                if (!(st.startsWith("http://")) && !(st.startsWith("https://"))) {
                                    if (st.startsWith(".")) {
                                        String[] filenameArray = st.split("\\.");
                                        String extension = filenameArray[filenameArray.length - 1];
                                        Intent io = new Intent(getContext(), ActivityCats.class);
                                        io.putExtra("key_id", extension);
                                        io.putExtra("key_name", "");
                                        getContext().startActivity(io);
                                    } else {
                                        Intent io = new Intent(getContext(), ContentActivity.class);
                                        io.putExtra("key_id", st);
                                        io.putExtra("key_name", "");
                                        getContext().startActivity(io);
                                    }
                                } else {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(st));
                                    startActivity(browserIntent);
                                }
                            }
                        });
                // Stores the title under "extra" in the slider view's bundle; nothing in this
                // class reads it back.
                sv.bundle(new Bundle());
                sv.getBundle().putString("extra", name);
                sliderLayout.addSlider(sv);
            }

            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // Each slide stays up for 10000 ms, 10 seconds, before the next transition.
            sliderLayout.setDuration(10000);

            //Cat

            for (int n = 0; n < homepage.length(); n++) {
                // Each homepage element holds a "category" object with an int "id" and a "title",
                // plus a "date" array of items. The whole item array is handed to
                // HorizontalRecyclerView, which builds the row.
                JSONObject category = homepage.getJSONObject(n);
                Log.w("Category : ", category.toString());
                JSONObject category2 = category.getJSONObject("category");
                Log.w("Category2 : ", category2.toString());

                String id = String.valueOf(category2.getInt("id"));
                String title = category2.getString("title");

                // Rows are added to LinearLayoutMain in the order the server lists the categories,
                // each filling the width and wrapping its height.
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.LinearLayoutMain);

                JSONArray data = category.getJSONArray("date");
                layout.addView(new HorizontalRecyclerView(getContext(),title,id,data,null),new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            }

        } catch (Exception e) {

            // A failure only prints the stack trace; the user sees a partly built or empty screen
            // with the overlay already gone.
            e.printStackTrace();

        }

        return null;
    }


}

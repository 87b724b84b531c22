/*
 * Builds a titled row that shows JSON entries in a horizontal scrolling list, with a banner ad and
 * a button that opens a category screen. The constructor does all the work in order: it turns the
 * array into HItem values, inflates its layout into itself, then attaches the adapter and sets the
 * button's click handler.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HorizontalRecyclerView extends LinearLayout
{
    Context mContext;


    public HorizontalRecyclerView(final Context context, final String Title,final String id, JSONArray data, OnClickListener mor)
    {
        super(context);
        List<HItem> myList = new ArrayList<>();
        // Each array element must hold a "date" object with "id", "pic" and "title" strings. At
        // the first element missing one, the exception ends the loop and the list keeps only what
        // was read before it, so three good elements followed by a bad one give three items.
        try {
            for (int s = 0; s < data.length(); s++) {
                JSONObject data_txt= data.getJSONObject(s).getJSONObject("date");
                HItem hItem=new HItem(data_txt.getString("id"),data_txt.getString("pic"),data_txt.getString("title"));
                myList.add(hItem);
            }
        }
        catch (JSONException e) {

        }
        mContext=context;
        // Inflating into this makes the layout's views children of this row, so the findViewById
        // calls below search only inside it.
        inflate(mContext, R.layout.horizontal_recycler_layout, this);
        TextView tv =(TextView)findViewById(R.id.tvTitleHR);
        Typeface type = Typeface.createFromAsset(mContext.getAssets(),"Font/IranSansBold.ttf");
        tv.setTypeface(type);
        tv.setText(Title);
        final Button btn=(Button)findViewById(R.id.btnMoreHR);
        AdView mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        final RecyclerView rv=(RecyclerView)findViewById(R.id.rvHR);
        assert rv != null;
        // The third argument reverses the layout, so the first item sits at the end side of the
        // row instead of the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
        rv.setLayoutManager(layoutManager);
        final HorizontalRecyclerAdapter hra = new HorizontalRecyclerAdapter(mContext, myList);
        rv.setAdapter(hra);
        // The id and Title captured from the constructor let each row open the category screen for
        // its own section.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent io=new Intent(mContext,ActivityCats.class);
                io.putExtra("key_id", id);
                io.putExtra("key_name", Title);
                mContext.startActivity(io);
            }
        });

    }

}

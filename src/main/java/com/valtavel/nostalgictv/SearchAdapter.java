/*
 * Shows CatItems as cards, each with its Catname and an image loaded by Glide; tapping a card
 * opens ContentActivity with that item's ID and Catname. The adapter keeps the caller's list
 * itself, so updateData and removeItem change that list in place and then tell the RecyclerView
 * what changed.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.TheViewHolder>{
    private List<CatItems> mItems;
    private Context mContext;
    private Typeface tp,tp2;
    MyDatabase db;
    public class TheViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        ImageView ibwall;
        RelativeLayout rl_live;
        CardView cd;
        /**
         * The click handler is set once per holder and reads getAdapterPosition at click time, so
         * a tap opens the item now in that slot even after items were removed or the holder was
         * rebound.
         */
        public TheViewHolder(View itemI) {
            super(itemI);

            tv =(TextView)itemI.findViewById(R.id.tv_cat);
            ibwall=(ImageView)itemI.findViewById(R.id.ibwall);
            rl_live =(RelativeLayout)itemI.findViewById(R.id.rl_live);
            cd=(CardView)itemI.findViewById(R.id.view);

            cd.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent io=new Intent(mContext,ContentActivity.class);
                    io.putExtra("key_id", mItems.get(getAdapterPosition()).ID);
                    io.putExtra("key_name", mItems.get(getAdapterPosition()).Catname);
                   mContext.startActivity(io);
                }
            });

        }
    }
    public SearchAdapter(Context ctx,List<CatItems> items){
        mContext = ctx;
        mItems=items;
        db=new MyDatabase(mContext);
        tp = Typeface.createFromAsset(mContext.getAssets(),"Font/IranSansMedium.ttf");

        tp2 = Typeface.createFromAsset(mContext.getAssets(),"Font/IranSansLight.ttf");

    }
    @Override
    public TheViewHolder onCreateViewHolder(ViewGroup p, int i) {
        // Inflating with a null parent means the layout params on the item's root are not applied
        // against the RecyclerView.
        View layoutView= LayoutInflater.from(p.getContext()).inflate(R.layout.stang_lay,null);
        TheViewHolder tvh =new TheViewHolder(layoutView);
        return tvh;
    }

    @Override
    public void onBindViewHolder(TheViewHolder holder, int position) {

        holder.tv.setText(mItems.get(position).Catname);
       // ImageLink is loaded as the image URI, while the click sends ID.
       Glide.with(mContext).load(Uri.parse(mItems.get(position).ImageLink)).crossFade().centerCrop().into(holder.ibwall);


    }


    /**
     * Replaces the whole contents with viewModels and redraws every row; an empty argument leaves
     * the list empty.
     */
    public void updateData(ArrayList<CatItems> viewModels) {
        mItems.clear();
        mItems.addAll(viewModels);
        notifyDataSetChanged();
    }

    /**
     * Removes one item and animates only that slot; position must lie between 0 and size minus
     * one, or the list throws.
     */
    public void removeItem(int position){
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

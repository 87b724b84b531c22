/*
 * Binds a list of CatItems to stang_lay rows, each showing the item's name and an image that Glide
 * loads from ImageLink. Tapping a row's card opens ActivityCats for that item, passing its ID as
 * key_id and its name as key_name. ActivityCats turns these into its request address and toolbar
 * title. The list is kept by reference, so changes the caller makes show after a notify.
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

import java.util.List;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.TheViewHolder>
{
    private List<CatItems> mItems;

    MyDatabase db;
    private Context mContext;
    private Typeface tp, tp2;

    public CatAdapter(Context ctx, List<CatItems> items)
    {
        this.mContext = ctx;
        this.mItems = items;

        db = new MyDatabase(mContext);

        this.tp = Typeface.createFromAsset(mContext.getAssets(), "Font/IranSansMedium.ttf");
        this.tp2 = Typeface.createFromAsset(mContext.getAssets(), "Font/IranSansLight.ttf");



    }

    @Override
    public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView;
        // Inflated with a null parent, so the layout parameters of the row XML's root are not
        // applied against the RecyclerView.
        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stang_lay, null);
        TheViewHolder tvh=new TheViewHolder(layoutView);
        return tvh;
    }

    @Override
    public void onBindViewHolder(final TheViewHolder holder, final int position)
    {
        holder.tv.setText(mItems.get(position).Catname);
        // Glide cross-fades the image in and center-crops it to fill ibwall.
        Glide.with(mContext).load(Uri.parse(mItems.get(position).ImageLink)).crossFade().centerCrop().into(holder.ibwall);


    }






    public class TheViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv;
        ImageView ibwall;
        RelativeLayout rl_live;
        CardView cd;


        public TheViewHolder(View itemView)
        {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_cat);
            ibwall = (ImageView) itemView.findViewById(R.id.ibwall);
            rl_live = (RelativeLayout) itemView.findViewById(R.id.rl_live);
            cd = (CardView) itemView.findViewById(R.id.view);

            cd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent io = new Intent(mContext, ActivityCats.class);

                    // getAdapterPosition is read at tap time, so the item is picked by the row's
                    // current position even after the list has changed.
                    io.putExtra("key_id", mItems.get(getAdapterPosition()).ID);
                    io.putExtra("key_name", mItems.get(getAdapterPosition()).Catname);
                    mContext.startActivity(io);
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

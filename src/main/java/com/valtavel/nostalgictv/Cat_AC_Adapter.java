/*
 * Binds the CatItems that ActivityCats parses to layout_cats rows, each with a name and an image
 * loaded by Glide. The list passed in is kept by reference and shared with ActivityCats. Its
 * appends followed by notifyDataSetChanged show new pages, and updateData or removeItem here also
 * change the caller's list. A row's button opens ContentActivity with the item's ID and name as
 * key_id and key_name.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Cat_AC_Adapter extends RecyclerView.Adapter<Cat_AC_Adapter.TheViewHolder> {
    private List<CatItems> mItems;

    MyDatabase db;
    private Context mContext;
    private Typeface tp, tp2;

    public Cat_AC_Adapter(Context ctx, List<CatItems> items) {
        this.mContext = ctx;
        this.mItems = items;

        db = new MyDatabase(mContext);

        this.tp = Typeface.createFromAsset(mContext.getAssets(), "Font/IranSansMedium.ttf");
        this.tp2 = Typeface.createFromAsset(mContext.getAssets(), "Font/IranSansLight.ttf");


    }
    @Override
    public long getItemId(int position) {
        // The base implementation returns RecyclerView.NO_ID for every position.
        return super.getItemId(position);
    }
    @Override
    public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView;


        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cats, null);

        TheViewHolder tvh = new TheViewHolder(layoutView);
        return tvh;
    }


    @Override
    public void onBindViewHolder(final TheViewHolder holder, final int position) {
        holder.tv.setText(mItems.get(position).Catname);
        Glide.with(mContext).load(Uri.parse(mItems.get(position).ImageLink)).crossFade().centerCrop().into(holder.ibwall);


    }


    /**
     * Clears first and then copies, so passing the adapter's own list leaves it empty. One full
     * redraw follows.
     */
    public void updateData(ArrayList<CatItems> viewModels) {
        mItems.clear();
        mItems.addAll(viewModels);
        notifyDataSetChanged();
    }

    /**
     * Removes by index and animates only that row; later rows shift down by one. For example,
     * removing 2 from 5 rows moves the old row 3 to position 2.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }


    public class TheViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView ibwall;
        Button bt;

        public TheViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_cat);
            ibwall = (ImageView) itemView.findViewById(R.id.ibwall);
            bt = (Button) itemView.findViewById(R.id.bt_card);


            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent io = new Intent(mContext, ContentActivity.class);

                    // The position is taken when the button is tapped, so it follows the row's
                    // current place in the list.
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

/*
 * Binds HItem entries to item_horizontallist cards that show the ID, the video text and an image
 * loaded by Glide. The ID and text are written into the row's TextViews. A card tap reads them
 * back from those views, not from the list, and opens ContentActivity with them as key_id and
 * key_name. The list is kept by reference, so it reflects any changes the caller makes to it.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<HorizontalRecyclerAdapter.TheViewHolder>
{

    Context mContext;
    List<HItem> Items;

    public HorizontalRecyclerAdapter(Context ctx, List<HItem> Links)
    {
        this.mContext = ctx;
        this.Items = Links;
    }

    @Override
    public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView;
        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontallist, null);
        TheViewHolder theViewHolder=new TheViewHolder(layoutView);
        return theViewHolder;
    }

    @Override
    public void onBindViewHolder(TheViewHolder holder, final int position)
    {
        // Reads the holder's adapter position instead of the position argument. Concatenating with
        // the empty string turns a null ID into the text "null".
        holder.id.setText("" + Items.get(holder.getAdapterPosition()).ID);
        holder.tgtitle.setText(Items.get(holder.getAdapterPosition()).VideoText);

        Glide.with(mContext).load(Uri.parse(Items.get(holder.getAdapterPosition()).ImageLink)).crossFade().centerCrop().into(holder.iv);

        holder.tgtitle.setGravity(Gravity.CENTER_HORIZONTAL);




    }
    public class TheViewHolder extends RecyclerView.ViewHolder
    {

        ImageView iv;
        CardView cv;
        TextView id;
        TextView tgtitle;

        public TheViewHolder(View itemView)
        {
            super(itemView);

            iv=(ImageView) itemView.findViewById(R.id.ivRHorizontal);
            cv=(CardView) itemView.findViewById(R.id.cvRHorizontal);
            id=(TextView) itemView.findViewById(R.id.tvIDRHorizontal);
            tgtitle=(TextView) itemView.findViewById(R.id.tgtitle);




            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent io = new Intent(mContext, ContentActivity.class);

                    // Sends whatever the id and title views show. onBindViewHolder set these from
                    // the bound item, so a recycled card sends the values of its current item.
                    io.putExtra("key_id", id.getText().toString());
                    io.putExtra("key_name", tgtitle.getText().toString());
                    mContext.startActivity(io);
                }
            });

        }
    }


    @Override
    public int getItemCount()
    {
        return Items.size();
    }


}

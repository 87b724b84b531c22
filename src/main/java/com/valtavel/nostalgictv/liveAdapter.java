/*
 * RecyclerView adapter for the favourites list, holding the tbl_fav row ids as strings. Each bind
 * queries MyDatabase for that row's "name" and shows it. Tapping a row's button queries the row's
 * "uid" and "name" and opens ContentActivity with them as key_id and key_name. Two typefaces are
 * loaded from the app assets when the adapter is built.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class liveAdapter extends RecyclerView.Adapter<liveAdapter.TheViewHolder> {
    private Context mContext;
    private List<String> mItems;
    private Typeface tp;
    private Typeface tp2;

    MyDatabase db;

    public liveAdapter(Context ctx, List<String> items) {
        this.mContext = ctx;
        this.mItems = items;
        db = new MyDatabase(mContext);

        tp = Typeface.createFromAsset(mContext.getAssets(), "Font/IranSansMedium.ttf");
        tp2 = Typeface.createFromAsset(mContext.getAssets(), "Font/IranSansLight.ttf");
    }

    @Override
    public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout_ attributes from XML are not
        // applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_item_layout, null);
        TheViewHolder tvh = new TheViewHolder(layoutView);
        return tvh;
    }

    @Override
    public void onBindViewHolder(TheViewHolder holder, final int position) {

        // Runs one database query for each bind, looking up the name by the id stored at this
        // position.
        holder.tv.setText(db.getString("SELECT * FROM tbl_fav WHERE id=" + mItems.get(position), "name"));

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class TheViewHolder extends RecyclerView.ViewHolder {
        Button bt;
        TextView tv;

        public TheViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_cat);
            bt = (Button) itemView.findViewById(R.id.bt_card);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in mItems when the tap
                    // happens, not the place it had when the listener was attached.
                    String st = mItems.get(getAdapterPosition());

                    Intent io = new Intent(mContext, ContentActivity.class);
                    // The row's stored uid, not its row id, is sent as key_id.
                    io.putExtra("key_id", db.getString("SELECT * FROM tbl_fav WHERE id=" + st, "uid"));
                    io.putExtra("key_name", db.getString("SELECT * FROM tbl_fav WHERE id=" + st, "name"));
                    mContext.startActivity(io);
                }
            });
        }
    }
}

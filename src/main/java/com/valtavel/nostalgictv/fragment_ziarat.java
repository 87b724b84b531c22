/*
 * Lists the favourites stored in the local tbl_fav table. onCreateView only inflates the layout
 * and keeps it in v. onResume runs every time the fragment comes to the front: it shows a
 * no-favourites panel when the table has no rows and installs a fresh liveAdapter over the row
 * ids, so changes made elsewhere appear on return.
 */
package com.valtavel.nostalgictv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class fragment_ziarat extends Fragment {

    RecyclerView rv;
    View v;
    RelativeLayout rvl;
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        MyDatabase db = new MyDatabase(getContext());

        rvl = (RelativeLayout) v.findViewById(R.id.no_favpanel);

        // The same query runs twice: once here to test for an empty table, and again below to give
        // the adapter its id list.
        if (db.getListOfRow("SELECT * FROM tbl_fav", "id").size() == 0) {
            rvl.setVisibility(View.VISIBLE);
        } else {
            rvl.setVisibility(View.GONE);

        }
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.live_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);

        liveAdapter sa = new liveAdapter(getContext(), db.getListOfRow("SELECT * FROM tbl_fav", "id"));
        rv.setAdapter(sa);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ziarat, null, false);
        v = view;
        return view;

    }

}

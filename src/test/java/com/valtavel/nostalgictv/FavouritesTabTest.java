/*
 * Checks that the favourites tab mirrors tbl_fav. It starts empty with rvl showing, lists rows
 * inserted directly into the database after a pause and resume, and opens ContentActivity for a
 * tapped row with its uid and name.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTabTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void favouritesListTblFavAndOpenTheirVideos() {
        ActivityController<MainActivity> home = Server.main(1);
        fragment_ziarat favourites = home.get().ziarat;
        RecyclerView list = (RecyclerView) favourites.v.findViewById(R.id.live_rv);
        // On an empty table rvl is visible and the adapter holds 0 items.
        assertEquals(View.VISIBLE, favourites.rvl.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        SQLiteDatabase db = new MyDatabase(home.get()).getWritableDatabase();
        db.execSQL("INSERT INTO tbl_fav (uid, name) VALUES (?, ?)", new Object[] {"42", "Video 42"});
        db.execSQL("INSERT INTO tbl_fav (uid, name) VALUES (?, ?)", new Object[] {"43", "Video 43"});
        // Rows written straight to the database appear only after the activity resumes.
        home.pause().resume();
        Server.settle();
        assertEquals(View.GONE, favourites.rvl.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Video 43", ((TextView) second.findViewById(R.id.tv_cat)).getText().toString());
        second.findViewById(R.id.bt_card).performClick();
        // The row's uid and name, "43" and "Video 43", become the key_id and key_name extras.
        assertEquals(ContentActivity.class.getName() + " 43 Video 43", Server.opened());
    }
}

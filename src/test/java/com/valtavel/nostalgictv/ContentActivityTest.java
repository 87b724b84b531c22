/*
 * Follows one video page from load to favourite toggle. The page shows the server's title and
 * picture, and play starts a video view intent. The favourite button adds a tbl_fav row, which
 * appears on the favourites tab once home resumes, and a second tap removes it again.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void pageShowsTheVideoPlaysItAndTogglesItsFavourite() {
        // pic points at the server's own address, so Glide has something to load and the drawable
        // appearing marks the parse as done.
        server.answers.put("action=6&ID=42", "{\"id\":\"42\",\"title\":\"Video 42\",\"pic\":\"" + server.address() + "\",\"link\":\"http://example.org/42.mp4\"}");
        // Home is opened on tab 1, favourites, so that its list can be read after each toggle.
        ActivityController<MainActivity> home = Server.main(1);
        Intent intent = new Intent().putExtra("key_id", "42").putExtra("key_name", "Old title");
        final ContentActivity page = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        Server.waitFor(() -> page.pic.getDrawable() != null);
        assertEquals("Video 42", page.title.getText().toString());
        // The toolbar keeps key_name even though the server sends a different title.
        assertEquals("Old title", ((TextView) page.findViewById(R.id.moretoolbar)).getText().toString());
        page.findViewById(R.id.play_bt).performClick();
        Intent play = Server.started();
        assertEquals(Intent.ACTION_VIEW + " http://example.org/42.mp4 video/*", play.getAction() + " " + play.getDataString() + " " + play.getType());

        assertEquals(page.getString(R.string.fav_add), page.fav_bt.getText().toString());
        page.fav_bt.performClick();
        assertEquals(page.getString(R.string.fav_remove), page.fav_bt.getText().toString());
        // The favourites tab rereads tbl_fav only when home is paused and resumed.
        home.pause().resume();
        Server.settle();
        RecyclerView favourites = (RecyclerView) home.get().ziarat.v.findViewById(R.id.live_rv);
        assertEquals(1, favourites.getAdapter().getItemCount());
        View row = favourites.findViewHolderForAdapterPosition(0).itemView;
        // The stored row uses key_name, "Old title", not the title from the server.
        assertEquals("Old title", ((TextView) row.findViewById(R.id.tv_cat)).getText().toString());

        page.fav_bt.performClick();
        assertEquals(page.getString(R.string.fav_add), page.fav_bt.getText().toString());
        home.pause().resume();
        // With tbl_fav empty again, rvl is visible once more.
        assertEquals(View.VISIBLE, home.get().ziarat.rvl.getVisibility());
    }
}

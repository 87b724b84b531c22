/*
 * Opens MainActivity on tab 3, the category grid, answers action=4 with two categories, and checks
 * that the grid lists both. Tapping the second card opens ActivityCats with that category's id and
 * name.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTabTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void gridShowsTheCategoriesAndACardOpensOne() {
        server.answers.put("action=4", "[{\"id\":\"5\",\"cat\":\"Cartoons\",\"bg\":\"http://127.0.0.1:1/5.png\"},"
                + "{\"id\":\"6\",\"cat\":\"Series\",\"bg\":\"http://127.0.0.1:1/6.png\"}]");
        MainActivity main = Server.main(3).get();
        final RecyclerView grid = (RecyclerView) main.cat.getView().findViewById(R.id.rv_cat);
        Server.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder series = grid.findViewHolderForAdapterPosition(1);
        assertEquals("Series", ((TextView) series.itemView.findViewById(R.id.tv_cat)).getText().toString());
        // The card at position 1 is "Series", so it opens id 6.
        series.itemView.performClick();
        assertEquals(ActivityCats.class.getName() + " 6 Series", Server.opened());
    }
}

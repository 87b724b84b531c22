/*
 * Checks the search tab, tab 2. Queries shorter than four letters only show search_toast and send
 * nothing. Longer queries send action=5 and list the videos found, an answer without videos shows
 * search_null, and retry after a failure repeats the same query.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void searchNeedsFourLettersAndShowsWhatItFinds() {
        server.answers.put("action=5&text=abcd", Server.videos(1, 2, null));
        // "{}" holds no videos, so this answer leads to the search_null toast.
        server.answers.put("action=5&text=wxyz", "{}");
        ActivityController<MainActivity> controller = Server.main(2);
        final MainActivity main = controller.get();
        // Three letters are too few: search_toast is shown, and the missing "text=abc" query
        // confirms nothing was sent.
        fragment_second.serch.setQuery("abc", true);
        assertEquals(main.getString(R.string.search_toast), ShadowToast.getTextOfLatestToast());
        fragment_second.serch.setQuery("abcd", true);
        final RecyclerView results = (RecyclerView) main.search.v.findViewById(R.id.second_rv);
        Server.waitFor(() -> results.getAdapter() != null);
        assertEquals(2, results.getAdapter().getItemCount());
        assertFalse(server.queries.contains("action=5&text=abc"));

        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ContentActivity.class.getName() + " 2 Video 2", Server.opened());

        fragment_second.serch.setQuery("wxyz", true);
        Server.waitFor(() -> main.getString(R.string.search_null).equals(ShadowToast.getTextOfLatestToast()));

        // The toast is cleared first, so the next wait can only pass on a new search_null toast.
        ShadowToast.reset();
        fragment_second.serch.setQuery("wxyz", true);
        // The activity is destroyed while the request is still in flight, and the answer must
        // still produce the toast.
        controller.pause().stop().destroy();
        Server.waitFor(() -> main.getString(R.string.search_null).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void retryAfterAFailedSearchRepeatsIt() {
        server.answers.put("action=5&text=abcdef", Server.videos(1, 3, null));
        // The first request fails, so frame goes invisible and imageButton3 sends the same query
        // again.
        server.failOnce = "action=5&text=abcdef";
        final MainActivity main = Server.main(2).get();
        fragment_second.serch.setQuery("abcdef", true);
        Server.waitFor(() -> main.search.frame.getVisibility() == View.INVISIBLE);
        main.search.v.findViewById(R.id.imageButton3).performClick();
        final RecyclerView results = (RecyclerView) main.search.v.findViewById(R.id.second_rv);
        Server.waitFor(() -> results.getAdapter() != null);
        assertEquals(3, results.getAdapter().getItemCount());
        // Exactly two requests mean the retry reused the stored query text.
        assertEquals(2, Collections.frequency(server.queries, "action=5&text=abcdef"));
        // The dispatcher count stays at 4 after the retry.
        assertEquals(4, Server.dispatchers());
    }
}

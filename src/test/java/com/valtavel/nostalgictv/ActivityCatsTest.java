/*
 * Drives ActivityCats, the list for one category, against the answers queued on the Server rule.
 * The tests cover paging until the next-page field is null, a row opening its video, a toast for
 * an answer with no videos, and retrying after a failed request.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityCatsTest {
    @Rule
    public final Server server = new Server();

    /**
     * Opens category id 7, named "Cartoons", and runs the activity through its setup lifecycle.
     */
    ActivityCats open() {
        Intent intent = new Intent().putExtra("key_id", "7").putExtra("key_name", "Cartoons");
        return Robolectric.buildActivity(ActivityCats.class, intent).setup().get();
    }

    @Test
    public void listPagesUntilJsonNullAndARowOpensItsVideo() {
        // The first page carries the address of page 2. Page 2 carries null, which marks the end
        // of the list.
        server.answers.put("action=3&CAT_ID=7", Server.videos(1, 10, server.address() + "?action=3&CAT_ID=7&page=2"));
        server.answers.put("action=3&CAT_ID=7&page=2", Server.videos(11, 12, null));
        final ActivityCats cats = open();
        assertEquals("Cartoons", ((TextView) cats.findViewById(R.id.moretoolbar)).getText().toString());
        Server.waitFor(() -> cats.rv.getAdapter() != null);
        assertEquals(10, cats.rv.getAdapter().getItemCount());
        // Scrolling to the last of the ten rows makes the list ask for page 2, which brings the
        // total to 12.
        cats.rv.scrollToPosition(9);
        Server.waitFor(() -> cats.rv.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, cats.pr.getVisibility());
        // Reaching the end after a null next page only shows the fixed toast. No third query is
        // sent, as the count of 2 confirms.
        cats.rv.scrollToPosition(11);
        Server.settle();
        assertEquals("ویدیویی موجود نیست", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.queries.size());

        cats.rv.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.bt_card).performClick();
        // Server.opened reports the started activity's class followed by the id and name extras it
        // carried.
        assertEquals(ContentActivity.class.getName() + " 12 Video 12", Server.opened());
    }

    @Test
    public void anAnswerWithoutVideosIsToasted() {
        // An empty array is not a list of videos, so the raw body is toasted.
        server.answers.put("action=3&CAT_ID=7", "[]");
        open();
        Server.waitFor(() -> "[]".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void retryAfterAnErrorRepeatsTheCategorysRequest() {
        server.answers.put("action=3&CAT_ID=7", Server.videos(1, 2, null));
        // The first request for this query fails, which leaves the error state in place for the
        // retry button.
        server.failOnce = "action=3&CAT_ID=7";
        final ActivityCats cats = open();
        Server.waitFor(() -> cats.frame.getVisibility() == View.INVISIBLE);
        cats.findViewById(R.id.imageButton3).performClick();
        Server.waitFor(() -> cats.rv.getAdapter() != null);
        assertEquals(2, cats.rv.getAdapter().getItemCount());
        assertEquals(View.GONE, cats.frmall.getVisibility());
        assertEquals(Arrays.asList("action=3&CAT_ID=7", "action=3&CAT_ID=7"), server.queries);
        // The dispatcher count stays at 4 after the retry.
        assertEquals(4, Server.dispatchers());
    }
}

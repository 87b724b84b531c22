/*
 * Checks the home tab, tab 4, against an action=11 answer with two category rows and three slides.
 * Each row lists its videos under its title. A video opens ContentActivity, the more button opens
 * ActivityCats, and each slide opens the target its title gives.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public final Server server = new Server();

    /**
     * Builds one homepage entry: a category object plus a "date" array with one item per video
     * number. For example, row(6, "Series", 3) holds a single item with id "3" and title "Video
     * 3".
     */
    static String row(int id, String title, int... videos) {
        StringBuilder dates = new StringBuilder();
        for (int n : videos) {
            dates.append(dates.length() > 0 ? "," : "").append("{\"date\":{\"id\":\"").append(n)
                    .append("\",\"pic\":\"http://127.0.0.1:1/p.png\",\"title\":\"Video ").append(n).append("\"}}");
        }
        return "{\"category\":{\"id\":" + id + ",\"title\":\"" + title + "\"},\"date\":[" + dates + "]}";
    }

    /**
     * A slide's title is what the slide opens when tapped.
     */
    static String slide(String title) {
        return "{\"date\":{\"title\":\"" + title + "\",\"pic\":\"http://127.0.0.1:1/s.png\"}}";
    }

    @Test
    public void homeShowsSlidesAndRowsThatOpenTheirPages() {
        // The three slide titles cover three cases: a web address opens a view intent, ".6" opens
        // category 6, and "42" opens video 42.
        server.answers.put("action=11", "{\"homepage\":[" + row(5, "Cartoons", 1, 2) + "," + row(6, "Series", 3) + "],\"slide\":["
                + slide("https://example.org/page") + "," + slide(".6") + "," + slide("42") + "]}");
        MainActivity main = Server.main(4).get();
        final LinearLayout rows = (LinearLayout) main.home.v.findViewById(R.id.LinearLayoutMain);
        // Three children means one leading child and one child per category row, so the rows start
        // at index 1.
        Server.waitFor(() -> rows.getChildCount() == 3);
        HorizontalRecyclerView cartoons = (HorizontalRecyclerView) rows.getChildAt(1);
        assertEquals("Cartoons", ((TextView) cartoons.findViewById(R.id.tvTitleHR)).getText().toString());
        RecyclerView videos = (RecyclerView) cartoons.findViewById(R.id.rvHR);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) rows.getChildAt(2).findViewById(R.id.rvHR)).getAdapter().getItemCount());

        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ContentActivity.class.getName() + " 2 Video 2", Server.opened());
        cartoons.findViewById(R.id.btnMoreHR).performClick();
        assertEquals(ActivityCats.class.getName() + " 5 Cartoons", Server.opened());

        ViewGroup slides = (ViewGroup) main.home.v.findViewById(R.id.daimajia_slider_viewpager);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < slides.getChildCount(); i++) {
            slides.getChildAt(i).performClick();
            opened.add(Server.opened());
        }
        Set<String> expected = new HashSet<>();
        expected.add(Intent.ACTION_VIEW + " https://example.org/page");
        // Slides pass an empty name, hence the trailing space.
        expected.add(ActivityCats.class.getName() + " 6 ");
        expected.add(ContentActivity.class.getName() + " 42 ");
        assertEquals(expected, opened);
        // The dispatcher count stays at 4 after the home request.
        assertEquals(4, Server.dispatchers());
    }
}

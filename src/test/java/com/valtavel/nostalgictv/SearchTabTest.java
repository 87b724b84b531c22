package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    Server server;

    @Before
    public void start() throws Exception {
        server = new Server();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void retryAfterAFailedSearchRepeatsIt() {
        server.answers.put("action=5&text=abcdef", Server.videos(1, 3, null));
        server.failOnce = "action=5&text=abcdef";
        final MainActivity main = Server.main(2);
        fragment_second.serch.setQuery("abcdef", true);
        Server.waitFor(() -> main.live.frame.getVisibility() == View.INVISIBLE);
        main.live.v.findViewById(R.id.imageButton3).performClick();
        final RecyclerView results = (RecyclerView) main.live.v.findViewById(R.id.second_rv);
        Server.waitFor(() -> results.getAdapter() != null);
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals(2, Collections.frequency(server.queries, "action=5&text=abcdef"));
    }
}

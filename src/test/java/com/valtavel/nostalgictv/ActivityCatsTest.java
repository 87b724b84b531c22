package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityCatsTest {
    Server server;

    @Before
    public void start() throws Exception {
        server = new Server();
    }

    @After
    public void stop() {
        server.stop();
    }

    ActivityCats open() {
        Intent intent = new Intent().putExtra("key_id", "7").putExtra("key_name", "Cartoons");
        return Robolectric.buildActivity(ActivityCats.class, intent).setup().get();
    }

    @Test
    public void retryAfterAnErrorRepeatsTheCategorysRequest() {
        server.answers.put("action=3&CAT_ID=7", Server.videos(1, 2, null));
        server.failOnce = "action=3&CAT_ID=7";
        final ActivityCats cats = open();
        Server.waitFor(() -> cats.frame.getVisibility() == View.INVISIBLE);
        cats.findViewById(R.id.imageButton3).performClick();
        Server.waitFor(() -> cats.rv.getAdapter() != null);
        assertEquals(2, cats.rv.getAdapter().getItemCount());
        assertEquals(View.GONE, cats.frmall.getVisibility());
        assertEquals(Arrays.asList("action=3&CAT_ID=7", "action=3&CAT_ID=7"), server.queries);
    }
}

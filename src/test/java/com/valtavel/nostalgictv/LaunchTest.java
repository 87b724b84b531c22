package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainOnTheHomeTab() throws Exception {
        Server server = new Server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AHBottomNavigation bar = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);
        assertEquals(5, bar.getItemsCount());
        assertEquals(4, bar.getCurrentItem());
        assertTrue(main.home.isVisible() && main.live.isHidden() && main.donate.isHidden());
        assertEquals(main.getString(R.string.home_text), ((TextView) main.findViewById(R.id.moretoolbar)).getText().toString());
        server.stop();
    }
}

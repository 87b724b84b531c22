/*
 * Checks MainActivity's navigation. The splash opens MainActivity on the home tab. Each of the
 * five bottom tabs shows only its own fragment and toolbar title. Recreating the activity keeps
 * exactly one fragment per tab and the tab that was shown. Back exits only on a second press
 * within two seconds.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void splashOpensMainOnTheHomeTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of idle time on the main looper fire the splash's delayed start of
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = Server.started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AHBottomNavigation bar = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);
        assertEquals(5, bar.getItemsCount());
        // Item 4, the last of the five, is the home tab that is selected at start.
        assertEquals(4, bar.getCurrentItem());
        assertTrue(main.home.isVisible() && main.search.isHidden() && main.donate.isHidden());
        assertEquals(main.getString(R.string.home_text), ((TextView) main.findViewById(R.id.moretoolbar)).getText().toString());
    }

    @Test
    public void eachTabShowsItsFragmentAndTitle() {
        MainActivity main = Server.main(4).get();
        // Arrays are ordered by tab index: 0 contact, 1 favourites, 2 search, 3 categories, 4
        // home.
        Fragment[] fragments = {main.donate, main.ziarat, main.search, main.cat, main.home};
        int[] titles = {R.string.setting_text, R.string.fav_text, R.string.search_text, R.string.cat_text, R.string.home_text};
        AHBottomNavigation bar = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);
        for (int tab = 0; tab < 5; tab++) {
            bar.setCurrentItem(tab);
            Server.settle();
            for (int other = 0; other < 5; other++) {
                // For each tab, exactly the fragment at that index is not hidden.
                assertEquals(other == tab, !fragments[other].isHidden());
            }
            assertEquals(main.getString(titles[tab]), main.tooltext.getText().toString());
        }
    }

    @Test
    public void recreatingKeepsOneFragmentPerTabAndTheTabShown() {
        // Recreating while on tab 2 must not add more fragments: frame_layout still holds five,
        // and search stays shown.
        MainActivity main = Server.main(2).recreate().get();
        Server.settle();
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.frame_layout)).getChildCount());
        assertTrue(main.home.isHidden() && !main.search.isHidden());
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        Server.settle();
        assertTrue(!main.home.isHidden() && main.search.isHidden());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity main = Server.main(4).get();
        // The first press only shows the fixed exit toast.
        main.onBackPressed();
        assertEquals("برای خروج مجددا کلید بازگشت بزنید", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the window has passed, so the next press again counts as a first press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press falls within two seconds of the one before, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

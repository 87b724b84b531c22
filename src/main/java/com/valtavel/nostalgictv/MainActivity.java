/*
 * Hosts five screens as fragments in one frame and switches between them with a five-tab bottom
 * bar, showing one and hiding the rest instead of replacing them. onCreate sets the toolbar font,
 * starts MyService, builds the bar, and then either adds the five fragments or finds them again
 * after recreation. The selected field holds the fragment now on screen; the tab listener hides
 * it, shows the new one and then updates it, so it must keep pointing at the visible fragment. A
 * back press shows a toast and exits only if pressed again within two seconds.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {
    /**
     * Each tab switch begins and commits a fresh transaction here, so the field carries nothing
     * from one switch to the next.
     */
    FragmentTransaction transaction;
    /**
     * The fragment now on screen; every switch hides this one before showing the target.
     */
    Fragment selected;
    fragment_first home;
    fragment_second search;
    fragment_donate donate;
    fragment_live cat;
    fragment_ziarat ziarat;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;
    TextView tooltext,tooltitle;
    @Override
    public void onBackPressed()
    {

        // A second press while the flag is still set lets the normal back handling run and closes
        // the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "برای خروج مجددا کلید بازگشت بزنید", Toast.LENGTH_SHORT).show();
            // The handler is created on the thread running onBackPressed, so the reset runs there
            // after 2000 ms; a second press at 2.5 seconds only shows the toast again.
            new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
            doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The view with id moretoolbar goes into tooltext, which the tab listener relabels, while
        // the view with id tooltext goes into tooltitle, which only gets the bold font.
        tooltext=(TextView)findViewById(R.id.moretoolbar);
        tooltitle=(TextView)findViewById(R.id.tooltext);
        Typeface type = Typeface.createFromAsset(getAssets(),"Font/IranSansBold.ttf");
        tooltitle.setTypeface(type);
        // The update check starts on every creation of this activity, including recreation after a
        // configuration change.
        Intent intent = new Intent(this, MyService.class);
        startService(intent);

            // Create items
            AHBottomNavigation bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);

            // Add order sets the tab positions the listener switches on: 0 donate, 1 ziarat, 2
            // search, 3 cat, 4 home.
            AHBottomNavigationItem item_donate = new AHBottomNavigationItem(R.string.setting_text,R.drawable.ic_more_horiz_black_24dp, R.color.colorPrimary);
            AHBottomNavigationItem item_ziarat = new AHBottomNavigationItem(R.string.fav_text,R.drawable.ic_favorite_black_24dp , R.color.colorPrimary);
            AHBottomNavigationItem item_search = new AHBottomNavigationItem(R.string.search_text,R.drawable.ic_search_black_24dp, R.color.colorPrimary);
            AHBottomNavigationItem item_cat = new AHBottomNavigationItem(R.string.cat_text, R.drawable.ic_cat, R.color.colorPrimary);
            AHBottomNavigationItem item_home = new AHBottomNavigationItem(R.string.home_text, R.drawable.ic_main, R.color.colorPrimary);

            // Add items
            bottomNavigation.addItem(item_donate);
            bottomNavigation.addItem(item_ziarat);
            bottomNavigation.addItem(item_search);
            bottomNavigation.addItem(item_cat);
            bottomNavigation.addItem(item_home);
            bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.colorPrimary));
            bottomNavigation.setAccentColor(Color.parseColor("#ffffff"));
            bottomNavigation.setInactiveColor(Color.parseColor("#dddddd"));
            bottomNavigation.setForegroundGravity(Gravity.RIGHT);
            bottomNavigation.setForceTint(true);

            bottomNavigation.setForceTitlesDisplay(true);

    // After a configuration change the fragment manager has already brought back the five
    // fragments, with the tab that was showing, so they are found again by tag and not added twice.
    // Field names do not follow class names: search holds fragment_second and cat holds
    // fragment_live.
    if (savedInstanceState != null) {
    search = (fragment_second) getSupportFragmentManager().findFragmentByTag("search");
    donate = (fragment_donate) getSupportFragmentManager().findFragmentByTag("donate");
    home = (fragment_first) getSupportFragmentManager().findFragmentByTag("home");
    cat = (fragment_live) getSupportFragmentManager().findFragmentByTag("cat");
    ziarat = (fragment_ziarat) getSupportFragmentManager().findFragmentByTag("ziarat");
        // The loop keeps the last fragment in tab order that is not hidden; with one visible, that
        // is the tab that was showing before recreation.
        for (Fragment fragment : new Fragment[]{donate, ziarat, search, cat, home}) {
            if (!fragment.isHidden()) {
                selected = fragment;
            }
        }
    } else {
    search = new fragment_second();
    donate = new fragment_donate();
    home = new fragment_first();
    cat = new fragment_live();
    ziarat = new fragment_ziarat();

        // All five are added in one transaction, each with the tag the restore branch looks them
        // up by. All but home are hidden before the commit, so home is the first screen and the
        // others stay attached, keeping their state while hidden.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_layout,donate,"donate");
        transaction.add(R.id.frame_layout,ziarat,"ziarat");
        transaction.add(R.id.frame_layout,search,"search");
        transaction.add(R.id.frame_layout,cat,"cat");
        transaction.add(R.id.frame_layout,home,"home");
        transaction.hide(cat);
        transaction.hide(ziarat);

        transaction.hide(donate);
        transaction.hide(search);
        selected = home;
        transaction.commit();
        // Position 4 is home in the add order. The listener is set only below, so this call just
        // marks the tab and runs no switch.
        bottomNavigation.setCurrentItem(4);
    }
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                // wasSelected is true when the tab already showing is tapped again; the swap is
                // skipped then, so the visible fragment is not hidden and shown again.
                if (!wasSelected){

                    switch (position){

                        case 0:

                            transaction = getSupportFragmentManager().beginTransaction();

                            // Hiding the current fragment and showing the target in the same
                            // transaction swaps the screens in one step.
                            transaction.hide(selected);
                            transaction.show(donate);
                            tooltext.setText(R.string.setting_text);
                            transaction.commit();
                            break;
                        case 1:

                            transaction = getSupportFragmentManager().beginTransaction();

                            transaction.hide(selected);
                            transaction.show(ziarat);
                            tooltext.setText(R.string.fav_text);
                            transaction.commit();
                            break;

                        case 2:

                            transaction = getSupportFragmentManager().beginTransaction();

                            transaction.hide(selected);
                            transaction.show(search);
                            tooltext.setText(R.string.search_text);
                            transaction.commit();
                            break;

                        case 3:
                            transaction = getSupportFragmentManager().beginTransaction();

                            transaction.hide(selected);
                            transaction.show(cat);
                            tooltext.setText(R.string.cat_text);
                            transaction.commit();
                            break;
                        case 4:
                            transaction = getSupportFragmentManager().beginTransaction();

                            transaction.hide(selected);
                            transaction.show(home);
                            tooltext.setText(R.string.home_text);
                            transaction.commit();
                            break;

                    }
                }
                 // selected is updated after the commit, and also on reselection, so the next
                 // switch hides whatever is now showing. Example: from home, tapping position 2
                 // hides home, shows search and relabels the toolbar, then sets selected to
                 // search.
                 switch (position){

                        case 0:
                            selected = donate;
                            break;
                        case 1:
                            selected = ziarat;
                            break;

                        case 2:
                            selected = search;
                            break;

                        case 3:
                            selected = cat;
                            break;
                        case 4:
                            selected = home;
                            break;
                    }

                // Returning true accepts the tap, so the bar marks the tapped tab as current.
                return true;
            }
        });

}
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



}

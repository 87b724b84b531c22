/*
 * Checks the contact tab, tab 0 of MainActivity. Each button starts a view or send intent with a
 * fixed address and, for some buttons, a fixed package. The about and developer buttons open
 * dialogs whose two action buttons open pages.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactTabTest {
    @Rule
    public final Server server = new Server();

    /**
     * Clicks one button and takes the intent it started. A chooser is unwrapped to the intent it
     * wraps. The result is that intent's action, data and package, joined by spaces; a missing
     * part prints as null.
     */
    static String press(View tab, int button) {
        tab.findViewById(button).performClick();
        Intent intent = Server.started();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent.getAction() + " " + intent.getDataString() + " " + intent.getPackage();
    }

    @Test
    public void eachButtonStartsItsIntent() {
        View tab = Server.main(0).get().donate.getView();
        // The at sign of the mail address appears percent-encoded in the data string.
        assertEquals(Intent.ACTION_SENDTO + " mailto:contact%40mail.example null", press(tab, R.id.buy_btn));
        assertEquals(Intent.ACTION_VIEW + " http://facebook.com/example_channel null", press(tab, R.id.getfilm_btn));
        assertEquals(Intent.ACTION_VIEW + " http://instagram.com/example_channel com.instagram.android", press(tab, R.id.online_btn));
        assertEquals(Intent.ACTION_VIEW + " tg://telegram.me/example_channel com.instagram.android", press(tab, R.id.channel_btn));
        assertEquals(Intent.ACTION_VIEW + " http://app-site.example/support-plan null", press(tab, R.id.ghavanin_btn));
    }

    @Test
    public void aboutAndDeveloperOpenTheirDialogs() {
        MainActivity main = Server.main(0).get();
        View tab = main.donate.getView();
        tab.findViewById(R.id.about_btn).performClick();
        MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Each dialog's body text must equal its string resource exactly.
        assertEquals(main.getString(R.string.app_info), about.getContentView().getText().toString());

        tab.findViewById(R.id.developer_btn).performClick();
        MaterialDialog developer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_developer), developer.getContentView().getText().toString());
        // In the developer dialog, the positive button opens one page and the negative button
        // opens another.
        developer.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW + " http://developer-site.example/", Server.opened());
        developer.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://telegram.me/example_team", Server.opened());
    }
}

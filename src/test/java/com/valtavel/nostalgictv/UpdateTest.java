/*
 * Checks the app's update offer from two sides: MyService, which asks json.php for action=12 and
 * may start Update_activity, and that activity, which is built straight from the same JSON. The
 * Server rule answers action=12 with the JSON that update() builds, or with a 404 when the answer
 * is null. Each service check waits until the service stops itself, then reads the next started
 * activity.
 */
package com.valtavel.nostalgictv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public final Server server = new Server();

    /**
     * The toast expected when a mandatory update is refused; the trailing space is part of the
     * exact match.
     */
    static final String MANDATORY = "این آپدیت اجباری میباشد برای استفاده از اپلیکیشن باید اپدیت کنید. ";

    /**
     * A coercion of 1 makes the update mandatory and 0 makes it optional.
     */
    static String update(int version, int coercion) {
        return "{\"update_version\":" + version + ",\"title\":\"New\",\"content\":\"<p>Notes</p>\",\"button_acc\":\"Yes\","
                + "\"button_not_acc\":\"No\",\"link\":\"http://example.org/app.apk\",\"coercion\":" + coercion + "}";
    }

    static Intent check(Server server, String answer) {
        // A null answer makes the server reply 404.
        server.answers.put("action=12", answer);
        final MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();
        // waitFor runs the main looper so that Volley can deliver the reply before the service
        // stops.
        Server.waitFor(() -> shadowOf(service).isStoppedBySelf());
        return Server.started();
    }

    @Test
    public void serviceOffersOnlyAVersionAboveVersionCode() {
        // A 404 and version 1 start nothing, while version 2 starts Update_activity with the whole
        // JSON in key_name.
        assertNull(check(server, null));
        assertNull(check(server, update(1, 0)));
        Intent offer = check(server, update(2, 0));
        assertEquals(Update_activity.class.getName(), offer.getComponent().getClassName());
        assertEquals(update(2, 0), offer.getStringExtra("key_name"));
        // Volley starts four network threads for each queue, so four threads after three checks
        // means that one queue was reused.
        assertEquals(4, Server.dispatchers());
    }

    /**
     * Passes the JSON in key_name, as the service's offer does.
     */
    static Update_activity open(String answer) {
        return Robolectric.buildActivity(Update_activity.class, new Intent().putExtra("key_name", answer)).setup().get();
    }

    @Test
    public void aMandatoryUpdateCanOnlyBeAccepted() {
        Update_activity update = open(update(2, 1));
        assertEquals("New", ((TextView) update.findViewById(R.id.tg_title_up)).getText().toString());
        update.onBackPressed();
        assertEquals(MANDATORY, ShadowToast.getTextOfLatestToast());
        // The reset ensures that the next assertion sees a new toast from the decline button.
        ShadowToast.reset();
        update.findViewById(R.id.not_acc_bt).performClick();
        assertEquals(MANDATORY, ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
        update.findViewById(R.id.acc_bt).performClick();
        assertEquals(Intent.ACTION_VIEW + " http://example.org/app.apk", Server.opened());
    }

    @Test
    public void anOptionalUpdateCanBeDeclined() {
        Update_activity update = open(update(2, 0));
        update.findViewById(R.id.not_acc_bt).performClick();
        assertTrue(update.isFinishing());
    }
}

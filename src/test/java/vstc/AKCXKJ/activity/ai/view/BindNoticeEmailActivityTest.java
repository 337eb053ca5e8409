/*
 * Drives the notice-email binding screen through its address field and its send and bind buttons,
 * with SettingsRig set up before each test and torn down after it. A blank or malformed address is
 * refused by a toast before anything reaches the verification path. An address already in use gets
 * its own toast. A good address enables binding, and binding stores it under the slot named by the
 * launch extra.
 */
package vstc.AKCXKJ.activity.ai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vstc.AKCXKJ.activity.SettingsRig.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vstc.AKCXKJ.activity.SettingsRig;
import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class BindNoticeEmailActivityTest {
    private BindNoticeEmailActivity activity;

    @Before
    public void open() throws Exception {
        SettingsRig.setUp();
        // The "object" extra names the slot, and the second test reads the bound address back from
        // push_switch under this same key.
        activity = Robolectric.buildActivity(BindNoticeEmailActivity.class,
                new Intent().putExtra("object", "Relation_mail2")).setup().get();
    }

    @After
    public void close() {
        SettingsRig.tearDown();
    }

    private void send(String email) {
        ((EditText) activity.findViewById(R.id.bne_email_et)).setText(email);
        activity.findViewById(R.id.bne_send_tv).performClick();
        // Idling the main looper runs the work the click posted, so the toast checked next is
        // already showing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyMalformedAndTakenAddressesGetTheirMessage() throws Exception {
        send("  ");
        assertEquals("Please enter the mail address", ShadowToast.getTextOfLatestToast());
        send("dan@");
        assertEquals("The mail address is not valid", ShadowToast.getTextOfLatestToast());
        // Both rejected addresses must stop before anything is recorded at the verification path.
        assertEquals(0, SettingsRig.received("/S002/verification").length());
        send("carl@work.test");
        assertTrue(waitFor(() -> "This address is bound to another account".equals(ShadowToast.getTextOfLatestToast())));
        // A taken address must not unlock the bind button.
        assertFalse(activity.findViewById(R.id.bne_bind_tv).isEnabled());
    }

    @Test
    public void verificationThenBindFillsTheSlot() throws Exception {
        send("dan@home.test");
        assertTrue(waitFor(() -> activity.findViewById(R.id.bne_bind_tv).isEnabled()));
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bne_bind_tv).performClick();
        assertTrue(waitFor(() -> activity.isFinishing()));
        assertEquals("Mail address bound", ShadowToast.getTextOfLatestToast());
        // The stored value sits under the extra's key inside push_switch of user u1, so a
        // different "object" extra would fill a different slot.
        assertEquals("dan@home.test", SettingsRig.user("u1").getJSONObject("push_switch").getString("Relation_mail2"));
    }
}

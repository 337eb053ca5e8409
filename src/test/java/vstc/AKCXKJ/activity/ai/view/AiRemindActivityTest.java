/*
 * Tests the reminder settings screen reached from the smoke-alarm screen. The before method sets
 * up the rig, stores a local push config for key 38 with app and email on, then builds this screen
 * from the intent the smoke screen's reminder entry started. The test reads the two mails from the
 * server's user record, resends one, deletes another, flips the app switch, and opens the add-mail
 * screen.
 */
package vstc.AKCXKJ.activity.ai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vstc.AKCXKJ.activity.SettingsRig.UID;
import static vstc.AKCXKJ.activity.SettingsRig.received;
import static vstc.AKCXKJ.activity.SettingsRig.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.dao.dbhelper.NewPushDaoHelper;
import com.common.view.button.ButtonSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.activity.SettingsRig;
import vstc.AKCXKJ.activity.ai.AISmokeAlarmActivity;
import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class AiRemindActivityTest {
    private AiRemindActivity activity;
    private RecyclerView mails;

    @Before
    public void open() throws Exception {
        SettingsRig.setUp();
        // The phone copy has email on, which the mail switch must show; the server copy in CLOUD
        // has only app on.
        NewPushDaoHelper.getInstance().updateData("u1", UID, "{\"push_config\":[{\"key\":\"38\",\"app\":true,\"email\":true}]}");
        // The smoke-alarm screen's reminder entry opens it on the settings of alarm key 38.
        Intent open = new Intent().putExtra("did", UID).putExtra("pwd", "admin123");
        AISmokeAlarmActivity smoke = Robolectric.buildActivity(AISmokeAlarmActivity.class, open).setup().get();
        smoke.findViewById(R.id.ai_smoke_alarm_ba).performClick();
        // Built from the intent the smoke screen started, so it carries exactly the extras that
        // screen passes.
        activity = Robolectric.buildActivity(AiRemindActivity.class, shadowOf(smoke).getNextStartedActivity()).setup().get();
        mails = activity.findViewById(R.id.ai_remind_mail_list);
    }

    @After
    public void close() {
        SettingsRig.tearDown();
    }

    /**
     * A RecyclerView makes no rows until it is measured and laid out, so each call lays it out
     * over 1000 by 1000 first. It throws if the row at position is not attached.
     */
    private View row(int position, int id) {
        mails.measure(0, 0);
        mails.layout(0, 0, 1000, 1000);
        return mails.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void noticeSettingsLoadAndMailsAreResentDeletedAndAdded() throws Exception {
        assertTrue(waitFor(() -> mails.getAdapter().getItemCount() == 2));
        // Rows follow the relation slot order from CLOUD: slot 1, then slot 3.
        assertEquals("ann@home.test", ((TextView) row(0, R.id.ibm_email_tv)).getText().toString());
        assertEquals("bob@home.test", ((TextView) row(1, R.id.ibm_email_tv)).getText().toString());
        assertTrue(((ButtonSwitch) activity.findViewById(R.id.ai_remind_mail)).getToggleButton().isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ai_remind_mail_add).getVisibility());

        row(0, R.id.ibm_resend_tv).performClick();
        assertTrue(waitFor(() -> received("/S002/verification").optJSONObject(0) != null));
        // The resend sends the slot name, not the mail address, to the verification path.
        assertEquals("Relation_mail1", received("/S002/verification").getJSONObject(0).getString("object"));

        row(1, R.id.ibm_del_tv).performClick();
        assertTrue(waitFor(() -> mails.getAdapter().getItemCount() == 1));
        // Deleting row 1 removes slot 3 from the user record on the server.
        assertFalse(SettingsRig.user("u1").getJSONObject("push_switch").has("Relation_mail3"));

        // A switch is kept on the phone and sent on.
        ((ButtonSwitch) activity.findViewById(R.id.ai_remind_client)).getToggleButton().performClick();
        // The phone copy changes at once, while the server update arrives later and is polled.
        assertTrue(NewPushDaoHelper.getInstance().getData("u1", UID).contains("\"app\":false"));
        assertTrue(waitFor(() -> received("/device/v2/update").length() == 1));
        assertTrue(VendorCloudServer.current().data().getJSONArray("devices").getJSONObject(0).getJSONObject("info")
                .getJSONArray("push_config").getJSONObject(0).toString().contains("\"app\":false"));

        activity.findViewById(R.id.ai_remind_mail_add).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindNoticeEmailActivity.class.getName(), bind.getComponent().getClassName());
        // Slot 1 is still taken and slots 2 and 3 are free, and the add screen is given slot 2.
        assertEquals("Relation_mail2", bind.getStringExtra("object"));
    }
}

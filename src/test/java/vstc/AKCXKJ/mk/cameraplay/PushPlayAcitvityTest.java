/*
 * Builds PushPlayAcitvity with Robolectric from an alarm push held in the "push_info" extra. It
 * checks four things: the screen plays the camera live, switches to the TF-card record and back,
 * runs the urgent-call flow, and closes when the push names no camera. Before each test, setUp
 * resets NativeCaller, registers one local camera under UID, binds a real BridgeService and grants
 * CALL_PHONE, so open() finds the camera, the service and the permission ready. The push JSON
 * carries the same UID and a seconds timestamp, and the playback test expects that timestamp back
 * in the command the camera receives.
 */
package vstc.AKCXKJ.mk.cameraplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.widgts.EditActivity;
import vstc.AKCXKJ.mk.widgts.UrgentPhoneDialog;
import vstc.AKCXKJ.service.BridgeService;
import vstc2.nativecaller.NativeCaller;

/** The push screen opened from an alarm push ("push_info"), against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushPlayAcitvityTest {
    /**
     * The same value goes into the local camera list and the push JSON; the last test shows that a
     * push with no matching camera closes the screen instead.
     */
    static final String UID = "VSTC123456ABCDE";
    private Application app;
    /**
     * Integer division drops the milliseconds, so 1715068800123 ms becomes 1715068800; the value
     * is written unquoted into the push and must appear exactly so in the tf_playback command.
     */
    private final long time = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so each one starts from fresh NativeCaller camera state with no
        // streaming flag or commands left from an earlier test.
        NativeCaller.reset();
        // listItems is static and outlives a single test, so it is emptied before the one camera
        // is added.
        LocalCameraData.listItems.clear();
        LocalCameraData.newAddCamera("Front door", UID, "admin", "admin123");
        Intent intent = new Intent(app, BridgeService.class);
        // Makes bindService for this intent deliver the binder of a BridgeService created by
        // Robolectric, so the activity's binding actually connects.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, BridgeService.class),
                Robolectric.setupService(BridgeService.class).onBind(intent));
        // The urgent call ends in an ACTION_CALL intent, so the permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    private PushPlayAcitvity open() {
        Intent intent = new Intent(app, PushPlayAcitvity.class).putExtra("doorbell", "alarm").putExtra("push_info",
                "{\"uid\":\"" + UID + "\",\"alert\":\"Motion detected\",\"tfcard\":\"1\",\"time\":" + time + "}");
        PushPlayAcitvity a = Robolectric.buildActivity(PushPlayAcitvity.class, intent).setup().get();
        // Advances the main looper by one second so work the screen posts after setup, such as
        // starting the stream, has run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return a;
    }

    private static String text(Activity a, int id) {
        // The cast works for the buttons too, since a Button is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheAlarmsCameraAndOffersItsRecord() {
        PushPlayAcitvity a = open();
        assertTrue(NativeCaller.camera(UID).streaming);
        assertEquals("Front door", text(a, R.id.push_device_name));
        assertEquals(UID, text(a, R.id.push_device_number));
        assertEquals("Motion detected", text(a, R.id.push_alert));

        // With "tfcard" set to "1" in the push, the record button is expected to carry the TF-card
        // label.
        assertEquals(a.getString(R.string.push_record_tf), text(a, R.id.push_record_btn));
        a.findViewById(R.id.push_record_btn).performClick();
        assertFalse(NativeCaller.camera(UID).streaming);
        // The trailing "&" pins the end of the time value, so a longer number that merely starts
        // with the same digits would not match.
        assertTrue(NativeCaller.camera(UID).commands.contains("tf_playback.cgi?time=" + time + "&"));
        // The live button is expected to start the stream again after playback stopped it.
        a.findViewById(R.id.push_live_btn).performClick();
        assertTrue(NativeCaller.camera(UID).streaming);
    }

    @Test
    public void urgentCallAsksForTheNumberThenCallsIt() {
        PushPlayAcitvity a = open();
        a.findViewById(R.id.push_urgent_phone).performClick();
        // getLatestDialog returns the dialog most recently created, here the one the urgent-phone
        // button opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UrgentPhoneDialog);
        // No number is stored yet, so the dialog shows the "none" text and pressing call opens the
        // editor instead of dialling.
        assertEquals(a.getString(R.string.urgent_phone_none), ((TextView) dialog.findViewById(R.id.urgent_phone_number)).getText().toString());
        dialog.findViewById(R.id.urgent_phone_call).performClick();

        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // Building the editor from the intent the push screen started gives it the same extras it
        // would get on a device.
        EditActivity e = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.edit_tv)).setText("13800000000");
        e.findViewById(R.id.done_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // Robolectric does not pass results between activities on its own, so the editor's result
        // intent is handed back to the push screen here.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());

        // On the second try the saved number is shown, and pressing call now starts ACTION_CALL
        // with a tel: URI.
        a.findViewById(R.id.push_urgent_phone).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("13800000000", ((TextView) dialog.findViewById(R.id.urgent_phone_number)).getText().toString());
        dialog.findViewById(R.id.urgent_phone_call).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void aPushWithoutItsCameraClosesTheScreen() {
        // This push has no "uid" and no "doorbell" extra, so no camera can be matched.
        Intent intent = new Intent(app, PushPlayAcitvity.class).putExtra("push_info", "{\"alert\":\"Motion detected\"}");
        // Only create() is run, because the screen is expected to finish already during onCreate.
        ActivityController<PushPlayAcitvity> screen = Robolectric.buildActivity(PushPlayAcitvity.class, intent).create();
        assertTrue(screen.get().isFinishing());
        // Destroying the controller ends the activity that began finishing in onCreate.
        screen.destroy();
    }
}

/*
 * Feeds push payloads to GeHandle.deal, either directly or as a message delivered to
 * DemoIntentService, and checks what follows. The result is an activity started, a dialog shown,
 * or a notification posted together with the intent its tap would send. The open flag in the
 * startPush preferences puts push on or off for a test. Every deal drains the main looper, so
 * posted UI work has finished before the asserts. Notifications come from the shadow
 * NotificationManager, and their content PendingIntent is unwrapped to the Intent it holds.
 */
package vstc.AKCXKJ.push.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.getui.demo.DemoIntentService;
import com.igexin.sdk.GTIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import vstc.AKCXKJ.activity.BSplashActivity;
import vstc.AKCXKJ.client.MainActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.dialog.PushAutoDialog;
import vstc.AKCXKJ.dialog.PushTipDialog;
import vstc.AKCXKJ.mk.cameraplay.PushPlayAcitvity;
import vstc.AKCXKJ.mk.cameraplay.model.PushBean;
import vstc.AKCXKJ.utils.DateUtils;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class GeHandleTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * commit writes the flag synchronously, so the next deal already sees push on or off.
     */
    private void pushOn(boolean open) {
        app.getSharedPreferences("startPush", 0).edit().putBoolean("open", open).commit();
    }

    /**
     * uid, alert, tfcard and date are fixed. The twelve-digit date is year, month, day, hour and
     * minute, and it comes out as yyyy-MM-dd HH:mm in the PushBean and in the dialog.
     */
    private static String push(String event, String dz, String type) {
        return "{\"event\":\"" + event + "\",\"dz\":\"" + dz + "\",\"type\":\"" + type
                + "\",\"uid\":\"VSTC123\",\"alert\":\"Motion-Door\",\"tfcard\":\"1\",\"date\":\"202401021530\"}";
    }

    private void deal(String content) {
        // The regex pulls the event value back out of the payload so that the event argument
        // always matches it; for example, a payload with event human passes human.
        GeHandle.deal(app, content, 0, 0, content.replaceAll(".*\"event\":\"([^\"]*)\".*", "$1"),
                "Motion-Door", "202401021530");
        // Runs the work GeHandle posted to the main thread, such as showing dialogs, before the
        // test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns the newest notification, or null when none was posted, which the non-JSON test
        // relies on.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private Intent tapIntent(Notification n) {
        // getSavedIntent gives the Intent wrapped by the PendingIntent, which is what tapping the
        // notification would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void aGetuiMessageReachesGeHandleAndItsNotificationOpensThePushScreen() {
        Intent message = new Intent(app, DemoIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, push("human", "100", "Motion").getBytes());
        // The payload bytes travel under EXTRA_PAYLOAD to DemoIntentService, which passes them on
        // to GeHandle.
        Robolectric.buildService(DemoIntentService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Handling the message sets the news preference to true.
        assertTrue(MySharedPreferenceUtil.getBoolean(app, "news", false));
        Intent open = tapIntent(lastNotification());
        assertEquals(PushPlayAcitvity.class.getName(), open.getComponent().getClassName());
        PushBean bean = (PushBean) open.getSerializableExtra("pushBean");
        assertEquals("VSTC123", bean.getUid());
        // The twelve-digit date is shown in the bean without seconds.
        assertEquals("2024-01-02 15:30", bean.getTime());
        assertEquals("human", open.getStringExtra("doorbell"));
        assertEquals("100", open.getStringExtra("push_dz"));
    }

    @Test
    public void whilePushRunsEventsOpenThePushScreenAPopupOrTheSplash() {
        pushOn(true);
        // With push on, a D1 event starts PushPlayAcitvity at once and passes the event as the
        // doorbell extra.
        deal(push("D1", "0", "DoorBell"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushPlayAcitvity.class.getName(), started.getComponent().getClassName());
        assertEquals("D1", started.getStringExtra("doorbell"));

        // A doorbell event with dz 5 shows a PushTipDialog instead, with the formatted date in its
        // time view.
        deal(push("doorbell", "5", "DoorBell"));
        Dialog door = ShadowDialog.getLatestDialog();
        assertTrue(door instanceof PushTipDialog);
        assertEquals("2024-01-02 15:30", ((TextView) door.findViewById(R.id.tv_time)).getText().toString());

        // babyCry posts a notification whose tap opens the splash with openMsg set.
        deal(push("babyCry", "0", "Camera"));
        Intent open = tapIntent(lastNotification());
        assertEquals(BSplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("openMsg", false));
        // the splash goes on to the app's start screen with openMsg
        BSplashActivity splash = Robolectric.buildActivity(BSplashActivity.class, open).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("openMsg", false));

        // expire is not handled while push runs
        Notification before = lastNotification();
        MySharedPreferenceUtil.saveMqttPushInformation(app, "VSTC123", "2024-02-01");
        deal(push("expire", "0", "Camera"));
        // The newest notification is still the same object, so expire posted nothing new.
        assertEquals(before, lastNotification());
    }

    @Test
    public void aCurrentUnixTimeIsShownAsADate() {
        pushOn(true);
        // The date argument may also be a ten-digit Unix time, which is shown exactly as
        // DateUtils.getUnixToNormal formats it.
        GeHandle.deal(app, push("doorbell", "5", "DoorBell"), 0, 0, "doorbell", "Motion-Door", "1765000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DateUtils.getUnixToNormal("1765000000"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void withPushOffAlarmsPopUpCancelClosesAndExpiryIsNotified() {
        pushOn(false);
        // With push off, an alarm with dz 5 shows a PushAutoDialog, and a later cancel event
        // dismisses that same dialog.
        deal(push("alarm", "5", "Motion"));
        Dialog alarm = ShadowDialog.getLatestDialog();
        assertTrue(alarm instanceof PushAutoDialog);
        assertTrue(alarm.isShowing());
        deal(push("cancel", "0", "Motion"));
        assertFalse(alarm.isShowing());

        // expire reads the expiry saved for the uid and puts it into the notification title
        // through cloud_buy_info1.
        MySharedPreferenceUtil.saveMqttPushInformation(app, "VSTC123", "2024-02-01");
        deal(push("expire", "0", "Camera"));
        assertEquals(app.getString(R.string.cloud_buy_info1, "2024-02-01"),
                lastNotification().extras.getString(Notification.EXTRA_TITLE));

        // smoke alarm states 2, 3, 10 and 11 post nothing
        Notification before = lastNotification();
        deal(push("human", "3", "SmokeAlarm"));
        assertEquals(before, lastNotification());
    }

    @Test
    public void withoutNotificationChannelsTheAlarmGoesThroughMessageHelper() {
        // Notification channels exist from API 26, so target SDK 25 takes the path without them;
        // the finally block puts 34 back so later tests use channels again.
        app.getApplicationInfo().targetSdkVersion = 25;
        try {
            pushOn(true);
            deal(push("human", "18", "Motion"));
            Notification n = lastNotification();
            // The ticker joins uid and alert with a space.
            assertEquals("VSTC123 Motion-Door", n.tickerText.toString());
            Intent open = tapIntent(n);
            assertEquals(PushPlayAcitvity.class.getName(), open.getComponent().getClassName());
            assertEquals("18", open.getStringExtra("push_dz"));

            // An alarm event with dz 7 opens the splash rather than the push screen.
            deal(push("alarm", "7", "Motion"));
            open = tapIntent(lastNotification());
            assertEquals(BSplashActivity.class.getName(), open.getComponent().getClassName());
        } finally {
            app.getApplicationInfo().targetSdkVersion = 34;
        }
    }

    @Test
    public void contentThatIsNotJsonShowsNothing() {
        // Content that is not JSON produces neither a notification nor a dialog.
        GeHandle.deal(app, "not json", 0, 0, "alarm", "x", "202401021530");
        assertNull(lastNotification());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

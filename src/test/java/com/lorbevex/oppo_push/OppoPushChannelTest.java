/*
 * Drives the push method channel and event channel of the Flutter engine that MainActivity hosts
 * under Robolectric, and checks the text transcript that MainActivityTest.play returns. Before
 * each test the channel's static singleton is cleared by reflection and a fresh activity is built,
 * so messages buffered in one test cannot reach the next. Messages come in two ways: by starting
 * one of the two message services with an intent carrying id, title and content, or by calling
 * sendNotification directly. The event stream only shows them once a listen command has been
 * played.
 */
package com.lorbevex.oppo_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import c.d.b.a.d.b;
import io.flutter.embedding.engine.FlutterEngine;
import vstc.AKCXKJ.client.MainActivity;
import vstc.AKCXKJ.client.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class OppoPushChannelTest {
    /**
     * Engine of the activity built in start; every play call in a test talks to this same engine.
     */
    private FlutterEngine engine;

    @Before
    public void start() throws Exception {
        // The channel outlives an engine, as in one process; each test starts as a new process.
        Field instance = OppoPushChannel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so no receiver is passed, and the new value is null.
        instance.set(null, null);
        // setup() takes the activity through create, start and resume, so its engine exists before
        // any command is played.
        engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
    }

    /**
     * Runs one delivery through a message service: the message fields ride as intent extras, and
     * startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
     */
    private static void receive(Class<? extends Service> service, String id, String title, String content) {
        Intent intent = new Intent().putExtra("messageID", id).putExtra("title", title).putExtra("content", content);
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void answersHasOppoAndRequestTokenWithTheRegisteredToken() throws Exception {
        // Commands are played in order, and each method call leaves a "<-" reply line in the
        // transcript.
        String out = MainActivityTest.play(engine, "oppo_push hasOppo", "oppo_push requestToken", "oppo_push subscribe");
        assertTrue(out, out.contains("<- oppo_push hasOppo success true"));
        // The token is checked only by its shape: 32 lowercase hex characters ending their line.
        // (?s) lets .* cross the newlines of the other lines.
        assertTrue(out, out.matches("(?s).*<- oppo_push requestToken success [0-9a-f]{32}\n.*"));
        assertTrue(out, out.contains("<- oppo_push subscribe notImplemented"));
    }

    @Test
    public void aMissingMetaDataEntryAnswersRequestTokenWithAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Removes one meta-data key from the app's package info held by Robolectric's package
        // manager, so any later read of that key finds it absent.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("OPPO_SEC");
        String out = MainActivityTest.play(engine, "oppo_push requestToken");
        // The whole transcript is compared, so the sent line must be followed by the error reply
        // alone, with no success line.
        assertEquals("-> oppo_push requestToken\n<- oppo_push requestToken error oppo_push meta-data missing null\n", out);
    }

    @Test
    public void messagesBeforeAListenerAreBufferedAndReplayedInOnListen() throws Exception {
        // Two messages arrive through the two service classes and one notification is sent
        // directly, all before any listener exists.
        receive(AppPushMessageService.class, "m1", "Alarm", "motion");
        receive(PushMessageService.class, "m2", "Alarm", "sound");
        OppoPushChannel.getInstance().sendNotification(new b("n1", "Alarm", "door"));
        String out = MainActivityTest.play(engine, "oppo_push/event listen");
        // The notification was sent last but is replayed first, ahead of the messages, which keep
        // their arrival order. Message events carry only message_id, while the notification event
        // also carries title and content.
        assertTrue(out, out.contains("event oppo_push/event {\"RemoteMessage\":{\"message_id\":\"n1\",\"title\":\"Alarm\",\"content\":\"door\"},\"method\":\"onNotificationReceived\"}\n"
                + "event oppo_push/event {\"RemoteMessage\":{\"message_id\":\"m1\"},\"method\":\"onMessageReceived\"}\n"
                + "event oppo_push/event {\"RemoteMessage\":{\"message_id\":\"m2\"},\"method\":\"onMessageReceived\"}\n"));
        // replayed once: the buffers are empty after the replay, and later messages go out at once
        receive(AppPushMessageService.class, "m3", "Alarm", "motion");
        out = MainActivityTest.play(engine, "oppo_push/event listen");
        // Only m1 is checked. m3 was sent while the first listener was live, so it is not asserted
        // here.
        assertFalse(out, out.contains("m1"));
    }

    @Test
    public void anEleventhBufferedMessageDropsThemAll() throws Exception {
        // m1 to m10 fill the buffer. m11 overflows it and empties it, m11 included, so m12 is
        // buffered alone.
        for (int i = 1; i <= 11; i++) receive(AppPushMessageService.class, "m" + i, "Alarm", "motion");
        receive(AppPushMessageService.class, "m12", "Alarm", "motion");
        String out = MainActivityTest.play(engine, "oppo_push/event listen");
        // An exact match proves that m12 is the only message replayed.
        assertEquals("-> oppo_push/event listen\n"
                + "event oppo_push/event {\"RemoteMessage\":{\"message_id\":\"m12\"},\"method\":\"onMessageReceived\"}\n", out);
    }
}

/*
 * Checks a push method channel and its event channel on MainActivity's Flutter engine. It covers
 * the method channel's answers, the event stream's listen and cancel, and how launch and new
 * intents carrying key_message become events. The setup clears the channel's static singleton by
 * reflection, so each test starts without earlier state.
 */
package com.lorbevex.vivo_push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import vstc.AKCXKJ.client.MainActivity;
import vstc.AKCXKJ.client.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class VivoPushPluginTest {

    @Before
    public void newProcess() throws Exception {
        Field instance = VivoPushChannel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theChannelsAnswer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String out = MainActivityTest.play(activity.getFlutterEngine(), "vivo_push hasVivo", "vivo_push requestToken",
                "vivo_push subscribe", "vivo_push/event listen", "vivo_push/event cancel");
        assertTrue(out, out.contains("<- vivo_push hasVivo success true"));
        assertTrue(out, out.matches("(?s).*<- vivo_push requestToken success [0-9a-f]{32}\n.*"));
        assertTrue(out, out.contains("<- vivo_push subscribe notImplemented"));
        // endsWith pins the order: listen, then cancel, then the stream's end event, with no other
        // event in between.
        assertTrue(out, out.endsWith("-> vivo_push/event listen\n-> vivo_push/event cancel\nevent vivo_push/event end\n"));
    }

    @Test
    public void aKeyMessageExtraForwardsAllExtrasAsAnActionNotification() throws Exception {
        // The launch intent carries key_message, which the test name ties to forwarding every
        // extra.
        Intent launch = new Intent().putExtra("key_message", "alarm").putExtra("content", "door");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        String out = MainActivityTest.play(controller.get().getFlutterEngine(), "vivo_push/event listen");
        // Both extras, content included, arrive in one RemoteMessage. The event was raised at
        // launch but shows only after listen.
        assertTrue(out, out.contains("event vivo_push/event {\"RemoteMessage\":{\"key_message\":\"alarm\",\"content\":\"door\"},\"method\":\"onActionNotificationMessages\"}"));

        // No cancel has been played, so these new intents reach the activity while the earlier
        // listen still stands.
        controller.newIntent(new Intent().putExtra("content", "no key"));
        controller.newIntent(new Intent().putExtra("key_message", "later"));
        out = MainActivityTest.play(controller.get().getFlutterEngine(), "wait 0");
        assertTrue(out, out.contains("event vivo_push/event {\"RemoteMessage\":{\"key_message\":\"later\"},\"method\":\"onActionNotificationMessages\"}\n"));
        // The intent without key_message raised no event.
        assertFalse(out, out.contains("no key"));
    }
}

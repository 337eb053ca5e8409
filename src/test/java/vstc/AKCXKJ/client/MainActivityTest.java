/*
 * Robolectric tests that launch MainActivity, replay scripted Dart-side channel calls through
 * Start.play and check the lines printed in reply. The play helper swaps Start's shared out stream
 * for an in-memory buffer for the length of one replay, so each test reads only the replies its
 * own calls produced.
 */
package vstc.AKCXKJ.client;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Plays the Dart side's calls through the start's runner and returns what it printed. */
    public static String play(FlutterEngine engine, String... calls) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream old = Start.out;
        // Autoflush is on so every println lands in the buffer at once; restoring the old stream
        // in finally means a failing replay cannot leave later printing aimed at this buffer.
        Start.out = new PrintStream(buffer, true);
        try {
            Start.play(engine.getDartExecutor(), Arrays.asList(calls));
        } finally {
            Start.out = old;
        }
        return buffer.toString();
    }

    @Test
    public void startsAndAnswersAnUnservedChannelNotImplemented() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No handler is registered under this channel name, so Start.play falls to its last branch
        // and prints notImplemented; the JSON argument is parsed but goes nowhere.
        String out = play(activity.getFlutterEngine(), "no_such_channel doIt {\"a\":1}");
        assertTrue(out, out.contains("<- no_such_channel doIt notImplemented"));
    }

    @Test
    public void aHandlersExceptionIsAnErrorReplyAndTheNextCallPlays() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The "[]" argument makes the handler throw; play catches it and prints "error", then the
        // code "error", then the message and details. The second call shows the loop carries on
        // after the exception.
        String out = play(activity.getFlutterEngine(), "app_player_plugin start_video_player []", "no_such_channel doIt");
        assertTrue(out, out.contains("<- app_player_plugin start_video_player error error"));
        assertTrue(out, out.contains("<- no_such_channel doIt notImplemented"));
    }
}

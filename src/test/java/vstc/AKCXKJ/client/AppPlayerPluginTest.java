/*
 * Scripts the three players of app_player_plugin (live, TF-card and local) over the Flutter method
 * and event channels of a MainActivity's engine. Each test gives MainActivityTest.play a list of
 * lines: "channel/event listen" subscribes to an event channel, "channel method args" invokes a
 * method with JSON-like arguments, and "wait N" pauses N milliseconds. play returns a transcript
 * with outgoing calls, replies and events as lines. The has helper checks that the expected lines
 * appear, and a few tests also check order within the transcript.
 */
package vstc.AKCXKJ.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vstc.AKCXKJ.client.MainActivityTest.play;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import io.flutter.embedding.engine.FlutterEngine;

/** The live, TF-card and local players of app_player_plugin, played from the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class AppPlayerPluginTest {
    /**
     * The three channel names prefix every scripted line and every expected reply.
     */
    private static final String LIVE = "app_player_plugin";
    private static final String TF = "app_tf_card_player_plugin";
    private static final String LOCAL = "app_local_player_plugin";

    /**
     * A fresh folder per test receives the snapshots, recordings and MP4 files, so no test sees
     * another test's output.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private FlutterEngine engine;

    @Before
    public void start() {
        // Each test starts its own activity and takes its Flutter engine, so clients created in
        // one test do not exist in the next.
        engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
    }

    private static void has(String out, String... lines) {
        // Requiring the trailing newline makes each expectation reach the end of a line, so
        // "success 0" will not pass on a line reading "success 0.5".
        for (String line : lines) assertTrue(line + " in\n" + out, out.contains(line + "\n"));
    }

    @Test
    public void livePlayerPlaysTalksAndReportsItsTime() throws Exception {
        String shot = new File(dir.getRoot(), "shot.jpg").getPath();
        // The live player is addressed by client id 5000000001, which is beyond int range. It is
        // driven through a full session, and destroy_video_player takes the bare id where the
        // other methods take a list.
        String out = play(engine,
                LIVE + "/event listen \"live\"",
                LIVE + " create_video_player [5000000001, 640, 360]",
                LIVE + " start_video_player [5000000001, \"live\"]",
                "wait 1100",
                LIVE + " change_video_player_size [5000000001, 1280, 720]",
                LIVE + " start_live_sound [5000000001, true]",
                LIVE + " start_talk_sound [5000000001, true, 1]",
                LIVE + " set_talk_sound_type [5000000001, 2]",
                LIVE + " stop_talk_sound [5000000001]",
                LIVE + " stop_live_sound [5000000001]",
                LIVE + " start_jpeg_player [5000000001, \"" + shot + "\"]",
                LIVE + " start_record_player [5000000001, 100, 200, \"" + dir.getRoot() + "/rec\"]",
                LIVE + " clear_Live_VideoBuf [5000000001]",
                LIVE + " stop_video_player [5000000001]",
                LIVE + " start_record_player [5000000001, 100, 200, \"" + dir.getRoot() + "/rec\"]",
                LIVE + " destroy_video_player 5000000001");
        // Across the 1100 ms wait, the field after the client id goes from 0 to 1, counting
        // seconds.
        has(out, "<- " + LIVE + " create_video_player success 0",
                "<- " + LIVE + " start_video_player success true",
                "event " + LIVE + "/event [5000000001,0,1,0,0]",
                "event " + LIVE + "/event [5000000001,1,1,0,0]",
                "<- " + LIVE + " change_video_player_size success true",
                "<- " + LIVE + " start_live_sound success true",
                "<- " + LIVE + " start_talk_sound success true",
                "<- " + LIVE + " set_talk_sound_type success 0",
                "<- " + LIVE + " stop_talk_sound success true",
                "<- " + LIVE + " stop_live_sound success true",
                "<- " + LIVE + " start_jpeg_player success true",
                "<- " + LIVE + " start_record_player success true",
                "<- " + LIVE + " clear_Live_VideoBuf success true",
                "<- " + LIVE + " stop_video_player success true",
                // with the stream stopped there is nothing to record from
                "<- " + LIVE + " start_record_player success false",
                "<- " + LIVE + " destroy_video_player success true");
        // A non-empty file shows the snapshot was actually written and not just acknowledged.
        assertTrue(new File(shot).length() > 0);
    }

    @Test
    public void tfCardPlayerPausesPlaysDragsAndReportsItsTime() throws Exception {
        // The TF-card player starts on the named recording, is paused, played from second 30 and
        // sped up, and then dragged to second 100.
        String out = play(engine,
                TF + "/event listen",
                TF + " create_video_player [5000000002, 640, 360]",
                TF + " start_video_player [5000000002, \"rec_0001.h264\", 5000, false]",
                "wait 100",
                TF + " change_video_player_size [5000000002, 320, 180]",
                TF + " start_live_sound [5000000002]",
                TF + " sync_audio [5000000002, true]",
                TF + " stop_live_sound [5000000002]",
                TF + " pause_video_player [5000000002]",
                TF + " play_video_player [5000000002, 30]",
                TF + " speed_video_player [5000000002, 2]",
                "wait 1000",
                TF + " drag_player_progress [5000000002, 100]",
                "wait 1000",
                TF + " start_jpeg_player [5000000002, \"" + dir.getRoot() + "/tf.jpg\"]",
                TF + " start_record_player [5000000002, 0, 10, \"" + dir.getRoot() + "/tf.rec\"]",
                TF + " clear_TFCard_VideoBuf [5000000002]",
                TF + " stop_video_player [5000000002]",
                TF + " destroy_video_player 5000000002");
        // TF events carry no client id, so the first field is the second: 30 after
        // play_video_player, then 100 after the drag, whose reply also echoes 100.
        has(out, "<- " + TF + " create_video_player success 0",
                "<- " + TF + " start_video_player success true",
                "event " + TF + "/event [0,1,0,0]",
                "<- " + TF + " change_video_player_size success true",
                "<- " + TF + " start_live_sound success true",
                "<- " + TF + " sync_audio success true",
                "<- " + TF + " stop_live_sound success true",
                "<- " + TF + " pause_video_player success true",
                "<- " + TF + " play_video_player success true",
                "<- " + TF + " speed_video_player success true",
                "event " + TF + "/event [30,1,0,0]",
                "<- " + TF + " drag_player_progress success 100",
                "event " + TF + "/event [100,1,0,0]",
                "<- " + TF + " start_jpeg_player success true",
                "<- " + TF + " start_record_player success true",
                "<- " + TF + " clear_TFCard_VideoBuf success true",
                "<- " + TF + " stop_video_player success true",
                "<- " + TF + " destroy_video_player success true");
    }

    @Test
    public void localPlayerPlaysByItsKeyAndDropsARepeatedSecond() throws Exception {
        // The local player is keyed by the string "cam-1" and not by a number, and start is sent
        // twice to show the repeat is refused.
        String out = play(engine,
                LOCAL + "/event listen",
                LOCAL + " create_video_player [\"cam-1\", 640, 360]",
                LOCAL + " start_video_player [\"cam-1\", \"/sdcard/cam-1/rec.mp4\"]",
                LOCAL + " start_video_player [\"cam-1\", \"/sdcard/cam-1/rec.mp4\"]",
                LOCAL + " change_video_player_size [\"cam-1\", 320, 180]",
                LOCAL + " start_live_sound [\"cam-1\"]",
                LOCAL + " sync_audio [\"cam-1\", true]",
                LOCAL + " stop_live_sound [\"cam-1\"]",
                LOCAL + " pause_video_player [\"cam-1\"]",
                LOCAL + " play_video_player [\"cam-1\", 10]",
                LOCAL + " speed_video_player [\"cam-1\", 0.5]",
                "wait 2000",
                LOCAL + " start_jpeg_player [\"cam-1\", \"" + dir.getRoot() + "/local.jpg\"]",
                LOCAL + " start_record_player [\"cam-1\", 0, 5, \"" + dir.getRoot() + "/local.rec\"]",
                LOCAL + " stop_video_player [\"cam-1\"]",
                LOCAL + " destroy_video_player [\"cam-1\"]");
        // Local events carry the key first and then the second, which reads 10 after playing from
        // second 10.
        has(out, "<- " + LOCAL + " create_video_player success 0",
                "<- " + LOCAL + " start_video_player success true",
                // a started player does not start again
                "<- " + LOCAL + " start_video_player success false",
                "event " + LOCAL + "/event [\"cam-1\",0,1,0,0]",
                "<- " + LOCAL + " change_video_player_size success true",
                "<- " + LOCAL + " start_live_sound success true",
                "<- " + LOCAL + " sync_audio success true",
                "<- " + LOCAL + " stop_live_sound success true",
                "<- " + LOCAL + " pause_video_player success true",
                "<- " + LOCAL + " play_video_player success true",
                "<- " + LOCAL + " speed_video_player success true",
                "event " + LOCAL + "/event [\"cam-1\",10,1,0,0]",
                "<- " + LOCAL + " start_jpeg_player success true",
                "<- " + LOCAL + " start_record_player success true",
                "<- " + LOCAL + " stop_video_player success true",
                "<- " + LOCAL + " destroy_video_player success true");
        // at half speed the player reports second 10 twice: the second report is dropped
        assertTrue(out, out.indexOf("/event [\"cam-1\",10,") == out.lastIndexOf("/event [\"cam-1\",10,"));
    }

    @Test
    public void mp4ProgressGoesToTheSaveMp4EventListenerOnly() throws Exception {
        // Each save call names this 1000-byte file of zeros as its input.
        File source = dir.newFile("rec.h264");
        Files.write(source.toPath(), new byte[1000]);
        // String.format fills %s with unheard, heard or broken, so each run writes its own MP4
        // path, such as heard.mp4 in the folder.
        String save = LIVE + " save_mp4_file [1, \"" + source + "\", \"" + dir.getRoot() + "/%s.mp4\"]";
        // The first save runs while only /event is listened to, the mp4_event listener is added
        // before the second save, and the third save is cut short by break_save_mp4_file.
        String out = play(engine,
                LIVE + "/event listen \"live\"",
                String.format(save, "unheard"),
                "wait 1200",
                LIVE + "/mp4_event listen \"SaveMP4Event\"",
                String.format(save, "heard"),
                "wait 1200",
                String.format(save, "broken"),
                LIVE + " break_save_mp4_file");
        // Events on mp4_event read [0, progress, status]: 0.1 and 0.9 with status 0 while running,
        // then 1 with status 1 when done.
        has(out, "<- " + LIVE + " save_mp4_file success 0",
                "event " + LIVE + "/mp4_event [0,0.1,0]",
                "event " + LIVE + "/mp4_event [0,0.9,0]",
                "event " + LIVE + "/mp4_event [0,1,1]",
                "<- " + LIVE + " break_save_mp4_file success 0");
        // the broken making reports where it stopped, with status 2
        assertTrue(out, out.matches("(?s).*break_save_mp4_file success 0\nevent " + LIVE + "/mp4_event \\[0,0\\.\\d,2\\]\n.*"));
        // The echo of the "heard" save marks where that call was sent, so everything before it
        // belongs to the unheard save.
        int heard = out.indexOf("-> " + LIVE + " save_mp4_file [1, \"" + source + "\", \"" + dir.getRoot() + "/heard");
        // No event line before that point shows that the unheard save's progress reached nothing,
        // not even the listened /event channel.
        assertFalse(out, out.substring(0, heard).contains("\nevent "));
    }

    @Test
    public void aCommandForAClientNeverCreatedFails() throws Exception {
        // Client ids 7 and 7000000000 and the key "nobody" were never created in this engine.
        String out = play(engine,
                LIVE + " start_video_player [7, \"live\"]",
                LIVE + " start_talk_sound [7, true, 1]",
                LIVE + " destroy_video_player 7000000000",
                TF + " drag_player_progress [7, 10]",
                LOCAL + " pause_video_player [\"nobody\"]",
                LOCAL + " destroy_video_player [\"nobody\"]");
        // Calls on a missing client answer error -1, with a message naming the step that found no
        // player or render.
        has(out, "<- " + LIVE + " start_video_player error -1 start_player_texture playerPtr null",
                "<- " + LIVE + " start_talk_sound error -1 render null start_talk_audio",
                "<- " + TF + " drag_player_progress error -1 render null drag_player_progress",
                "<- " + LOCAL + " pause_video_player error -1 render null pause_video_player");
        // Destroy differs by player: the live one answers success false for an unknown id, while
        // the local one answers with an error.
        has(out, "<- " + LIVE + " destroy_video_player success false",
                "<- " + LOCAL + " destroy_video_player error -1 render null destroy_player_texture");
    }

    @Test
    public void anUnknownMethodIsNotImplementedOnEachPlayer() throws Exception {
        // seek is not a method of any of the three players, so each channel answers
        // notImplemented.
        String out = play(engine, LIVE + " seek [1]", TF + " seek [1]", LOCAL + " seek [1]");
        has(out, "<- " + LIVE + " seek notImplemented", "<- " + TF + " seek notImplemented",
                "<- " + LOCAL + " seek notImplemented");
    }
}

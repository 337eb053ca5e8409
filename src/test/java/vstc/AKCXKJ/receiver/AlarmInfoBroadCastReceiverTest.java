/*
 * Checks that AlarmInfoBroadCastReceiver is declared in the manifest, and that an explicit
 * broadcast to it completes with the push switch both off and on.
 */
package vstc.AKCXKJ.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmInfoBroadCastReceiverTest {

    /** The receiver only reads the push switch and ends, whether the switch is off or on. */
    @Test
    public void anAlarmBroadcastReachesTheReceiverWithPushOffAndOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(app, AlarmInfoBroadCastReceiver.class);
        // queryBroadcastReceivers resolves the explicit intent against the manifest; exactly one
        // match means the receiver is declared once.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(alarm, 0).size());
        for (boolean open : new boolean[]{false, true}) {
            app.getSharedPreferences("startPush", 0).edit().putBoolean("open", open).commit();
            app.sendBroadcast(alarm);
            // Broadcasts are delivered on the main looper, so it is drained before the switch
            // changes for the next round.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

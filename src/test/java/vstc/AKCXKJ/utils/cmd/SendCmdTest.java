/*
 * Checks that SendCmd joins its cmd, its command and each put pair, in call order, into one
 * trans_cmd_string.cgi query sent to the connected camera.
 */
package vstc.AKCXKJ.utils.cmd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class SendCmdTest {

    @Test
    public void sendsTheJoinedCommandToTheCamera() {
        NativeCaller.reset();
        NativeCaller.StartPPPPExt("VSTC123456ABCDE", "admin", "admin123", 1, "", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        new SendCmd("VSTC123456ABCDE", 2017, 0).put("mark", 1).put("enable", 1).send();
        java.util.List<String> commands = NativeCaller.camera("VSTC123456ABCDE").commands;
        // cmd 2017, command 0, mark 1 and enable 1 become cmd=2017&command=0&mark=1&enable=1&,
        // with every pair, the last one included, followed by &.
        assertEquals("trans_cmd_string.cgi?cmd=2017&command=0&mark=1&enable=1&", commands.get(commands.size() - 1));
    }
}

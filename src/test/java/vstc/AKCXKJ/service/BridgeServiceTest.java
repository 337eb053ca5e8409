/*
 * Binds BridgeService under Robolectric and registers a DualauthenticationCallBack on it that
 * records callbacks as text. The test then drives NativeCaller to check which connect statuses and
 * settings results reach that callback. NativeCaller.reset runs before each test. Each connect
 * clears the notices, calls StartPPPPExt and drains the main looper, so callbacks posted there are
 * recorded before the notices are joined.
 */
package vstc.AKCXKJ.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationCallBack;
import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class BridgeServiceTest {

    /**
     * Each entry is "did msgType param" for a status, or "did set paramType result" for a settings
     * result.
     */
    private final List<String> notices = new ArrayList<String>();

    @Before
    public void bind() {
        NativeCaller.reset();
        BridgeService service = Robolectric.setupService(BridgeService.class);
        BridgeService.ControllerBinder binder = (BridgeService.ControllerBinder) service.onBind(new Intent());
        binder.getBridgeService().setCommonManager(new DualauthenticationCallBack() {
            // Only status and set-result callbacks are recorded; the other two are left empty.
            public void setPPPPMsgNotifyData(String did, int msgType, int param) {
                notices.add(did + " " + msgType + " " + param);
            }
            public void setPPPPMsgNotifyDataVuid(String vuid, String did, int msgType, long param) {
            }
            public void CallBack_SetSystemParamsResult(String did, int paramType, int result) {
                notices.add(did + " set " + paramType + " " + result);
            }
            public void CallBackGetStatus(String did, String strParams, int cmd) {
            }
        });
    }

    private String connect(String uid, String pwd) {
        notices.clear();
        NativeCaller.StartPPPPExt(uid, "admin", pwd, 126, "", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Joined with ", " so that a whole connect sequence compares as one string.
        return String.join(", ", notices);
    }

    @Test
    public void connectStatusReachesTheRegisteredManager() {
        // Each connect gives two msgType 0 notices: param 0 first, then the final status. A wrong
        // password ends in 8, the other uid in 6 and a correct login in 2, after which
        // GetP2PConnetState reports 1.
        assertEquals("VSTC123456ABCDE 0 0, VSTC123456ABCDE 0 8", connect("VSTC123456ABCDE", "wrong"));
        assertEquals("VSTX000000ZZZZZ 0 0, VSTX000000ZZZZZ 0 6", connect("VSTX000000ZZZZZ", "admin123"));
        assertEquals("VSTC123456ABCDE 0 0, VSTC123456ABCDE 0 2", connect("VSTC123456ABCDE", "admin123"));
        assertEquals(1, NativeCaller.GetP2PConnetState("VSTC123456ABCDE"));
    }

    @Test
    public void aNewPasswordReplacesTheOldLogin() {
        connect("VSTC123456ABCDE", "admin123");
        notices.clear();
        // Changing the login reports paramType 4 with result 1. After that, the old password ends
        // in status 8 and the new one in 2.
        NativeCaller.PPPPUserSetting("VSTC123456ABCDE", "", "", "", "", "admin", "Newpass123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[VSTC123456ABCDE set 4 1]", notices.toString());
        assertEquals("VSTC123456ABCDE 0 0, VSTC123456ABCDE 0 8", connect("VSTC123456ABCDE", "admin123"));
        assertEquals("VSTC123456ABCDE 0 0, VSTC123456ABCDE 0 2", connect("VSTC123456ABCDE", "Newpass123"));
    }
}

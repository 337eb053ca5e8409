/*
 * Checks that connecting a camera through DisplayStatusUtil encrypts its password with the current
 * key. The ciphertext is sent once in a "/device/v2/update" request and stored locally as the same
 * string. A later comparison with that key sends nothing more. SettingsRig supplies the UID, the
 * record of received requests and waitFor, and is set up before and torn down after each test.
 */
package vstc.AKCXKJ.mk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static vstc.AKCXKJ.activity.SettingsRig.UID;
import static vstc.AKCXKJ.activity.SettingsRig.received;
import static vstc.AKCXKJ.activity.SettingsRig.waitFor;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vstc.AKCXKJ.activity.SettingsRig;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utilss.DatabaseUtil;
import vstc.AKCXKJ.utilss.DisplayStatusUtil;
import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class EncryptionPwdUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SettingsRig.setUp();
        DatabaseUtil db = new DatabaseUtil(context);
        db.open();
        // One camera row is stored with the plain password "admin123", which connecting is
        // expected to replace with ciphertext.
        db.createCamera(UID, "Door", "", "admin", "admin123", "", "", "", "");
        db.close();
        // "key-2" is the current key; after connecting, the test expects it recorded against the
        // camera as well.
        MySharedPreferenceUtil.putString(context, "save_device_pwd_key", "key-2");
    }

    @After
    public void tearDown() {
        SettingsRig.tearDown();
    }

    /**
     * Opens and closes its own DatabaseUtil on each call, so no handle stays open between reads.
     */
    private String storedPwd() {
        DatabaseUtil db = new DatabaseUtil(context);
        db.open();
        String pwd = db.fetchAllCameraPwd(UID);
        db.close();
        return pwd;
    }

    @Test
    public void connectingStoresThePasswordEncryptedWithTheNewKeyOnce() throws Exception {
        DisplayStatusUtil.connectByService(UID, "admin123", context);
        // Connecting finishes asynchronously; the camera's recorded key turning to "key-2" marks
        // that the encrypt-and-save step is done.
        assertTrue(waitFor(() -> "key-2".equals(MySharedPreferenceUtil.getDeviceInformation(context, UID, "save_device_pwd_key"))));
        assertEquals(1, NativeCaller.GetP2PConnetState(UID));
        // The password in the first update request's "info" object is the ciphertext, which must
        // differ from the plain text and equal the stored value.
        String sent = received("/device/v2/update").getJSONObject(0).getJSONObject("info").getString("pwd");
        assertNotEquals("admin123", sent);
        assertEquals(sent, storedPwd());
        // Decrypting the sent value gives back the plain password, so the same key both encrypted
        // and decrypts it.
        assertEquals("admin123", EncryptionPwdUtils.getINSTANCE(context).decryptPwd(UID, sent));

        // The key recorded for the camera is the system's: nothing more to send.
        EncryptionPwdUtils.getINSTANCE(context).comparePwdKey(UID, sent);
        // A fixed pause gives any asynchronous second update time to reach the server before the
        // requests are counted.
        Thread.sleep(200);
        assertEquals(1, received("/device/v2/update").length());
    }
}

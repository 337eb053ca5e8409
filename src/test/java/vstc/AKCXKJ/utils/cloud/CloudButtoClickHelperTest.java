/*
 * Checks CloudButtoClickHelper's two buttons. onCloudButtonClick asks VendorCloudServer about the
 * user and the camera's cloud area. It then either opens CloudStorageListActivity with the renewal
 * H5 intent inside it and reports true, or opens the renewal page directly and reports false.
 * on4GButtonClick builds the 4G renewal page from its arguments alone, and its test starts no
 * server. The server answers from the JSON given to start: users with their authkey, and cloud
 * areas by uid.
 */
package vstc.AKCXKJ.utils.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.dralenex.cloudstorage.feature.view.CloudStorageListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.activity.SettingsRig;
import vstc.AKCXKJ.activity.h5.H5Info;
import vstc.AKCXKJ.activity.h5.view.H5Activity;
import vstc.AKCXKJ.data.LoginData;

@RunWith(RobolectricTestRunner.class)
public class CloudButtoClickHelperTest {

    @After
    public void tearDown() {
        // Stops the server after each test.
        VendorCloudServer.stop();
    }

    @Test
    public void theCloudButtonOpensTheListAtTheCamerasAreaWithTheRenewalPageAlong() throws Exception {
        // The userid in the prefer_packa_name preferences and LOGIN_SUCESS_AUTHKEY_NEW are set to
        // match the server's entry for u1 with authkey k1.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefer_packa_name", 0).edit().putString("userid", "u1").commit();
        LoginData.LOGIN_SUCESS_AUTHKEY_NEW = "k1";
        VendorCloudServer.start("{\"users\": {\"u1\": {\"authkey\": \"k1\"}},"
                + " \"cloud_areas\": [{\"uid\": \"VSTC1\", \"url\": \"http://127.0.0.1:1/area-eu\", \"licenseKey\": \"LK\"}]}");
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        // The array lets the lambda store the answer; it stays null until the callback runs, which
        // waitFor polls for.
        final Boolean[] answered = new Boolean[1];
        CloudButtoClickHelper.getInstance().onCloudButtonClick(camera, "VSTC1", "pw", data -> answered[0] = data);
        SettingsRig.waitFor(() -> answered[0] != null);

        // An area exists for VSTC1, so the callback receives true.
        assertTrue(answered[0]);
        Intent list = shadowOf(camera).getNextStartedActivity();
        assertEquals(CloudStorageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("VSTC1", list.getStringExtra("uid"));
        assertEquals("pw", list.getStringExtra("pwd"));
        // The licenseKey from the area entry is passed on to the list screen.
        assertEquals("LK", list.getStringExtra("licenseKey"));
        // The renewal intent rides inside the list intent as a parcelable extra.
        Intent renew = list.getParcelableExtra("renewClickIntent");
        assertEquals(H5Activity.class.getName(), renew.getComponent().getClassName());
        H5Info info = (H5Info) renew.getSerializableExtra("h5_Info");
        // The renewal URL ends with the oemid and the camera's uid, and the password travels in
        // H5Info.
        assertEquals("https://billing.example/v2/Android?oemid=OEM&uid=VSTC1", info.url);
        assertEquals("pw", info.pwd);
    }

    @Test
    public void aCameraWithoutCloudPlanOpensTheRenewalPage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefer_packa_name", 0).edit().putString("userid", "u1").commit();
        LoginData.LOGIN_SUCESS_AUTHKEY_NEW = "k1";
        // With no cloud areas, the server has none for VSTC2.
        VendorCloudServer.start("{\"users\": {\"u1\": {\"authkey\": \"k1\"}}, \"cloud_areas\": []}");
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        final Boolean[] answered = new Boolean[1];
        CloudButtoClickHelper.getInstance().onCloudButtonClick(camera, "VSTC2", "pw", data -> answered[0] = data);
        SettingsRig.waitFor(() -> answered[0] != null);

        // The callback receives false, and the renewal page opens directly with that uid in its
        // URL.
        assertEquals(false, answered[0]);
        Intent renew = shadowOf(camera).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), renew.getComponent().getClassName());
        assertEquals("https://billing.example/v2/Android?oemid=OEM&uid=VSTC2", ((H5Info) renew.getSerializableExtra("h5_Info")).url);
    }

    @Test
    public void the4GButtonOpensTheRenewalPageWithTheCardAndTheAppColour() {
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        CloudButtoClickHelper.getInstance().on4GButtonClick(camera, "VSTC3", "8986001", "sig", "1");

        Intent page = shadowOf(camera).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        H5Info info = (H5Info) page.getSerializableExtra("h5_Info");
        // The URL carries the app colour as an rgb triple and the oemId. ccid and signature go
        // into H5Info, while uid and operator become intent extras.
        assertEquals("https://billing-4g.example/G4/?rgb=[53,132,219]&oemId=AKCXKJ", info.url);
        assertEquals("8986001", info.ccid);
        assertEquals("sig", info.signa);
        assertEquals("VSTC3", page.getStringExtra("uid"));
        assertEquals("1", page.getStringExtra("operator"));
    }
}

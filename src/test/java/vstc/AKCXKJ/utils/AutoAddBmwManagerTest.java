/*
 * Runs AutoAddBmwManager.check while VendorCloudServer serves the camera JSON in CAMERA, and polls
 * with waitFor for a broadcast whose cameraid is that camera's id. One test shows a camera with
 * support_low_power 1 saved with model DB1. The other shows that once the clock is 61 seconds past
 * the first failed read, a server started later is no longer asked.
 */
package vstc.AKCXKJ.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vstc.AKCXKJ.activity.SettingsRig.waitFor;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import vendorcloud.CloudUrl;
import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.data.LocalCameraData;

/** A battery camera whose hotspot the phone is on is read and added by itself. */
@RunWith(RobolectricTestRunner.class)
public class AutoAddBmwManagerTest {
    /**
     * support_low_power 1 is what leads to the DB1 model in the first test.
     */
    private static final String CAMERA = "{\"ap_camera\":{\"deviceid\":\"VSTB654321FGHIJ\",\"support_low_power\":1}}";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with no cameras in LocalCameraData.listItems.
        LocalCameraData.listItems.clear();
    }

    @After
    public void stop() {
        VendorCloudServer.stop();
    }

    /**
     * True when any broadcast sent so far carries this camera's id as cameraid.
     */
    private boolean added() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("VSTB654321FGHIJ".equals(i.getStringExtra("cameraid"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLowPowerCameraIsAddedAsADoorbell() throws Exception {
        VendorCloudServer.start(CAMERA);
        AutoAddBmwManager.init().check(app);
        assertTrue(waitFor(this::added));
        assertEquals("DB1", MySharedPreferenceUtil.getModel(app, "VSTB654321FGHIJ"));
    }

    @Test
    public void theReadsEndAMinuteAfterTheCameraFirstFailedToAnswer() throws Exception {
        // Nothing answers there.
        System.setProperty(CloudUrl.PROPERTY, "http://127.0.0.1:9");
        AutoAddBmwManager.init().check(app);
        // The sleep gives the first read time to fail; then the clock jumps 61 seconds, past the
        // minute in which reads continue.
        Thread.sleep(500);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        VendorCloudServer.start(CAMERA);
        // The camera served from now on is never added, because reading has stopped.
        assertFalse(waitFor(this::added));
    }
}

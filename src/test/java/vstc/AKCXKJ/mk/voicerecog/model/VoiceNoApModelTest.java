/*
 * Drives VoiceNoApModel against VendorCloudServer's "ap_camera" data and records the view
 * callbacks in a queue, in the order they arrive. setWifi starts reading the camera on its
 * hotspot. A readable camera yields step 3 and then bindShow with its device id, after which
 * bindDevice saves it under the given name. A camera whose data carries the password "changed1"
 * ends in cgiFail.
 */
package vstc.AKCXKJ.mk.voicerecog.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.voicerecog.bean.VoiceApBean;

@RunWith(RobolectricTestRunner.class)
public class VoiceNoApModelTest {
    /**
     * The callbacks arrive on other threads; next() waits up to ten seconds for each, and a null
     * from a timeout fails the following assertEquals.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();

    /**
     * Only the callbacks the tests assert on add entries; the others do nothing.
     */
    private final IVoiceApModel.IVoiceApModel_CallBackView view = new IVoiceApModel.IVoiceApModel_CallBackView() {
        public void cgiFail(String result) { heard.add("cgiFail"); }
        public void searchResult(ArrayList<VoiceApBean> voiceApList) {}
        public void alreadyHaveDevice() { heard.add("alreadyHaveDevice"); }
        public void setWIFISuccess() { heard.add("setWIFISuccess"); }
        public void showTIme(int time) {}
        public void connectTimeOut(int status, String info) { heard.add("connectTimeOut"); }
        public void connectWifiFailOther(String ssid) {}
        public void step(int step) { heard.add("step " + step); }
        public void bindShow(String uid) { heard.add("bindShow " + uid); }
    };

    @After
    public void stop() {
        VendorCloudServer.stop();
    }

    private String next() throws InterruptedException {
        return heard.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void theCameraOnItsHotspotIsReadAndBoundUnderTheGivenName() throws Exception {
        LocalCameraData.listItems.clear();
        VendorCloudServer.start("{\"ap_camera\":{\"realdeviceid\":\"-1\",\"deviceid\":\"VSTB654321FGHIJ\",\"support_low_power\":1}}");
        VoiceNoApModel model = new VoiceNoApModel(RuntimeEnvironment.getApplication());
        model.setIVoiceApModel_CallBackView(view);
        // Only the hotspot name is given; the other two arguments are empty.
        model.setWifi("MC-1234", "", "");
        assertEquals("step 3", next());
        assertEquals("bindShow VSTB654321FGHIJ", next());
        // The first argument is "ignored"; the saved cameraid still comes out as the id read from
        // the hotspot, as asserted below.
        model.bindDevice("ignored", "Garden");
        assertEquals("setWIFISuccess", next());
        // The list was cleared at the start, and the first recorded broadcast is taken as the
        // saved camera.
        Intent saved = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("Garden", saved.getStringExtra("camera_name"));
        assertEquals("VSTB654321FGHIJ", saved.getStringExtra("cameraid"));
        model.release();
    }

    @Test
    public void aCameraThatRefusesTheDefaultPasswordIsACgiFailure() throws Exception {
        VendorCloudServer.start("{\"ap_camera\":{\"deviceid\":\"VSTB654321FGHIJ\",\"pwd\":\"changed1\"}}");
        VoiceNoApModel model = new VoiceNoApModel(RuntimeEnvironment.getApplication());
        model.setIVoiceApModel_CallBackView(view);
        model.setWifi("MC-1234", "", "");
        assertEquals("cgiFail", next());
        model.release();
    }
}

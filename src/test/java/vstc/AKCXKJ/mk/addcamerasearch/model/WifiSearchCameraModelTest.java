/*
 * Tests the Wi-Fi camera search model with a view that records what it is shown. Robolectric's
 * WifiManager gets the phone's connection info before the model is built. After sencondLater ends
 * the Wi-Fi handover, the model reports the cameras not yet in LocalCameraData through
 * refreshListCameraView, and the view shows them in an MKBindCameraDialog. Binding one through the
 * model's callback saves its password and removes it from both the view and the dialog.
 */
package vstc.AKCXKJ.mk.addcamerasearch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.addcamerasearch.view.INetSearchCameraView;
import vstc.AKCXKJ.mk.addcamerasearch.view.MKBindCameraDialog;
import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class WifiSearchCameraModelTest {

    /** The search screen: it shows what the model lists in MKBindCameraDialog. */
    static class View implements INetSearchCameraView {
        /**
         * The last list the model reported, kept for the assertions; removeAddCamera takes entries
         * out of it.
         */
        final List<String> shown = new ArrayList<String>();
        INetSearchCameraViewCallBack model;
        MKBindCameraDialog dialog;
        final Activity activity;

        View(Activity activity) {
            this.activity = activity;
        }

        public void stopSearchAnima() {}
        public void startSearchAnima() {}
        public void showOutTimeSearchDialog() {}
        /**
         * Replaces the recorded list, creates the dialog on the first call only, and hands the
         * dialog a copy so that later changes to shown don't reach it.
         */
        public void refreshListCameraView(List<String> list) {
            shown.clear();
            shown.addAll(list);
            if (dialog == null) dialog = new MKBindCameraDialog(activity);
            dialog.showDialog(new ArrayList<String>(list));
        }
        public void setINetSearchCameraViewCallBack(INetSearchCameraViewCallBack callBack) {
            model = callBack;
        }
        /**
         * Needs an earlier refreshListCameraView call, since that call creates the dialog.
         */
        public void removeAddCamera(String uid) {
            shown.remove(uid);
            dialog.removeItem(uid);
        }
    }

    @Test
    public void afterHandingOverTheWifiTheCamerasNotAddedYetAreListedAndTheChosenOneIsAdded() {
        // NativeCaller and LocalCameraData.listItems are static state shared between tests, so
        // both are reset before the known camera is added.
        NativeCaller.reset();
        LocalCameraData.listItems.clear();
        // The camera that is already stored. Only the others are expected in the list.
        LocalCameraData.newAddCamera("Door", "VSTC123456ABCDE", "admin", "admin123");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("a4:56:02:12:34:56");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        WifiSearchCameraModel model = new WifiSearchCameraModel(activity);
        View view = new View(activity);
        model.setINetSearchCameraView(view);
        model.setWifi("Home", " 12345678 ");
        model.startSearch();
        // Runs all posted main-thread work at once, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.shown.isEmpty()); // the Wi-Fi is still being handed over

        model.sencondLater(); // the first round ends the handing over
        shadowOf(Looper.getMainLooper()).idle();
        // The stored VSTC123456ABCDE is left out, so only VSTB654321FGHIJ is listed.
        assertEquals(Arrays.asList("VSTB654321FGHIJ"), view.shown);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MKBindCameraDialog);

        // Binds through the callback that the model registered on the view, with list position 0
        // and a new password.
        view.model.bindCamera(0, "VSTB654321FGHIJ", "888888");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("888888", LocalCameraData.getCameraPwd("VSTB654321FGHIJ"));
        assertTrue(view.shown.isEmpty());
        assertTrue(!view.dialog.isShowing());
        model.relase();
    }
}

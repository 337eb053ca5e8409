/*
 * Walks the message centre's filter end to end against alarms served by VendorCloudServer. Seven
 * alarms for two cameras on one day are loaded, and the filter screen lists the cameras and alarm
 * types. Clearing a camera deletes its stored rows, and unchecking a type narrows the list after
 * confirm. Opening and then deleting a message changes the stored rows. host.shown() gives the
 * visible times as day and hour joined by commas, newest first, and rows reads the message
 * database directly.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.fragment.MsgCenterFragment;
import vstc.AKCXKJ.fragment.MsgCenterHost;
import vstc.AKCXKJ.mvp.helper.MsgDbHelper;

/** The filter narrows the list; deleting a camera's messages, marking read and deleting one change the stored rows. */
@RunWith(RobolectricTestRunner.class)
public class LMessageFiltrateActivityTest {
    /**
     * The second camera, whose messages are cleared through the filter screen.
     */
    static final String CAM2 = "VSTB000002ABCDE";

    @After
    public void stop() {
        VendorCloudServer.stop();
    }

    @Test
    public void filterDeleteCameraMarkReadAndDeleteOne() throws Exception {
        String day = MsgCenterHost.day(true);
        // substring(8, 10) takes the two day digits that appear in front of each time in shown().
        String d = day.substring(8, 10);
        JSONArray alarms = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            // The hour comes from the loop index: i = 1 gives " 1" + 1, that is 11:00:00, then
            // 12:00 and 13:00.
            alarms.put(MsgCenterHost.alarm(MsgCenterHost.CAMERA, "motion", "0", "0", day + " 1" + i + ":00:00"));
        }
        alarms.put(MsgCenterHost.alarm(MsgCenterHost.CAMERA, "sound", "0", "0", day + " 15:00:00"));
        alarms.put(MsgCenterHost.alarm(MsgCenterHost.CAMERA, "sound", "0", "0", day + " 16:00:00"));
        alarms.put(MsgCenterHost.alarm(CAM2, "motion", "0", "0", day + " 17:00:00"));
        alarms.put(MsgCenterHost.alarm(CAM2, "motion", "0", "0", day + " 18:00:00"));
        MsgCenterHost.cloud("k1", alarms, null);
        final MsgCenterHost host = MsgCenterHost.open();
        host.pullToRefresh();
        MsgCenterHost.waitUntil(() -> host.shown().length() > 0);
        // All seven alarms are listed, newest first.
        assertEquals(d + " 18:00," + d + " 17:00," + d + " 16:00," + d + " 15:00," + d + " 13:00," + d + " 12:00," + d + " 11:00", host.shown());

        // The filter icon opens the filter screen, which lists the cameras and the alarm types.
        host.message.getView().findViewById(R.id.iv_filtrate).performClick();
        // Robolectric records the start instead of launching it, so the test builds the filter
        // screen from that recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(host.home).getNextStartedActivityForResult();
        assertEquals(LMessageFiltrateActivity.class.getName(), opened.intent.getComponent().getClassName());
        final LMessageFiltrateActivity filter = Robolectric.buildActivity(LMessageFiltrateActivity.class, opened.intent).setup().get();
        ListView cameras = (ListView) filter.findViewById(R.id.lv_filtrate_camera);
        ListView types = (ListView) filter.findViewById(R.id.lv_filtrate_dz);
        assertEquals(CAM2, ((TextView) cameras.getChildAt(0).findViewById(R.id.tv_filtrate_camera)).getText().toString());
        // Two alarm types: motion and sound.
        assertEquals(2, types.getCount());

        // Clearing the second camera deletes its messages, and the list reloads without them.
        cameras.getChildAt(0).findViewById(R.id.tv_filtrate_camera_delete).performClick();
        // The rows are deleted from the database at once, before the list reloads.
        assertTrue(rows(CAM2).isEmpty());
        // Waits both for the 18:00 entry to leave and for the loading flag to clear, so the next
        // read sees a finished reload.
        MsgCenterHost.waitUntil(() -> !host.shown().contains("18:00") && !MsgCenterFragment.isMsgDataLoading);
        assertEquals(d + " 16:00," + d + " 15:00," + d + " 13:00," + d + " 12:00," + d + " 11:00", host.shown());

        // Leaving out the sound alarms narrows the list once the filter is confirmed.
        View sound = types.getChildAt(0);
        assertEquals("sound", ((MsgCenterDeatilsBean) types.getItemAtPosition(0)).getDz());
        sound.findViewById(R.id.cb_meaasge_choose).performClick();
        // Unchecking one type clears the all-types box.
        MsgCenterHost.waitUntil(() -> !((android.widget.CheckBox) filter.findViewById(R.id.cb_filtrate_all_dz)).isChecked());
        filter.findViewById(R.id.tv_filtrate_confirm).performClick();
        assertEquals(MsgCenterFragment.FILTRATE_REQUEST_CODE, shadowOf(filter).getResultCode());
        // The result goes back to the home with the filter's request code and no data, which makes
        // the list reload.
        shadowOf(host.home).receiveResult(opened.intent, MsgCenterFragment.FILTRATE_REQUEST_CODE, null);
        // Without the sound alarms, only the first camera's three motion alarms remain.
        MsgCenterHost.waitUntil(() -> host.shown().equals(d + " 13:00," + d + " 12:00," + d + " 11:00"));

        // Opening a message marks its stored row read; its delete button deletes it.
        View first = host.list(R.id.elv_listview_1).getChildAt(1);
        first.findViewById(R.id.ll_recently_all).performClick();
        // Newest first, the first camera's rows run 16:00, 15:00, 13:00, 12:00, 11:00. Index 2 is
        // the 13:00 message just opened, and index 3, at 12:00, stays unread.
        assertTrue(rows(MsgCenterHost.CAMERA).get(2).isRead());
        assertFalse(rows(MsgCenterHost.CAMERA).get(3).isRead());
        first.findViewById(R.id.rl_delete_item).performClick();
        MsgCenterHost.idle(100);
        assertEquals(d + " 12:00," + d + " 11:00", host.shown());
        // The 13:00 message leaves the list, and four of the five stored rows remain.
        assertEquals(4, rows(MsgCenterHost.CAMERA).size());
    }

    /** The stored messages of a camera, newest first. */
    static List<MsgCenterDeatilsBean> rows(String uid) {
        List<MsgCenterDeatilsBean> all = new MsgDbHelper(RuntimeEnvironment.getApplication()).msg_selectAll();
        // Keeps only the rows of the given UID, in the order the helper returned them.
        all.removeIf(bean -> !bean.getUid().equals(uid));
        return all;
    }
}

/*
 * Stores messages through MsgDbHelper and reads one day back with msg_select, newest first. It
 * then narrows the read by the static filter Constants.msgSelectorBean, whose first list names
 * types to leave out and whose second names cameras. Finally it checks the newest insert time
 * XdbUtils keeps per camera. Because the filter is static, the @After resets it to null for other
 * tests.
 */
package vstc.AKCXKJ.mvp.helper;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgSelectorBean;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;
import vstc.AKCXKJ.widgets.recordsliderview.common.Constants;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/** A day's stored messages, newest first, less the types and cameras the filter leaves out. */
@RunWith(RobolectricTestRunner.class)
public class MsgDbHelperTest {

    @After
    public void clearFilter() {
        Constants.msgSelectorBean = null;
    }

    /**
     * Only camera, type and date vary; every other field is "0" or false.
     */
    static MsgCenterDeatilsBean msg(String uid, String dz, String date) {
        return new MsgCenterDeatilsBean(uid, dz, "0", "0", date, "0", false);
    }

    static List<String> shown(List<MsgCenterDeatilsBean> list) {
        List<String> out = new ArrayList<String>();
        for (MsgCenterDeatilsBean bean : list) {
            // substring(11) drops the "yyyy-MM-dd " prefix, so "2024-05-07 08:00:00" shows as
            // "08:00:00".
            out.add(bean.getUid() + " " + bean.getDz() + " " + bean.getDate().substring(11));
        }
        return out;
    }

    @Test
    public void dayNewestFirstNarrowedByTypeAndCamera() {
        MsgDbHelper helper = new MsgDbHelper(RuntimeEnvironment.getApplication());
        // Five messages, one of them on the previous day at 23:00, which the read for the 7th must
        // leave out.
        helper.msg_insert(Arrays.asList(msg("HA", "motion", "2024-05-07 08:00:00"), msg("HB", "motion", "2024-05-07 09:00:00"),
                msg("HA", "sound", "2024-05-07 10:00:00"), msg("HA", "motion", "2024-05-06 23:00:00"), msg("HA", "motion", "2024-05-07 11:00:00")));
        // A second insert of HA motion at 11:00 still shows once below, so a repeated message is
        // not stored twice.
        helper.msg_insert(Collections.singletonList(msg("HA", "motion", "2024-05-07 11:00:00")));

        assertEquals(Arrays.asList("HA motion 11:00:00", "HA sound 10:00:00", "HB motion 09:00:00", "HA motion 08:00:00"),
                shown(helper.msg_select("2024-05-07")));
        // The type list removes the sound message at 10:00.
        Constants.msgSelectorBean = new MsgSelectorBean(Arrays.asList("sound"), new ArrayList<String>(), true);
        assertEquals(Arrays.asList("HA motion 11:00:00", "HB motion 09:00:00", "HA motion 08:00:00"), shown(helper.msg_select("2024-05-07")));
        // Adding HB to the camera list also removes HB's 09:00 message.
        Constants.msgSelectorBean = new MsgSelectorBean(Arrays.asList("sound"), Arrays.asList("HB"), true);
        assertEquals(Arrays.asList("HA motion 11:00:00", "HA motion 08:00:00"), shown(helper.msg_select("2024-05-07")));

        // The newest stored time of each camera is kept for the next fetch of its logs.
        assertEquals(TimeStringUtils.time2string("2024-05-07 11:00:00"), XdbUtils.getDbUtils(RuntimeEnvironment.getApplication()).getInsertTime("HA"));
        // HB's newest time is 09:00, not HA's 11:00, so times are kept per camera.
        assertEquals(TimeStringUtils.time2string("2024-05-07 09:00:00"), XdbUtils.getDbUtils(RuntimeEnvironment.getApplication()).getInsertTime("HB"));
    }
}

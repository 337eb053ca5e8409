/*
 * Builds a MsgCenterHost cloud under auth key "k1" with alarms for a fresh uid, stores a last
 * insert time of 08:30 today, and runs LogRunable twice. The run for today keeps only the 09:00
 * and 10:00 alarms and records one mark. The run for an old day before the stored time fetches
 * nothing. run() starts the thread and waits on a latch that the finish callback counts down.
 */
package vstc.AKCXKJ.mvp.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.bean.results.MsgMarkBean;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.fragment.MsgCenterHost;
import vstc.AKCXKJ.mvp.helper.MsgDbHelper;
import vstc.AKCXKJ.utils.msg.MsgDataIns;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/** A camera's logs are fetched again only for days not yet wholly stored, and only newer entries are kept. */
@RunWith(RobolectricTestRunner.class)
public class LogRunableTest {

    @After
    public void stop() {
        VendorCloudServer.stop();
    }

    @Test
    public void keepsOnlyEntriesNewerThanTheStoredTimeAndSkipsStoredDays() throws Exception {
        // The nanoTime suffix makes the uid unique, so stored rows and times from other tests
        // never match it.
        String uid = "LR" + System.nanoTime();
        // today is joined with hhmmss to make alarm times, while day is the form used in stored
        // dates, as the later assertion shows.
        String today = TimeStringUtils.getDayhString();
        String day = TimeStringUtils.getDateString(today);
        JSONArray alarms = new JSONArray();
        alarms.put(MsgCenterHost.alarm(uid, "motion", "0", "0", today + "080000"));
        alarms.put(MsgCenterHost.alarm(uid, "motion", "0", "0", today + "090000"));
        alarms.put(MsgCenterHost.alarm(uid, "sound", "0", "0", today + "100000"));
        alarms.put(MsgCenterHost.alarm(uid, "motion", "0", "0", "20200101120000"));
        MsgCenterHost.cloud("k1", alarms, null);
        // The login key is set to "k1" so requests match the key the cloud was given.
        LoginData.LOGIN_SUCESS_AUTHKEY_NEW = "k1";
        // MsgDataIns lists are shared, so both are emptied before the runs.
        MsgDataIns.L().TodayClear();
        MsgDataIns.L().ResultClear();
        MsgDbHelper helper = new MsgDbHelper(RuntimeEnvironment.getApplication());
        // With 08:30 stored, the 08:00 alarm counts as already stored and is dropped.
        XdbUtils.getDbUtils(RuntimeEnvironment.getApplication()).forInsertTime(uid, day + " 08:30:00");

        run(new MsgMarkBean(uid, today), helper);
        // Two entries remain, 09:00 first and then the 10:00 sound.
        assertEquals(2, MsgDataIns.L().getToday().size());
        assertEquals(day + " 09:00:00", MsgDataIns.L().getToday().get(0).getDate());
        assertEquals("sound", MsgDataIns.L().getToday().get(1).getDz());
        assertEquals(1, helper.mark_getMarkList().size());

        // A day before the stored time is not asked for again.
        run(new MsgMarkBean(uid, "20200101"), helper);
        // Nothing new comes back, and the mark count stays at one.
        assertEquals(0, MsgDataIns.L().getResult().size());
        assertEquals(1, helper.mark_getMarkList().size());
    }

    static void run(MsgMarkBean mark, MsgDbHelper helper) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // The callback's argument is ignored; only its arrival matters.
        new LogRunable(RuntimeEnvironment.getApplication(), mark, helper, "u1", s -> done.countDown()).start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}

/*
 * Shared fixture for the message tests. open resets the logged-in user, the message filter helper,
 * the local database rows of both test devices and the static state of the message classes; it
 * then builds the home activity and finds the message fragment. center and list reach the
 * MsgCenterFragment inside that activity. alarm and cloud build the JSON a VendorCloudServer
 * starts from, day picks dates, and shown flattens list 1 to text. idle and waitUntil move the
 * main looper clock and wait for background answers.
 */
package vstc.AKCXKJ.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ExpandableListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.activity.IHomeMainActivity;
import vstc.AKCXKJ.activity.LMessageFiltrateActivity;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.mvp.helper.MsgFireareHelper;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.msg.MsgDataIns;
import vstc.AKCXKJ.widgets.LoadMoreListView;
import vstc.AKCXKJ.widgets.recordsliderview.common.Constants;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/**
 * The message page as the home screen shows it, with the cloud data and the waiting that the
 * message tests share.
 */
public class MsgCenterHost {
    /**
     * Device ids the alarms are written for. open deletes their rows from the local database, so
     * alarms stored by an earlier test are gone.
     */
    public static final String CAMERA = "VSTA000001ABCDE";
    public static final String D1 = "100200300";

    /**
     * Filled by open: home is the controller's activity, and message is the fragment in
     * ahm_content.
     */
    public ActivityController<IHomeMainActivity> controller;
    public IHomeMainActivity home;
    public MessAgeFragment message;

    /** Logs user u1 in with authkey k1, clears what earlier tests left, and opens the home screen. */
    public static MsgCenterHost open() {
        // These must match the user and authkey given to cloud, which the tests do with u1 and k1.
        MySharedPreferenceUtil.putString(RuntimeEnvironment.getApplication(), "userid", "u1");
        LoginData.LOGIN_SUCESS_AUTHKEY_NEW = "k1";
        // Chooses everything in the filter helper and marks each uid from getOffUids as chosen
        // again, so a filter left behind by an earlier test does not hide alarms.
        MsgFireareHelper helper = MsgFireareHelper.getHelper(RuntimeEnvironment.getApplication());
        helper.allSet(true);
        helper.setAllDzChosen(true);
        helper.setChange(false);
        for (String uid : helper.getOffUids()) {
            helper.setCameraChosen(uid, true);
        }
        XdbUtils.getDbUtils(RuntimeEnvironment.getApplication()).deleteFromUid(CAMERA);
        XdbUtils.getDbUtils(RuntimeEnvironment.getApplication()).deleteFromUid(D1);
        // Static fields keep their values from one test to the next within the JVM. Clearing them,
        // and resetting the two loading flags, lets the new fragment start a fresh load.
        Constants.msgSelectorBean = null;
        MsgDataIns.L().MSGMARKBEAN_CLEAR();
        MsgCenterFragment.isMsgDataLoading = false;
        MsgCenterFragment.isNotLoading = true;
        LMessageFiltrateActivity.mMsgCenterDeatilsBean.clear();
        LMessageFiltrateActivity.mMessageCameraEntity_list.clear();
        MsgCenterHost host = new MsgCenterHost();
        // setup takes the activity from creation to visible. idle(300) then lets posted work, such
        // as fragment transactions, run before the fragment is looked up.
        host.controller = Robolectric.buildActivity(IHomeMainActivity.class).setup();
        host.home = host.controller.get();
        idle(300);
        host.message = (MessAgeFragment) host.home.getSupportFragmentManager().findFragmentById(R.id.ahm_content);
        return host;
    }

    /**
     * Searches the activity's own fragments for the first MsgCenterFragment and returns null if
     * none is attached. In that case list and pullToRefresh fail with a NullPointerException.
     */
    public MsgCenterFragment center() {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgCenterFragment) {
                return (MsgCenterFragment) f;
            }
        }
        return null;
    }

    public LoadMoreListView list(int id) {
        return (LoadMoreListView) center().getView().findViewById(id);
    }

    /** Pulls the alarm list down, as the user does to reload it. */
    public void pullToRefresh() throws Exception {
        SwipeRefreshLayout srl = (SwipeRefreshLayout) center().getView().findViewById(R.id.srl);
        // Calls the OnRefreshListener stored in SwipeRefreshLayout's private mListener field
        // directly, so a refresh starts without a drag gesture. getDeclaredField throws if the
        // library names that field differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    /** The messages that list 1 shows, day by day. */
    public String shown() {
        // Each group is a day and each child an alarm; children are joined by "," and groups by "
        // | ". substring(8, 16) of yyyy-MM-dd HH:mm:ss keeps dd HH:mm, so an alarm at 23:00 on day
        // dd reads "dd 23:00". A null adapter gives the empty string.
        ExpandableListAdapter adapter = list(R.id.elv_listview_1).getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            sb.append(g == 0 ? "" : " | ");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                MsgCenterDeatilsBean bean = (MsgCenterDeatilsBean) adapter.getChild(g, c);
                sb.append(c == 0 ? "" : ",").append(bean.getDate().substring(8, 16));
            }
        }
        return sb.toString();
    }

    /** Lets the main thread run for ms of clock time. */
    public static void idle(long ms) {
        // Advances the main looper clock by ms and runs whatever falls due, without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main thread while the network and the background threads answer, until done. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        // Polls for up to 20 s of wall-clock time. Each round runs 20 ms of main looper time, then
        // sleeps 20 ms of real time so that other threads can answer. Once the condition holds,
        // idle(100) lets follow-up work finish. On timeout the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
            Thread.sleep(20);
        }
        idle(100);
    }

    /** yyyy-MM-dd of a day this month: today, or an earlier day (a later one on the 1st). */
    public static String day(boolean today) {
        // On the 15th, for example, day(false) gives the 14th. The two days always differ and lie
        // in the same month, which the ordering checks rely on.
        Calendar c = Calendar.getInstance();
        if (!today) {
            c.add(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /**
     * An alarm record in the cloud's format for user u1, with fileid 0. The date passes through as
     * given, so callers may use either date form.
     */
    public static JSONObject alarm(String uid, String action, String type, String tfcard, String date) throws Exception {
        return new JSONObject().put("userid", "u1").put("uid", uid).put("action", action).put("type", type)
                .put("tfcard", tfcard).put("date", date).put("fileid", "0");
    }

    /** Starts the cloud with user u1 (authkey, password pw), the alarms and their pictures. */
    public static VendorCloudServer cloud(String authkey, JSONArray alarms, JSONObject pictures) throws Exception {
        // last_time and client_name are fixed values that none of these tests assert.
        JSONObject user = new JSONObject().put("pwd", "pw").put("authkey", authkey)
                .put("last_time", "2024-05-07 09:30:00").put("client_name", "other phone");
        // start takes the whole server state as one JSON text: users keyed by id, the alarm array,
        // and picture contents keyed by file name. current then returns the started server.
        VendorCloudServer.start(new JSONObject().put("users", new JSONObject().put("u1", user)).put("alarms", alarms)
                .put("alarm_pictures", pictures).toString());
        return VendorCloudServer.current();
    }
}

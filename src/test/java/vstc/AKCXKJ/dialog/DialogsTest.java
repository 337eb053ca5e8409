/*
 * Robolectric tests of the app's smaller dialogs over a plain Activity, each made as its callers
 * make it. Every test checks the texts a dialog shows and which callback each button fires.
 * Callbacks append their names to calls, so one comparison of calls.toString() checks both which
 * callbacks ran and in what order. JUnit makes a new instance for each test, so activity and calls
 * start fresh every time.
 */
package vstc.AKCXKJ.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.client.R;

/** The dialogs with texts and buttons, each made as its callers make it. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<String>();

    /**
     * Assumes the view with that ID is a TextView.
     */
    private static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void checkPwsShowsThePasswordOrTheEmptyTipAndReportsEachChoice() {
        CheckPwsDialog.ActionListenner l = new CheckPwsDialog.ActionListenner() {
            public void changePws() { calls.add("change"); }
            public void pwsConfirmed() { calls.add("keep"); }
        };
        // getInstance returns a dialog already showing the password exactly as given.
        android.app.Dialog d = CheckPwsDialog.getInstance(activity, "abc123", l);
        assertEquals("abc123", text(d, R.id.tv_pws_content));
        d.findViewById(R.id.tv_change_pws).performClick();
        assertFalse(d.isShowing());
        d = CheckPwsDialog.getInstance(activity, "   ", l);
        // A password of only spaces counts as empty and shows the placeholder text.
        assertEquals("(no password)", text(d, R.id.tv_pws_content));
        d.findViewById(R.id.tv_pws_confirmed).performClick();
        assertEquals("[change, keep]", calls.toString());
    }

    @Test
    public void connectTimeOutModeOneRewritesItsTipAndReAddCloses() {
        ConnectTimeOutDialog d = new ConnectTimeOutDialog(activity, 1);
        d.setOkListenner(new ConnectTimeOutDialog.ActionListenner() {
            public void reAdd() { calls.add("reAdd"); }
        });
        d.show();
        // Mode 1 replaces the second tip with its own text and hides the mode 2 layout.
        assertEquals("2. Wait 2 minutes after the camera starts, then add it again.", text(d, R.id.tv_tip2));
        assertEquals(View.GONE, d.findViewById(R.id.ll_layout_mode2).getVisibility());
        d.findViewById(R.id.tv_re_add).performClick();
        assertFalse(d.isShowing());
        assertEquals("[reAdd]", calls.toString());
        // A mode 2 dialog's layouts are checked without show: mode 1 is gone and mode 2 visible.
        d = new ConnectTimeOutDialog(activity, 2);
        assertEquals(View.GONE, d.findViewById(R.id.ll_layout_mode1).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_layout_mode2).getVisibility());
    }

    @Test
    public void netWorkErrShowsItsTextsAndReportsOkAndCancelWithoutClosing() {
        NetWorkErrDialog d = new NetWorkErrDialog(activity, "No network", "Check the Wi-Fi");
        d.setOkListenner(new vstc.AKCXKJ.rx.RxOnFinishListenner<Boolean>() {
            public void onFinish(Boolean ok) { calls.add("" + ok); }
        });
        d.show();
        assertEquals("No network", text(d, R.id.tv_dilaog_title));
        assertEquals("Check the Wi-Fi", text(d, R.id.tv_dialog_hint));
        // The OK button's label comes from resources, not from the constructor.
        assertEquals("Go to settings", text(d, R.id.btn_dialog_ok));
        d.findViewById(R.id.btn_dialog_ok).performClick();
        d.findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals("[true, false]", calls.toString());
        // OK reports true and cancel false, and neither one dismisses the dialog.
        assertTrue(d.isShowing());
    }

    @Test
    public void pushAutoSplitsTheMessageIntoAlarmNameAndText() {
        // The message is cut at the full-width comma into the alarm name and the rest, and the
        // rest at '-' into "Door" and the text, joined as "Door : Someone is at the door". The
        // time passed in is not shown; the dialog shows "Just now".
        PushAutoDialog d = new PushAutoDialog(activity, R.style.MyAlertDialog, "Motion alarm，Door-Someone is at the door", "12:xx");
        d.show();
        assertEquals("Motion alarm", text(d, R.id.tv_alarm));
        assertEquals("Door : Someone is at the door", text(d, R.id.tv_msg));
        assertEquals("Just now", text(d, R.id.tv_time));
        d.findViewById(R.id.relativeLayout9).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void pushTipShowsTitleAndDateWithTheIconOfItsKeyword() {
        PushTipDialog d = new PushTipDialog(activity, R.style.MyAlertDialog, "门铃电量低", "2024-01-05 08:30");
        d.show();
        assertEquals("2024-01-05 08:30", text(d, R.id.tv_time));
        // The title selects the local_alarm_low drawable as the icon's background; the date is
        // shown as given.
        assertEquals(R.drawable.local_alarm_low,
                shadowOf(d.findViewById(R.id.iv_localalarm_icon).getBackground()).getCreatedFromResId());
        d.findViewById(R.id.relativeLayout9).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void singleAndTwoButtonDialogsCloseAndReportTheirButton() {
        RemoveNetDialog remove = new RemoveNetDialog(activity);
        remove.setOkListenner(new RemoveNetDialog.ActionListenner() { public void ok() { calls.add("remove"); } });
        WrongPwdDialog wrong = new WrongPwdDialog(activity, 0);
        wrong.setOkListenner(new WrongPwdDialog.ActionListenner() { public void ok() { calls.add("wrong"); } });
        VoiceLowPowerDialog low = new VoiceLowPowerDialog(activity);
        low.setOkListenner(new VoiceLowPowerDialog.ActionListenner() { public void yes() { calls.add("low"); } });
        SearchTimeOutDialog search = new SearchTimeOutDialog(activity);
        search.setOkListenner(new SearchTimeOutDialog.ActionListenner() {
            public void reTry() { calls.add("reTry"); }
            public void reAdd() { calls.add("reAdd"); }
        });
        TipSelectDialog tip = new TipSelectDialog(activity);
        tip.setText("Delete?");
        // The second string labels the yes button, as the "OK" check below shows.
        tip.setOption(com.common.R.string.str_cancel, com.common.R.string.str_ok);
        tip.setOkListenner(new TipSelectDialog.OkListenner() { public void ok(boolean sure) { calls.add("tip " + sure); } });

        remove.show();
        remove.findViewById(R.id.tv_remove).performClick();
        wrong.show();
        wrong.findViewById(R.id.tv_ok).performClick();
        // These two dialogs are shown through their own showDialog methods instead of show.
        low.showDialog(1);
        low.findViewById(R.id.tv_ok).performClick();
        search.showDialog();
        search.findViewById(R.id.tv_re_try).performClick();
        search.showDialog();
        search.findViewById(R.id.tv_re_add).performClick();
        tip.show();
        assertEquals("Delete?", text(tip, R.id.tv_content));
        assertEquals("OK", text(tip, R.id.tv_yes));
        tip.findViewById(R.id.tv_yes).performClick();
        tip.show();
        tip.findViewById(R.id.tv_no).performClick();
        // One entry per click, in click order: each button fires only its own callback.
        assertEquals("[remove, wrong, low, reTry, reAdd, tip true, tip false]", calls.toString());
        assertFalse(remove.isShowing() || wrong.isShowing() || low.isShowing() || search.isShowing() || tip.isShowing());
    }

    @Test
    public void checkWifiSetHidesAnEmptyContentAndClosesItselfAfterTheDelay() {
        CheckWifiSetDialog d = new CheckWifiSetDialog(activity, "Checking the Wi-Fi", "");
        d.show();
        assertEquals("Checking the Wi-Fi", text(d, R.id.tv_title));
        // An empty content string hides its view entirely.
        assertEquals(View.GONE, d.findViewById(R.id.tv_content).getVisibility());
        d.setDismissCall(3000, new CheckWifiSetDialog.ActionListenner() {
            public void dismissCall() { calls.add("dismissed"); }
        });
        // 2900 ms of looper time is still short of the 3000 ms delay; another 200 ms passes it,
        // closing the dialog and calling the listener once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(d.isShowing());
        assertEquals("[dismissed]", calls.toString());
    }

    @Test
    public void notAlarmSosClosesOnCancel() {
        NotAlarmDialogSOS d = new NotAlarmDialogSOS(activity, R.style.MyAlertDialog);
        d.show();
        // The title comes from resources.
        assertEquals("Alarm notes", text(d, R.id.dia_title));
        d.findViewById(R.id.dia_cancel).performClick();
        assertFalse(d.isShowing());
    }
}

/*
 * Exercises four shared dialogs through their buttons. ExitLoginDialog changes its texts with its
 * mode and reports a type/choice pair. DelayShowDialog adds the chosen delay to a base time.
 * SeparateSwitchOperateDialog and SwitchOperateDialog pick their texts by mode and pass clicks to
 * a listener that logs each view's tag. Each test compares the whole calls list as one string at
 * the end, so the order of clicks matters.
 */
package vstc.AKCXKJ.widgets.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.able.ExitLoginCallBack;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.rx.TCallBack;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<String>();
    /**
     * Logs the tag of the view a dialog passes on, so the test can tell which option was chosen; a
     * view without a tag logs null.
     */
    private final View.OnClickListener tags = new View.OnClickListener() {
        public void onClick(View v) { calls.add("tag " + v.getTag()); }
    };

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
     * dialog has no view with that id.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void exitLoginShowsTheTextsOfItsModeAndReportsTheButtonWithTheMode() {
        ExitLoginDialog dialog = new ExitLoginDialog(activity);
        dialog.setExitLoginCallback(new ExitLoginCallBack() {
            public void exitLogin(int type, int choice) { calls.add(type + "/" + choice); }
        });
        // In EXIT_LOGIN mode, confirm reports type 2 with choice 1 and closes the dialog.
        dialog.showDialog(ExitLoginDialog.EXIT_LOGIN);
        assertEquals("Log out of this account?", text(dialog, R.id.del_title_tv));
        dialog.findViewById(R.id.del_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        // The extra 3 is the section number placed in the question; cancel in this mode then
        // reports type 1 with choice 11.
        dialog.showDialog(ExitLoginDialog.CHANGE_SETION_C46S, 3);
        assertEquals("Switching to section 3 takes a while. Switch now?", text(dialog, R.id.del_title_tv));
        assertEquals("Yes", text(dialog, R.id.del_confirm_btn));
        dialog.findViewById(R.id.del_cancel_btn).performClick();
        assertEquals("[2/1, 1/11]", calls.toString());
    }

    @Test
    public void delayShowAddsTheChosenDelayToItsTime() {
        DelayShowDialog dialog = DelayShowDialog.init(activity);
        // The base time is 1000, and the callback gets the base plus the delay in seconds together
        // with the delay's label: 10min gives 1000+600=1600, and 24h gives 1000+86400=87400.
        dialog.showDialog(1000, new TCallBack<Long, String>() {
            public void call(Long time, String key) { calls.add(time + " " + key); }
        });
        assertEquals("Show again in 10min", text(dialog, R.id.tv_delay_time2));
        dialog.findViewById(R.id.tv_delay_time2).performClick();
        assertFalse(dialog.isShowing());
        // The first pick closed the dialog, so it is reopened; the callback from showDialog still
        // handles the second pick.
        dialog.show();
        dialog.findViewById(R.id.tv_delay_time5).performClick();
        assertEquals("[1600 10min, 87400 24h]", calls.toString());
    }

    @Test
    public void switchDialogsShowTheirModeAndHandTheChosenOptionOn() {
        SeparateSwitchOperateDialog separate = new SeparateSwitchOperateDialog(activity);
        // CHANGE_AVATAR shows a single option and hides the second one; clicking it logs tag 1.
        separate.showDialog(SeparateSwitchOperateDialog.CHANGE_AVATAR, "1", tags);
        assertEquals("Take a photo", text(separate, R.id.dsso_tv1));
        assertEquals(View.GONE, separate.findViewById(R.id.dsso_tv2).getVisibility());
        separate.findViewById(R.id.dsso_tv1).performClick();
        // EMAIL_NOTICE shows the second option; clicking it logs tag 2 and closes the dialog.
        separate.showDialog(SeparateSwitchOperateDialog.EMAIL_NOTICE, "0", tags);
        assertEquals("Send the check again", text(separate, R.id.dsso_tv2));
        separate.findViewById(R.id.dsso_tv2).performClick();
        assertFalse(separate.isShowing());

        SwitchOperateDialog single = new SwitchOperateDialog(activity);
        single.showDialog(9, tags);
        // Mode 9 shows the built-in password notice.
        assertEquals("888888 is the camera's built-in password and can't be set", text(single, R.id.dso_content_tv));
        // Cancel closes the dialog without reaching the listener; only the later confirm logs,
        // with tag null.
        single.findViewById(R.id.dso_cancel_tv).performClick();
        assertFalse(single.isShowing());
        single.showDialog(9, tags);
        single.findViewById(R.id.dso_confirm_tv).performClick();
        assertFalse(single.isShowing());
        assertEquals("[tag 1, tag 2, tag null]", calls.toString());
    }
}

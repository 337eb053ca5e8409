/*
 * Drives Share2TwitterActivity from a ShareBean. The screen shows the bean's title and prefills
 * the editor with its note, and send hands the edited text, with the link appended, to ShareSDK. A
 * done answer toasts and finishes the screen, while an error answer is logged and the screen stays
 * open. The sharesdk.answer property chooses the answer and is cleared after each test.
 */
package vstc.AKCXKJ.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vstc.AKCXKJ.bean.reqeust.ShareBean;
import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class Share2TwitterActivityTest {

    @After
    public void clearAnswer() {
        System.clearProperty("sharesdk.answer");
    }

    static Share2TwitterActivity sendEdited(String text) throws InterruptedException {
        ShareBean bean = new ShareBean("Title", "Note", "http://127.0.0.1/news/7.html", null);
        Share2TwitterActivity activity = Robolectric.buildActivity(Share2TwitterActivity.class,
                new Intent().putExtra("share", bean)).setup().get();
        // The title and note checks run before editing, so every caller also proves the prefill.
        assertEquals("Title", ((TextView) activity.findViewById(R.id.tv_share_title)).getText().toString());
        EditText edit = activity.findViewById(R.id.et_share_text);
        assertEquals("Note", edit.getText().toString());
        edit.setText(text);
        activity.findViewById(R.id.tv_send).performClick();
        // The screen finishes on complete and logs an error or cancel.
        for (int i = 0; i < 100 && !activity.isFinishing() && ShadowLog.getLogsForTag("LogTools").stream().noneMatch(l -> l.msg.startsWith("分享")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The activity is returned whether or not the share answered within about two seconds; the
        // callers assert the outcome themselves.
        return activity;
    }

    @Test
    public void sendSharesTheEditedTextWithTheLinkAndCloses() throws Exception {
        Share2TwitterActivity activity = sendEdited("Look at this");
        // The edited text and the link are joined by one space, "Look at this" followed by the
        // bean's URL, and the logged title is null.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg
                .startsWith("Twitter share {title=null, text=Look at this http://127.0.0.1/news/7.html"));
        assertEquals(activity.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedShareKeepsTheScreenOpen() throws Exception {
        System.setProperty("sharesdk.answer", "error");
        Share2TwitterActivity activity = sendEdited("Look at this");
        assertTrue(ShadowLog.getLogsForTag("LogTools").stream().anyMatch(l -> l.msg.equals("分享失败Twitter refused the share")));
        // An error answer must not close the screen, unlike a done answer.
        assertFalse(activity.isFinishing());
    }
}

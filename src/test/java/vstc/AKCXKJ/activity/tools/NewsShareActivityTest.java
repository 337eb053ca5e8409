/*
 * Exercises the news screen, which loads the news link into a web view behind a loading dialog.
 * Its share icon opens a platform list whose rows lead either to ShareSDK or to
 * Share2TwitterActivity. The helpers build on each other: open builds the screen from a
 * MessageDetails, choose taps share and then a dialog row, and shareTo also waits for the share to
 * answer. The system property sharesdk.answer selects an error or cancel answer, and it is cleared
 * after each test so it cannot leak into the next.
 */
package vstc.AKCXKJ.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vstc.AKCXKJ.bean.reqeust.ShareBean;
import vstc.AKCXKJ.bean.results.MessageDetails;
import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class NewsShareActivityTest {
    /**
     * A local address that the shadow web view only records; the ShareSDK log line is also checked
     * to carry it.
     */
    static final String URL = "http://127.0.0.1/news/7.html";

    @After
    public void clearAnswer() {
        System.clearProperty("sharesdk.answer");
    }

    static NewsShareActivity open() {
        // The fourth argument is left null, since only the title, the note and the URL are checked
        // here.
        MessageDetails news = new MessageDetails("Title", "Note", URL, null);
        return Robolectric.buildActivity(NewsShareActivity.class, new Intent().putExtra("news", news)).setup().get();
    }

    /** Taps share and picks the row of the platform dialog. */
    static void choose(NewsShareActivity activity, int row) {
        activity.findViewById(R.id.iv_share_icon).performClick();
        // The platform dialog exists only after the main looper has run the click's work.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    /** Chooses the row and waits for what ShareSDK answers. */
    static void shareTo(NewsShareActivity activity, int row) throws InterruptedException {
        choose(activity, row);
        // The listener answers on ShareSDK's thread: a toast when done, a log line on error or cancel.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null
                && ShadowLog.getLogsForTag("LogTools").stream().noneMatch(l -> l.msg.startsWith("分享")); i++) {
            // Each round sleeps 20 ms and then runs posted main-thread work, so after 100 rounds
            // (about two seconds) the wait ends even if nothing answered.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Registering a PackageInfo for com.tencent.mm makes the package manager report that app
        // as installed; the not-installed test skips this step.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsTheNewsAndSharesItToWeChat() throws Exception {
        installWeChat();
        NewsShareActivity activity = open();
        WebView web = activity.findViewById(R.id.wv_newscontent);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // The loading dialog is the latest one shown while the page loads, and finishing the page
        // must dismiss it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertFalse(loading.isShowing());

        // Row 2 of the platform dialog is the entry these tests pair with com.tencent.mm; row 6
        // opens Share2TwitterActivity instead.
        shareTo(activity, 2);
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("url=" + URL));
        assertEquals(activity.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedOrCancelledShareIsLoggedWithoutTheDoneMessage() throws Exception {
        installWeChat();
        System.setProperty("sharesdk.answer", "error");
        shareTo(open(), 2);
        assertTrue(ShadowLog.getLogsForTag("LogTools").stream().anyMatch(l -> l.msg.equals("分享失败Wechat refused the share")));

        // Clearing the log keeps the first share's line from satisfying the check on the second.
        ShadowLog.clear();
        System.setProperty("sharesdk.answer", "cancel");
        shareTo(open(), 2);
        assertTrue(ShadowLog.getLogsForTag("LogTools").stream().anyMatch(l -> l.msg.equals("分享失取消")));
        // Neither the error answer nor the cancel answer may show any toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutWeChatNothingIsSharedAndTheUserIsTold() {
        NewsShareActivity activity = open();
        choose(activity, 2);
        assertEquals(activity.getString(R.string.share_wechat_not_installed), ShadowToast.getTextOfLatestToast());
        // An empty ShareSDK log means nothing was handed to it.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").isEmpty());
    }

    @Test
    public void twitterOpensItsShareScreenWithTheNews() {
        NewsShareActivity activity = open();
        choose(activity, 6);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share2TwitterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, ((ShareBean) next.getSerializableExtra("share")).getUrl());
    }

    @Test
    public void withoutNewsItCloses() {
        // The screen is built with no news extra at all.
        assertTrue(Robolectric.buildActivity(NewsShareActivity.class).setup().get().isFinishing());
    }
}

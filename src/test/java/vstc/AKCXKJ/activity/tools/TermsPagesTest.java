/*
 * Checks the two legal screens. ServiceTermsActivity loads a fixed terms page into a web view,
 * keeps followed links inside that view, and closes on the back key or its back icon.
 * ProtectionAgreementActivity shows the privacy policy string and closes from its back icon.
 */
package vstc.AKCXKJ.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class TermsPagesTest {

    @Test
    public void serviceTermsLoadsTheChineseTermsPageAndBackClosesIt() {
        ServiceTermsActivity activity = Robolectric.buildActivity(ServiceTermsActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.wb_content);
        // Robolectric's WebView records the address without fetching it.
        assertEquals("https://console.appvendor.example/D004_protocol_cn.html", shadowOf(web).getLastLoadedUrl());
        // A true return means the screen's client handles the link itself, and the last loaded
        // address shows that it loaded the link into the same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://console.appvendor.example/next.html"));
        assertEquals("https://console.appvendor.example/next.html", shadowOf(web).getLastLoadedUrl());
        // The back key is sent straight to onKeyDown, so the web view's history plays no part in
        // this check.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // A fresh screen is needed because the first one is already finishing after the back key.
        ServiceTermsActivity other = Robolectric.buildActivity(ServiceTermsActivity.class).setup().get();
        other.findViewById(R.id.iv_back).performClick();
        // ButterKnife's click debouncing turns clicks back on through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void protectionAgreementShowsThePolicyAndBackClosesIt() {
        ProtectionAgreementActivity activity = Robolectric.buildActivity(ProtectionAgreementActivity.class).setup().get();
        assertEquals(activity.getString(R.string.privacy_policy_content),
                ((TextView) activity.findViewById(R.id.tv_contetn)).getText().toString());
        // This is checked first so that closing is seen to come from the back icon and not from
        // setup.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_back).performClick();
        // As on the terms screen, the click takes effect only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

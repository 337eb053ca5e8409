/*
 * Checks two add-camera guides. The 4G intro's next button starts the scanner with is4G set, and
 * the hand-add instruction page loads an English or a Chinese page by locale, with back closing
 * it.
 */
package vstc.AKCXKJ.activity.addcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class AddCameraGuidesTest {

    @Test
    public void the4GIntroLeadsToTheScannerFor4G() {
        Add4GCaneraActivity intro = Robolectric.buildActivity(Add4GCaneraActivity.class).setup().get();
        intro.findViewById(R.id.add4_gcanera_tv_next).performClick();
        Intent scan = shadowOf(intro).getNextStartedActivity();
        assertEquals(ScanAddActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("is4G", false));
    }

    @Test
    public void theHandAddInstructionsArePickedByCountry() {
        HandaddInstructionActivity en = Robolectric.buildActivity(HandaddInstructionActivity.class).setup().get();
        assertEquals("https://app-faq.example/iOS_add/en/Add.html", shadowOf((WebView) en.findViewById(R.id.ahi_webview)).getLastLoadedUrl());
        // The locale is switched before a second screen is built, and that screen loads the cn
        // page instead of the en one.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        HandaddInstructionActivity cn = Robolectric.buildActivity(HandaddInstructionActivity.class).setup().get();
        assertEquals("https://app-faq.example/iOS_add/cn/Add.html", shadowOf((WebView) cn.findViewById(R.id.ahi_webview)).getLastLoadedUrl());
        cn.findViewById(R.id.ahi_back_relative).performClick();
        assertTrue(cn.isFinishing());
    }
}

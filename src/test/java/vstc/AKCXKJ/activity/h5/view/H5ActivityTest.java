package vstc.AKCXKJ.activity.h5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import vstc.AKCXKJ.activity.h5.H5Info;
import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void aGooglePurchaseFromThePageAnswersUnpaidAndThePageSaysSo() {
        H5Info info = new H5Info();
        info.url = "https://billing.example/v2/Android?oemid=OEM&uid=VSTC1";
        info.uid = "VSTC1";
        H5Activity page = Robolectric.buildActivity(H5Activity.class, new Intent().putExtra("h5_Info", info)).setup().get();
        BridgeWebView webView = page.findViewById(R.id.webView);
        // Robolectric's web view records the last address instead of fetching it, so this shows
        // the page opened the info's url.
        assertEquals(info.url, shadowOf(webView).getLastLoadedUrl());

        // The data parameter is the URL-encoded JSON payload, and encoding keeps its quotes and
        // braces intact inside the query.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "bridge://call/googlePay?id=1&data="
                + Uri.encode("{\"productId\":\"cloud_7d\",\"orderId\":\"A-1\"}"));
        // Idling lets the bridge handler's posted work show the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(com.common.R.string.cloud_pay_failure),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // Result code 0 means the screen never set a paid result before finishing.
        assertEquals(0, shadowOf(page).getResultCode());
    }
}

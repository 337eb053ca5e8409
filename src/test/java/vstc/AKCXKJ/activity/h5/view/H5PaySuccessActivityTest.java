/*
 * Follows a settled order from the recharge page to the success screen and back. A paySuccessPage
 * bridge call from the recharge web view starts H5PaySuccessActivity. The test builds that screen
 * from the very intent that was started, checks what it shows, and takes the RESULT_OK intent it
 * finishes with. It then hands that intent back to the recharge page, which must reload its start
 * url.
 */
package vstc.AKCXKJ.activity.h5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.dralenex.cloudstorage.feature.view.RechargeCardActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class H5PaySuccessActivityTest {

    @Test
    public void aSettledOrderShowsItsSuccessAndReturnsToTheStartPage() {
        Intent start = new Intent().putExtra("url", "https://coupon-web.example/").putExtra("userid", "u1").putExtra("authkey", "ak1");
        RechargeCardActivity recharge = Robolectric.buildActivity(RechargeCardActivity.class, start).setup().get();
        BridgeWebView webView = recharge.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "bridge://call/paySuccessPage?id=1&data="
                + Uri.encode("{\"title\":\"7-day cloud\",\"money\":\"1.99\",\"orderId\":\"A-1\",\"type\":\"orderSettlement\"}"));
        // The started intent is the only link between the two screens, so it is reused as it is to
        // build the success screen.
        Intent open = shadowOf(recharge).getNextStartedActivity();
        assertEquals(H5PaySuccessActivity.class.getName(), open.getComponent().getClassName());

        H5PaySuccessActivity success = Robolectric.buildActivity(H5PaySuccessActivity.class, open).setup().get();
        assertEquals(success.getString(R.string.cstorage_msg_pay_success), ((TextView) success.findViewById(R.id.tv_success)).getText().toString());
        // The order number shown comes from the orderId field of the bridge payload.
        assertEquals("A-1", ((TextView) success.findViewById(R.id.tv_order_no)).getText().toString());
        success.findViewById(R.id.btn_complete).performClick();
        assertTrue(success.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        Intent result = shadowOf(success).getResultIntent();
        // The amount is the "money" field of the bridge payload, passed through unchanged.
        assertEquals("1.99", result.getStringExtra("paymentAmount"));

        // Moving the page away first means the next assertion proves a reload rather than the
        // address loaded at start.
        webView.loadUrl("https://coupon-web.example/order");
        shadowOf(recharge).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("https://coupon-web.example/", web.getLastLoadedUrl());
    }
}

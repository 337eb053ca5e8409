/*
 * Follows the coupon web page through its native bridge. The test feeds the page's calls to the
 * WebViewClient and reads the answers from the last javascript: URL the WebView loaded. The first
 * test opens the page the way the cloud button helper does, looks up a product, picks a coupon in
 * CouponActivity, returns it to the page and then asks to pay. The second test checks
 * CouponActivity's messages for an empty and an unknown card number.
 */
package cn.dralenex.cloudstorage.feature.view;

import static cn.dralenex.cloudstorage.CloudData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralenex.cloudstorage.CloudData;
import cn.dralenex.cloudstorage.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import vstc.AKCXKJ.activity.CloudStoragePayActivity;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.cloud.CloudButtoClickHelper;

@RunWith(RobolectricTestRunner.class)
public class RechargeCardActivityTest {

    private final CloudData cloud = new CloudData();

    @Before
    public void setUp() throws Exception {
        cloud.data.put("products", new org.json.JSONArray().put(new JSONObject().put("productId", "cloud_7d").put("title", "7-day cloud").put("price", "1.99")));
        cloud.data.put("users", new JSONObject().put("u1", new JSONObject().put("authkey", "ak1").put("balance", "5.00")));
        // Card CARD-0001 belongs to product cloud_7d, the product the page asks about; no card
        // CARD-9999 is served.
        cloud.data.put("cards", new JSONObject().put("CARD-0001", new JSONObject().put("id", "c1").put("code", "CARD-0001").put("name", "7 days free").put("productId", "cloud_7d")));
        cloud.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The page calls a native handler through the bridge. */
    private static void pageCalls(BridgeWebView webView, String handler, String data) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "bridge://call/" + handler + "?id=7&data=" + Uri.encode(data));
    }

    private RechargeCardActivity openCouponPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The account is put in place before openCoupon, matching the served user u1 and its key
        // ak1.
        MySharedPreferenceUtil.putString(app, "userid", "u1");
        LoginData.LOGIN_SUCESS_AUTHKEY_NEW = "ak1";
        CloudButtoClickHelper.getInstance().openCoupon(app);
        // Under Robolectric, openCoupon only records the start on the application, so the screen
        // is built here from the intent it started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(RechargeCardActivity.class, intent).setup().get();
    }

    @Test
    public void loadsProductsForThePageAndHandsItTheChosenCoupon() throws Exception {
        RechargeCardActivity activity = openCouponPage();
        final BridgeWebView webView = activity.findViewById(R.id.webView);
        final ShadowWebView web = shadowOf(webView);
        assertEquals("https://coupon-web.example/", web.getLastLoadedUrl());
        // The page request must carry the oemid header.
        assertEquals("AKCXKJ", web.getLastAdditionalHttpHeaders().get("oemid"));

        pageCalls(webView, "queryProductInfo", "[\"cloud_7d\"]");
        // The product lookup goes through the server, so the answer arrives later as a
        // javascript:bridge.onAnswer URL that carries the product title.
        waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:bridge.onAnswer"));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("7-day cloud"));

        pageCalls(webView, "displayDiscountCoupon", "{\"productId\":\"cloud_7d\"}");
        // displayDiscountCoupon opens CouponActivity at once, with the product taken from the
        // call's data.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("cloud_7d", open.getStringExtra("productId"));

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, open).setup().get();
        ((EditText) coupons.findViewById(R.id.et_card_number)).setText("CARD-0001");
        // Adding the card goes through the server; afterwards the list shows one row with a name.
        coupons.findViewById(R.id.btn_add).performClick();
        final LinearLayout list = coupons.findViewById(R.id.ll_coupons);
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_name) != null);
        list.getChildAt(0).performClick();
        // Choosing a row finishes CouponActivity with the chosen coupon as its result.
        assertTrue(coupons.isFinishing());
        Intent chosen = shadowOf(coupons).getResultIntent();

        // The result is delivered against the same intent that started CouponActivity. The page is
        // then told through a bridge.onCall with a ticketSelect call that carries the card code.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, chosen);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:bridge.onCall(") && web.getLastLoadedUrl().contains("ticketSelect")
                && web.getLastLoadedUrl().contains("CARD-0001"));

        // The page asks to pay: the app's pay screen opens with the order.
        pageCalls(webView, "payPage", "{\"orderID\":\"A-1\",\"productID\":\"cloud_7d\",\"localizedTitle\":\"7-day cloud\",\"money\":\"1.99\"}");
        // payPage opens the app's pay screen straight away, and its payParams hold the order id.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudStoragePayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("payParams").contains("A-1"));
    }

    @Test
    public void anEmptyOrWrongCardNumberGetsItsMessage() throws Exception {
        // CouponActivity is opened directly, with the API host, user and key given as extras.
        Intent open = new Intent().putExtra("couponApiHost", "https://backend.example/").putExtra("userid", "u1").putExtra("authkey", "ak1");
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, open).setup().get();
        final TextView msg = activity.findViewById(R.id.tv_msg);

        activity.findViewById(R.id.btn_add).performClick();
        // The empty-number message is already shown when the click returns, so no wait is needed.
        assertEquals(activity.getString(R.string.cstorage_msg_input_card_number), msg.getText().toString());

        ((EditText) activity.findViewById(R.id.et_card_number)).setText("CARD-9999");
        activity.findViewById(R.id.btn_add).performClick();
        // An unknown number needs the server's answer before the error shows.
        waitFor(() -> activity.getString(R.string.cstorage_msg_card_number_error).equals(msg.getText().toString()));
        LinearLayout list = activity.findViewById(R.id.ll_coupons);
        // With no coupon added, the list's only row is a TextView that shows the no-coupon
        // message.
        assertEquals(activity.getString(R.string.cstorage_msg_no_coupon), ((TextView) list.getChildAt(0)).getText().toString());
    }
}

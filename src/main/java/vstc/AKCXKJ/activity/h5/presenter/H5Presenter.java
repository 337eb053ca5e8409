/*
 * Connects a BridgeWebView to the H5 screen. initWeb registers two kinds of handlers: value
 * handlers that answer the page with fixed values such as user id, token, language and card
 * details, and call handlers that turn the page's calls into H5Contract.View actions. It also
 * reports page titles and finished loads to the view. Scan results come back later through
 * scanCouponResult to the callback saved at the page's last scanPage call, and a chosen coupon is
 * pushed to the page with ticketSelect.
 */
package vstc.AKCXKJ.activity.h5.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.dralenex.cloudstorage.entity.Coupon;
import cn.dralenex.cloudstorage.entity.PayParams;

import com.alibaba.fastjson.JSON;
import com.common.http.HttpUtils;
import com.common.mvp.BasePresenter;
import com.common.util.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.pay.library.bean.JsPayParams;

import java.util.Locale;

import org.json.JSONObject;

import vstc.AKCXKJ.activity.h5.H5Info;
import vstc.AKCXKJ.activity.h5.contract.H5Contract;

/**
 * H5 页面与网页的交互：向网页提供用户和设备信息，把网页的调用交给界面
 */
public class H5Presenter implements BasePresenter {

    private final H5Contract.View mView;
    /**
     * Replaced at each scanPage call and never cleared, so a later scanCouponResult answers the
     * most recent request again.
     */
    private CallBackFunction mScanPageFunction;
    /**
     * One-shot flag set by setClearHistory and used up by the next finished page load.
     */
    private boolean isClearHistory;

    public H5Presenter(H5Contract.View view) {
        mView = view;
    }

    public void initWeb(final BridgeWebView webView, H5Info info) {
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            protected void onCustomPageFinishd(WebView view, String url) {
                super.onCustomPageFinishd(view, url);
                // Clearing after the new page finishes leaves that page as the only history entry;
                // the flag is reset so later loads keep their history.
                if (isClearHistory) {
                    view.clearHistory();
                    isClearHistory = false;
                }
                mView.closeDialog();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mView.setTitle(title);
            }
        });

        // #3584DB splits into 0x35, 0x84 and 0xDB, so the page gets "[53,132,219]".
        int color = Color.parseColor("#3584DB");
        String flowPageColor = "[" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "]";
        // Each value is read once here and captured, so a user id or token that changes later is
        // not seen by the page until initWeb runs again.
        value(webView, "getUserid", HttpUtils.getUserid());
        value(webView, "getAuthkey", HttpUtils.getToken());
        value(webView, "getLanguage", Locale.getDefault().getLanguage());
        value(webView, "getUid", info.uid);
        value(webView, "getIccid", info.ccid);
        value(webView, "signalStrength", info.signa);
        value(webView, "getOperator", info.operator);
        value(webView, "getFlowPageColor", flowPageColor);
        // Every name goes to the same dispatcher; "googlePay" has no case of its own and reaches
        // the default branch.
        String[] calls = {"configNavigationBarColor", "configNavigationBarOrder", "configNavigationBarOrderCno",
                "configNavigationBarRightButtons", "configNavigationBarHidden", "configStatusBarHidden", "configStatusBarStyle",
                "scanPage", "displayDiscountCoupon", "newPage", "payPage", "paySuccessPage", "googlePay"};
        for (String method : calls) {
            call(webView, method);
        }
    }

    public void setClearHistory() {
        isClearHistory = true;
    }

    public void scanCouponResult(String result) {
        if (mScanPageFunction != null) {
            mScanPageFunction.onCallBack(result);
        }
    }

    public void ticketSelect(BridgeWebView webView, Coupon coupon) {
        if (coupon == null) return;
        // The coupon is sent as JSON made by fastjson; the page's reply is only logged.
        webView.callHandler("ticketSelect", JSON.toJSONString(coupon), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.i("ticketSelect -> " + data);
            }
        });
    }

    private void value(BridgeWebView webView, final String method, final String value) {
        webView.registerHandler(method, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's data is ignored; when the page gives no callback, nothing is
                // answered.
                if (function != null) function.onCallBack(value);
            }
        });
    }

    private void call(BridgeWebView webView, final String method) {
        webView.registerHandler(method, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("js -> " + method + " " + data);
                switch (method) {
                    case "configNavigationBarColor": mView.configNavigationBarColor(data); break;
                    case "configNavigationBarOrder": mView.configNavigationBarOrder(data); break;
                    case "configNavigationBarOrderCno": mView.configNavigationBarOrderCno(data); break;
                    case "configNavigationBarRightButtons": mView.configNavigationBarRightButtoninfo(data); break;
                    // Anything but exactly "0", null included, hides the bar.
                    case "configNavigationBarHidden": mView.configNavigationBarHidden(!TextUtils.equals("0", data)); break;
                    case "configStatusBarHidden": mView.configStatusBarHidden(!TextUtils.equals("0", data)); break;
                    case "configStatusBarStyle": mView.configStatusBarStyle(TextUtils.equals("0", data)); break;
                    // The callback is kept before the scan opens so that the result can be sent
                    // back once scanning ends.
                    case "scanPage": mScanPageFunction = function; mView.scanPage(); break;
                    // Malformed or null data becomes an empty object, so productId is then "".
                    case "displayDiscountCoupon": mView.displayDiscountCoupon(json(data).optString("productId")); break;
                    case "newPage": mView.newPage(data); break;
                    case "payPage": mView.payPage(payParams(json(data))); break;
                    case "paySuccessPage": {
                        JSONObject o = json(data);
                        mView.paySuccessPage(o.optString("title"), o.optString("money"), o.optString("orderId"), o.optString("type"));
                        break;
                    }
                    // Empty data is read as "{}", giving JsPayParams with no fields set.
                    default: mView.googleBuyAction(JSON.parseObject(TextUtils.isEmpty(data) ? "{}" : data, JsPayParams.class)); break;
                }
            }
        });
    }

    /** iap 为 "true" 时 price（美元）转为分 */
    private static PayParams payParams(JSONObject o) {
        // A missing or non-numeric price gives 0.
        double price = o.optDouble("price", 0);
        if (TextUtils.equals("true", o.optString("iap"))) {
            // Example: iap "true" and price 4.5 give 450; any other iap value keeps 4.5, which the
            // int cast below truncates to 4.
            price = price * 100;
        }
        return new PayParams(o.optString("iap"), null, o.optString("orderID"), o.optString("productID"),
                o.optString("localizedTitle"), o.optString("localizedDescription"), (int) price, o.optString("money"));
    }

    /**
     * Null or malformed data gives an empty object, so the opt reads that follow return their
     * defaults instead of throwing.
     */
    private static JSONObject json(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}

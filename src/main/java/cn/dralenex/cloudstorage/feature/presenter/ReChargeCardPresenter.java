/*
 * Connects a BridgeWebView page to the native recharge-card screen. initWeb sets a page client,
 * registers one bridge handler per name and installs a chrome client. Seven handlers answer with
 * values fixed at registration. The rest are routed by name to the view or to a parse-and-forward
 * helper. Three pieces of state live between calls: the pending scan callback, which
 * scanCouponResult answers later; a cached product-info JSON string; and a one-shot
 * history-clearing flag set by setClearHistory. Since handlers are registered inside initWeb, it
 * has to run before the page calls any of them.
 */
package cn.dralenex.cloudstorage.feature.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.common.CommonCallback;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.entity.Coupon;
import cn.dralenex.cloudstorage.entity.PayParams;
import cn.dralenex.cloudstorage.entity.ProductInfo;
import cn.dralenex.cloudstorage.feature.contract.RechargeCardContract;
import cn.dralenex.cloudstorage.feature.model.ProductInfoQuerier;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充次卡WebView
 */
public class ReChargeCardPresenter implements RechargeCardContract.Presenter{

    private RechargeCardContract.View mView;
    private ProductInfoQuerier mProductInfoQuerier;
    /**
     * Reply channel from the most recent scanPage call. Each new call replaces it, and nothing
     * here clears it, so every later scan result goes back to the latest caller.
     */
    private CallBackFunction mScanPageFunction;
    /**
     * JSON from the first non-empty product query. Once it is set, every later queryProductInfo
     * call gets this string whatever ids it asks for.
     */
    private String mCacheProductInfoJson;
    /**
     * One-shot flag: the next finished page load clears WebView history and then resets it.
     */
    private boolean isClearHistory;

    public ReChargeCardPresenter(RechargeCardContract.View chargeCardView, ProductInfoQuerier productInfoQuerier, Activity activity) {
        mView = chargeCardView;
        mProductInfoQuerier = productInfoQuerier;
        this.mContent = activity;
    }

    /**
     * The Activity passed to the constructor, used as the Context for alert dialogs and their
     * string resources.
     */
    private Context mContent;
    // android与js交互
    @Override
    public void initWeb(final BridgeWebView webview, String userid, String authkey,
                        String language, String iccid, String signalStrength, String operator,int color) {
        // A token with no work behind it, only a dispose flag, so that showLoading and
        // dismissLoading can share one handle.
        Disposable d = getEmptyDisposable();
        mView.showLoading(d);
        // ************* 初始化Webview *************
        final Disposable disposable = d;
        webview.setWebViewClient(new BridgeWebViewClient(webview) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            protected void onCustomPageFinishd(WebView view, String url) {
                super.onCustomPageFinishd(view, url);
                Logger.d("页面加载完成 onCustomPageFinishd url = %s", url);
                // Clearing after the load finishes makes the page that just loaded the bottom of
                // the back stack. Resetting the flag limits this to one load per setClearHistory
                // call.
                if (isClearHistory) {
                    view.clearHistory();
                    isClearHistory = false;
                }
                // Once the token reports disposed, later page loads skip dismissLoading.
                if(!disposable.isDisposed()) mView.dismissLoading(disposable);
                // Every finished load, including in-page navigations, notifies the page through
                // WindowLoading.
                callWindowLoading(webview);
            }
        });

        // Splits a packed ARGB int into its RGB channels and drops alpha. For example, 0xFF3366CC
        // gives r=51, g=102, b=204, sent as "[51,102,204]".
        int r = (color & 0x00ff0000)>>16;
        int g = (color & 0x0000ff00)>>8;
        int b = (color & 0x000000ff);
        String flowPageColor = "[" + r + ","+ g + "," + b + "]";

        // ***************** 注册方法 *****************
        // JS调用该方法，返回User id
        registerDefNativeCallHandler(webview, "getUserid", userid);
        // JS调用该方法，返回用户AuthKey
        registerDefNativeCallHandler(webview, "getAuthkey", authkey);
        // JS调用该方法，返回APP使用的语言
        registerDefNativeCallHandler(webview, "getLanguage", language);
        //JS call this method ,return the iccid
        registerDefNativeCallHandler(webview, "getIccid", iccid);
        //JS call this method ,return the signal strength
        registerDefNativeCallHandler(webview, "signalStrength", signalStrength);
        //JS call this method ,return the operator
        registerDefNativeCallHandler(webview, "getOperator", operator);
        //JS call this method ,return the color
        registerDefNativeCallHandler(webview, "getFlowPageColor", flowPageColor);
        //JS call this method ,set the navigation bar color
        registerNativeCallHandler(webview, "configNavigationBarColor");
        //JS call this method ,set the order
        registerNativeCallHandler(webview, "configNavigationBarOrder");
        //JS call this method ,set the order cno
        registerNativeCallHandler(webview, "configNavigationBarOrderCno");
        //JS call this method ,set the right buttons
        registerNativeCallHandler(webview, "configNavigationBarRightButtons");
        //JS call this method ,set whether the navigation bar is hidden
        registerNativeCallHandler(webview, "configNavigationBarHidden");
        //JS call this method ,set whether the StatusBar is hidden
        registerNativeCallHandler(webview, "configStatusBarHidden");
        //JS call this method ,set the StatusBar style
        registerNativeCallHandler(webview, "configStatusBarStyle");
        //JS call this method ,open the scan page
        registerNativeCallHandler(webview, "scanPage");

        //JS call this method ,manually show coupon
        registerNativeCallHandler(webview, "displayDiscountCoupon");

        //JS call this method ,open the url
        registerNativeCallHandler(webview, "newPage");
        //JS call this method ,open the pay page
        registerNativeCallHandler(webview, "payPage");
        //JS call this method ,open the pay success page
        registerNativeCallHandler(webview, "paySuccessPage");

        // 查询产品信息
        registerNativeCallHandler(webview, "queryProductInfo");

        // Page titles are forwarded to the view. JS alerts become native dialogs, and confirms are
        // logged and left to the default handling.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.d("接受到标题 title = %s", title);
                mView.setTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                Logger.d("onJsAlert url" + url + " message *" + message + "result*" + result.toString());
                // The dialog cannot be cancelled, so its confirm button is the only way to release
                // the waiting script through result.confirm().
                AlertDialog.Builder builder = new AlertDialog.Builder(mContent);
                builder.setMessage(message).setPositiveButton(mContent.getResources().getString(R.string.cstorage_btn_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        result.confirm();
                    }
                }).setCancelable(false).show();
                // Returning true tells WebView that this dialog takes over the alert, so it shows
                // none of its own.
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Logger.d("onJsConfirm url" + url + " message *" + message + "result*" + result.toString());
                return super.onJsConfirm(view, url, message, result);
            }
        });
    }

    @Override
    public void setClearHistory() {
        isClearHistory = true;
    }

    /**
     * Calls the page's WindowLoading handler with no data. The page's reply is only logged.
     */
    public void callWindowLoading(BridgeWebView webview) {
        String method = "WindowLoading";
        webview.callHandler(method, null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Logger.d("调用js方法：method = %s data = %s", "WindowLoading", data);
            }
        });
    }

    @Override
    public void ticketSelect(BridgeWebView webview, Coupon coupon) {
        // A null coupon sends nothing. Otherwise the coupon is serialized with fastjson and passed
        // to the page's ticketSelect handler.
        if(coupon == null) return;
        String method = "ticketSelect";
        String data = JSON.toJSONString(coupon);
        webview.callHandler(method, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Logger.d("调用js方法：method = %s data = %s", "ticketSelect", data);
            }
        });
    }

    /**
     * Answers every call with the value captured at registration and ignores the incoming data.
     * The page therefore sees the values as they were when initWeb ran.
     */
    private void registerDefNativeCallHandler(BridgeWebView webview, final String method, final String value) {
        webview.registerHandler(method, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("来自js调用本地方法：method = %s data = %s", method, data);
                if(function != null){
                    function.onCallBack(value);
                }
            }
        });
    }

    /**
     * Dispatches on the method name captured at registration. Only scanPage and queryProductInfo
     * receive the reply function; every other branch leaves the page without an answer. Names that
     * match no branch do nothing.
     */
    private void registerNativeCallHandler(BridgeWebView webview, final String method) {
        webview.registerHandler(method, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("来自js调用本地方法：method = %s data = %s", method, data);
                if (TextUtils.equals("configNavigationBarColor", method)) {
                    Logger.d("mviewsetbar",data);
                    mView.configNavigationBarColor(data);
                } else if (TextUtils.equals("configNavigationBarHidden", method)) {
                    // Any data other than exactly "0", null included, means hidden. For example,
                    // "1" gives true and "0" gives false.
                    mView.configNavigationBarHidden(!TextUtils.equals("0", data));
                } else if (TextUtils.equals("configNavigationBarOrder", method)) {
                    mView.configNavigationBarOrder(data);
                } else if (TextUtils.equals("configNavigationBarOrderCno", method)) {
                    mView.configNavigationBarOrderCno(data);
                } else if (TextUtils.equals("configNavigationBarRightButtons", method)) {
                    mView.configNavigationBarRightButtoninfo(data);
                }else if (TextUtils.equals("configStatusBarHidden", method)) {
                    mView.configStatusBarHidden(!TextUtils.equals("0", data));
                }else if (TextUtils.equals("configStatusBarStyle", method)) {
                    // The mapping runs the other way here: the flag is true only when data is "0".
                    mView.configStatusBarStyle(TextUtils.equals("0", data));
                }else if (TextUtils.equals("scanPage", method)) {
                    processScanPage(data, function);
                }else if (TextUtils.equals("displayDiscountCoupon", method)) {
                    processDisplayDiscountCoupon(data);
                }else if (TextUtils.equals("newPage", method)) {
                    mView.newPage(data);
                }else if (TextUtils.equals("payPage", method)) {
                    processPayPageCall(data);
                }else if (TextUtils.equals("paySuccessPage", method)) {
                    processPaySuccessPage(data);
                }else if (TextUtils.equals("queryProductInfo", method)) {
                    processQueryProductInfo(data, function);
                }
            }
        });
    }

    @Override
    public void scanCouponResult(String productId) {
        // Results that arrive with no pending scan call are dropped.
        if(mScanPageFunction ==null) return;
        Logger.d("回调扫描结果 = %s", productId);
        mScanPageFunction.onCallBack(productId);
    }

    private void processScanPage(String data, CallBackFunction function) {
        // The function is kept rather than answered now; scanCouponResult answers it once the view
        // reports a result.
        mScanPageFunction = function;
        mView.scanPage();
    }

    private void processDisplayDiscountCoupon(String data) {
        // Invalid JSON leaves productId null. A missing key gives "" from optString. The view is
        // called in either case.
        String productId = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            productId = jsonObject.optString("productId");
        } catch (Exception e) {
            Logger.e(e, "Json解析出错");
        }
        mView.displayDiscountCoupon(productId);
    }

    /**
     * The data must be a JSON array, and each element is read with optString. If parsing fails,
     * the list stays empty and the query still goes ahead.
     */
    private void processQueryProductInfo(String data, final CallBackFunction backFunction) {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                ids.add(jsonArray.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e("ids = " + ids);

        // Without a querier, the page receives null.
        if(mProductInfoQuerier == null) {
            if(backFunction != null) backFunction.onCallBack(null);
            return;
        }
        // A cache hit answers at once and skips the query, even when the requested ids differ.
        if(!TextUtils.isEmpty(mCacheProductInfoJson)) {
            if(backFunction != null) backFunction.onCallBack(mCacheProductInfoJson);
            return;
        }
        mProductInfoQuerier.query(ids, new CommonCallback<List<ProductInfo>>() {
            @Override
            public void call(List<ProductInfo> productInfos) {
                // An empty or null result keeps the cache null, so the next call queries again;
                // the page receives null this time.
                if(productInfos == null || productInfos.isEmpty()){
                    mCacheProductInfoJson = null;
                }else {
                    mCacheProductInfoJson = JSON.toJSONString(productInfos);
                }
                Logger.d("查询到的产品信息toJson：" + mCacheProductInfoJson);
                if(backFunction != null) backFunction.onCallBack(mCacheProductInfoJson);
            }
        });
    }

    /**
     * A flag-only Disposable. dispose() sets it, isDisposed() reads it, and the AtomicBoolean
     * keeps both consistent across threads.
     */
    private Disposable getEmptyDisposable() {
        return new Disposable() {
            AtomicBoolean disposed = new AtomicBoolean(false);
            @Override
            public void dispose() {
                disposed.set(true);
            }
            @Override
            public boolean isDisposed() {
                return disposed.get();
            }
        };
    }

    /** {
     "iap" : "true",
     "productID" : "**",
     "localizedTitle" : "",
     "localizedDescription" : "",
     "price" : 9.00,
     "money" : 9.00,
     "orderID" : ""
     } */
    private void processPayPageCall(String data) {
        // Fields stay null and price stays 0 if the data is not valid JSON. Missing string keys
        // read as "".
        String orderId  = null;
        String iap  = null;
        String productId = null;
        String title  = null;
        String desc = null;
        String money = null;
        double price = 0.00;
        try {
            JSONObject jsonObject = new JSONObject(data);
            iap = jsonObject.optString("iap");
            orderId = jsonObject.optString("orderID");
            productId = jsonObject.optString("productID");
            title = jsonObject.optString("localizedTitle");
            desc = jsonObject.optString("localizedDescription");
            // A missing price gives NaN, and NaN later casts to int as 0.
            price = jsonObject.optDouble("price");
            // Only when iap is exactly "true" is price scaled by 100; otherwise it is passed
            // through. For example, a price of 9.00 with iap "true" becomes 900.
            if (TextUtils.equals("true",iap))//美金转为分
                price =price * 100;
            money = jsonObject.optString("money");
        } catch (JSONException e) {
            Logger.e(e, "Json解析出错");
        }
        // The int cast truncates toward zero, so a non-IAP price of 9.50 becomes 9.
        PayParams payModel = new PayParams(iap,null,orderId,productId,title,desc,(int) price,money);
        mView.payPage(payModel);
    }

    private void processPaySuccessPage(String data){
        String title  = null;
        String money  = null;
        String orderId  = null;
        String type  = null;
        try {
            // If parsing fails, all four values stay null. Missing keys read as "". The view is
            // called either way.
            JSONObject jsonObject = new JSONObject(data);
            title  = jsonObject.optString("title");
            money = jsonObject.optString("money");
            orderId = jsonObject.optString("orderId");
            type = jsonObject.optString("type");
        } catch (JSONException e) {
            Logger.e(e, "Json解析出错");
        }
        mView.paySuccessPage(title,money,orderId,type);
    }
}

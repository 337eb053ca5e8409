/*
 * Hosts the recharge-card and cloud-storage purchase web page in a JS-bridge web view and turns
 * the page's requests into native screens. initInjector reads the caller's extras and builds the
 * presenter with this activity as its view, initView finds the views, and initData has the
 * presenter set up the web view before loading the start URL. The contract's View methods then
 * drive the title bar, the order button, scanning, coupons, payment and new pages. Results from
 * the scan, coupon, pay and pay-success screens return through onActivityResult. The shared fields
 * pageCount and isShowOrder decide what a back press does and whether the placeholder title bar
 * shows.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.base.BaseActivity;
import cn.dralenex.cloudstorage.common.CSM;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.common.utils.ResourceHelper;
import cn.dralenex.cloudstorage.entity.Coupon;
import cn.dralenex.cloudstorage.entity.PayParams;
import cn.dralenex.cloudstorage.feature.contract.RechargeCardContract;
import cn.dralenex.cloudstorage.feature.model.ProductInfoQuerier;
import cn.dralenex.cloudstorage.feature.presenter.ReChargeCardPresenter;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import vstc.AKCXKJ.activity.h5.view.H5PaySuccessActivity;

/**
 * 充值卡
 */
public class RechargeCardActivity extends BaseActivity<RechargeCardContract.Presenter> implements RechargeCardContract.View {


    /**
     * Result code that the pay screen sends back on completion; any other result code for a pay
     * request reloads the web page instead.
     */
    private static final int PAYSUEECSS = 4660;//支付页面返回的支付完成结果码
    /**
     * The four RESULT_CODE_ values are used as request codes for startActivityForResult and are
     * told apart in onActivityResult.
     */
    private static final int RESULT_CODE_QRCODE = 100;//扫码 -> 检测摄像头权限
    private static final int RESULT_CODE_PAY = 200;//支付页面
    private static final int RESULT_CODE_SELECT_COUPON = 300;//选择优惠券页面
    private static final int RESULT_CODE_PAY_SUCCESS = 400;//支付成功页面

    /**
     * Both intents come from the caller's extras: the scan intent is started directly and also
     * handed to CouponActivity, while the pay intent gets its extras filled in by payPage.
     */
    private Intent qrCodeIntent;//二维码页面
    private Intent payIntent;//支付页面
    private PayParams mPayParams;

    /**
     * Set by openPaySuccessActivity to whether the payment was an order settlement; the
     * pay-success result then either reloads the start URL (true) or goes back (false).
     */
    private boolean isPay;

    private String uid;
    private String userid;//用户ID
    private String authkey;//用户信息秘钥
    private String couponApiHost;

    private boolean isCloudStorage;
    private String mUrl;
    private String ccid;
    private String signa;
    private String operator;

    private int themeColor;
    /**
     * Number of pages opened through newPage; it is kept at zero or above, and zero in
     * cloud-storage mode hides the placeholder title bar.
     */
    private int pageCount;

    private TextView morder;
    /**
     * "1" after the page sends right-button info, "0" after the order button is clicked or a new
     * page opens; "0" together with a non-empty ccid makes back step through web history instead
     * of leaving.
     */
    private String isShowOrder;
    private String orderUrl;

    private View mEmptyTitleBar;
    private RelativeLayout mRlTitleBar;
    private ImageButton mBtnClose;
    private TextView mTitle;
    private BridgeWebView mWebView;
    private RxPermissions mPermissions;

    private TipsDialog mTipsDialog;
    /**
     * Card number reported by the page, kept only when it is neither "0" nor the ccid passed in.
     */
    private String webCNo="0";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the web view so it releases its resources along with the activity.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.cstorage_activity_recharge_card;
    }

    @Override
    protected void initInjector() {
        // Theme color used for the placeholder title bar and as the fallback color for the toolbar
        // and status bar.
        themeColor = ResourceHelper.attr2Color(this, R.attr.cstorage_theme_color);
        uid = getIntent().getStringExtra("uid");
        userid = getIntent().getStringExtra("userid");
        authkey = getIntent().getStringExtra("authkey");
        couponApiHost = getIntent().getStringExtra("couponApiHost");
        qrCodeIntent = getIntent().getParcelableExtra("qrCodeIntent");
        payIntent = getIntent().getParcelableExtra("payIntent");

        isCloudStorage = getIntent().getBooleanExtra("isCloudStorage", false);
        mUrl = getIntent().getStringExtra("url");
        ccid = getIntent().getStringExtra("ccid");
        signa = getIntent().getStringExtra("signa");
        operator = getIntent().getStringExtra("operator");
        orderUrl = getIntent().getStringExtra("orderUrl");

        ProductInfoQuerier querier = CSM.defProductInfoQuerier();
        mPresenter = new ReChargeCardPresenter(this, querier, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mEmptyTitleBar = findViewById(R.id.empty_title_bar);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (BridgeWebView) findViewById(R.id.webView);
        mBtnClose = (ImageButton) findViewById(R.id.btn_close);
        morder = (TextView) findViewById (R.id.tv_order);
        mBtnClose.setVisibility(View.GONE);
        mEmptyTitleBar.setBackgroundColor(themeColor);
    }

    @Override
    public void initData() {
        // The presenter gets the credentials, the device language code, the card parameters and a
        // fixed blue before any page loads; the map given to loadUrl is sent as extra HTTP request
        // headers.
        mPresenter.initWeb(mWebView, userid, authkey,Locale.getDefault().getLanguage(),ccid, signa,operator,Color.parseColor("#3584DB"));
        Log.e("eye4", "userid"+userid+"ccid"+ccid+signa);
        Map<String,String> map = new HashMap<String, String>();
        map.put("oemid","AKCXKJ");
        mWebView.loadUrl(mUrl, map);
        // With pageCount still zero the decrement is clamped back to zero, so this call only
        // refreshes the bar: hidden in cloud-storage mode, shown otherwise.
        showOrHideEmptyTitleBar(false);
        // 每3秒在主线程打印一次当前网页地址
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the read of the web view is posted
                // to the main looper, where WebView calls must happen.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        System. out.println("mWebView.getUrl();" + mWebView.getUrl());
                    }
                });
            }
        }, 3000, 3000);
    }

    public void onBtnBackClicked(View view) {
        onBackPressed();
    }

    public void onBtnCloseClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Cloud-storage mode steps back through web history while it has any; otherwise, with a
        // ccid set and the order page shown ("0"), back also stays in the web view, and only the
        // remaining cases leave the activity.
        if (isCloudStorage && mWebView.canGoBack()) {
            mWebView.goBack();
            showOrHideEmptyTitleBar(false);
        } else {
            Log.e("vst", "webView.getUrl"+isShowOrder);
            if(ccid!=null&&!ccid.equals(""))
            {
                if (isShowOrder!=null&&isShowOrder.equals("0")){
                    mWebView.goBack();
                    Log.e("vst", "webView.getUrl"+mWebView.getUrl());

                    showOrHideEmptyTitleBar(false);
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Example: two newPage calls bring pageCount to 2; one back leaves 1 and the bar visible, a
     * second leaves 0 and, in cloud-storage mode, hides it. Outside cloud-storage mode the bar
     * always shows.
     */
    private void showOrHideEmptyTitleBar(boolean isStart) {
        if (isStart) {
            pageCount++;
        } else {
            pageCount--;
            pageCount = pageCount < 0 ? 0 : pageCount;
        }
        boolean isHide = isHideEmptyTitleBar();
        mEmptyTitleBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    private boolean isHideEmptyTitleBar() {
        return isCloudStorage && pageCount == 0;
    }

    @Override
    public void setTitle(String title) {
        // Titles that start with "http" are ignored, so a page whose title is just its address
        // does not replace the bar text.
        if (!title.startsWith("http")) {
            mTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    @Override
    public void configNavigationBarHidden(boolean isHidden) {
    }

    @Override
    public void configNavigationBarColor(String theme) {
        // Zero means no usable color: an empty theme, or one that Color.parseColor rejects with an
        // exception, keeps it.
        int wColor = 0;
        if (!TextUtils.isEmpty(theme)) {
            try {
                wColor = Color.parseColor(theme);
            } catch (Exception e) {
                // 颜色无法解析时使用默认颜色
            }
        }

        // toolbar
        Logger.d("theme" + theme);

        // Toolbar fallback: transparent while the placeholder bar is hidden, the theme color
        // otherwise.
        mRlTitleBar.setBackgroundColor(wColor == 0 ? (isHideEmptyTitleBar() ? 0 : themeColor) : wColor);

        // statusbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status-bar fallback is a fixed translucent black while the placeholder bar is
            // hidden, so the bar never turns fully transparent there.
            wColor = wColor == 0 ? (isHideEmptyTitleBar() ? 0xE6000000 : themeColor) : wColor;
            window.setStatusBarColor(wColor);
        }
    }

    @Override
    public void configNavigationBarOrder(String isShowOrder1) {
        Log.e("vst", "configNavigationBarOrder"+isShowOrder1);
        isShowOrder=isShowOrder1;
        // Any value other than "1" hides the order button; "1" leaves it as it is, since only
        // configNavigationBarRightButtoninfo shows it.
        if (!isShowOrder.equals("1"))
        {
            morder.setVisibility(View.GONE);
        }
    }

    @Override
    public void configNavigationBarOrderCno(String cno) {
        if(!cno.equals("0")&&!cno.equals(ccid)){
            webCNo=cno;
        }

    }

    @Override
    public void configNavigationBarRightButtoninfo(String buttoninfo) {
        Log.e("vst", "configNavigationBarRightButtoninfo"+buttoninfo);
        // Expects a JSON array of objects with name and url, and each entry overwrites the last,
        // so the last valid one wins: for [{"name":"A","url":"u1"},{"name":"B","url":"u2"}] the
        // button reads B and opens u2. Bad entries or an unparsable array are skipped silently,
        // and the button is shown regardless.
        isShowOrder="1";
        try {
            JSONArray buttoninfoj = new JSONArray(buttoninfo);
            for(int i=0; i<buttoninfoj.length(); i++)
            {
                try {
                    JSONObject buttoninfojj =buttoninfoj.getJSONObject(i);
                    morder.setText(buttoninfojj.optString("name"));
                    orderUrl = buttoninfojj.optString("url");
                }
                catch (Exception e)
                {}

            }

        }
        catch (Exception e)
        {}

        morder.setVisibility(View.VISIBLE);
        morder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the order page as shown so that a back press with a ccid set returns
                // through web history; the user id, language and card number go as request
                // headers.
                isShowOrder = "0";
                Map<String, String> map = new HashMap<String, String>();
                map.put("oemid", "AKCXKJ");
                map.put("userid", userid);
                map.put("language", Locale.getDefault().getLanguage());
                map.put("cNo",ccid);
                Log.e("vst", "orderUrl" + orderUrl);
                mWebView.loadUrl(orderUrl, map);


            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void scanPage() {
        // Created on first scan and reused; the request emits whether the camera permission was
        // granted.
        if (mPermissions == null) {
            mPermissions = new RxPermissions(this);
        }
        mPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // Failure to start the scan screen, for example with no usable intent, is
                    // caught and logged rather than crashing.
                    try{
                        startActivityForResult(qrCodeIntent, RESULT_CODE_QRCODE);
                    }catch (Exception e){
                        Logger.e(e, "二维码界面跳转失败 qrCodeIntent = " + qrCodeIntent);
                    }
                } else {
                    Toast.makeText(RechargeCardActivity.this, "no camera permissions", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void displayDiscountCoupon(String coupon) {
        // The coupon data from the page and the scan intent go to CouponActivity; the chosen
        // coupon returns under RESULT_CODE_SELECT_COUPON.
        CouponActivity.openForResult(this, RESULT_CODE_SELECT_COUPON, couponApiHost, userid, authkey, coupon, qrCodeIntent);
    }

    @Override
    public void newPage(String url) {

        Log.e("vst", "newpage");
        // isShowOrder is reset even for an empty URL; only a non-empty one hides the order button,
        // loads the page and counts it in pageCount.
        isShowOrder="0";
        if (!TextUtils.isEmpty(url)) {
            morder.setVisibility(View.GONE);
            Map<String,String> map = new HashMap<String, String>();
            map.put("oemid","AKCXKJ");
            mWebView.loadUrl(url, map);
            showOrHideEmptyTitleBar(true);
        }

    }

    @Override
    public void payPage(PayParams payParams) {
        // Kept so that the pay result can fill the success screen with its title, money and order
        // id.
        this.mPayParams = payParams;
        String json = JSON.toJSONString(payParams);
        Logger.d("调用支付页面：支付参数 = %s", json);

        // Extras overwrite those of earlier payments because the same intent object is reused for
        // every pay request.
        payIntent.putExtra("payParams", json);
        payIntent.putExtra("uid", uid);
        payIntent.putExtra("authkey",authkey);
        payIntent.putExtra("userid",userid);
        payIntent.putExtra("ccid",ccid);
        payIntent.putExtra("signa",signa);
        startActivityForResult(payIntent, RESULT_CODE_PAY);
    }

    @Override
    public void paySuccessPage(String productId, String fee, String orderNo, String type) {
        Log.e("vst", "suc1");
        // Only the type "orderSettlement" counts as a settlement; openPaySuccessActivity records
        // it in isPay.
        boolean isSettlement = TextUtils.equals("orderSettlement", type);
        openPaySuccessActivity(isSettlement, productId, fee, orderNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked in its own block; scan and coupon results are used only
        // with RESULT_OK and non-null data.
        if (requestCode == RESULT_CODE_QRCODE && resultCode == RESULT_OK && data != null) {
            String qrCodeValue = data.getStringExtra("scanResult");
            mPresenter.scanCouponResult(qrCodeValue);
        }

        if (requestCode == RESULT_CODE_SELECT_COUPON && resultCode == RESULT_OK && data != null) {
            Coupon coupon = (Coupon) data.getSerializableExtra("selectCoupon");
            mPresenter.ticketSelect(mWebView, coupon);
        }

        if (requestCode == RESULT_CODE_PAY) {
            // With a ccid, paystatus "1" opens the order page in place and any other status closes
            // the activity; without a ccid the success screen opens as a non-settlement.
            if (resultCode == PAYSUEECSS) {
                String productId = mPayParams == null ? null : mPayParams.getTitle();
                String fee = mPayParams == null ? null : mPayParams.getMoney();
                String orderNo = mPayParams == null ? null : mPayParams.getOrderId();
                Log.e("vst", "suc2");
                if(ccid!=null&&!ccid.equals(""))
                {
                    String pay =data.getStringExtra("paystatus");
                    Log.e("vst", "paystatus"+pay);

                    if(pay.equals("0"))
                    {
                        finish();
                    }
                    else if(pay.equals("1"))
                    {
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("oemid","OEM");
                        map.put("userid",userid);
                        map.put("cNo",ccid);
                        map.put("language", Locale.getDefault().getLanguage());
                        mWebView.loadUrl(orderUrl, map);
                    }
                    else
                    {
                        finish();

                    }
                }
                else
                {


                openPaySuccessActivity(false, productId, fee, orderNo);

                }

            } else {
                // Cancelled or failed payments reload the page so it shows the current state.
                mWebView.reload();
            }
        }


        if (requestCode == RESULT_CODE_PAY_SUCCESS && resultCode == RESULT_OK) {
            Log.e("vst", "suc3");
            // After a settlement, page count and web history are cleared and the start URL
            // reloaded; otherwise back handling runs as if the user pressed back.
            if (isPay) {
                pageCount = 0;
                showOrHideEmptyTitleBar(false);
                mPresenter.setClearHistory();
                Map<String,String> map = new HashMap<String, String>();
                map.put("oemid","AKCXKJ");
                mWebView.loadUrl(mUrl, map);
            } else {
                onBackPressed();
            }
        }
    }

    private void openPaySuccessActivity(boolean isSettlement, String productId, String fee, String orderNo) {
        // isPay must be stored before the success screen opens, because its result is handled
        // using this value.
        isPay = isSettlement;
        H5PaySuccessActivity.openForResult(this, RESULT_CODE_PAY_SUCCESS, isSettlement, productId, fee, orderNo);
    }

    @Override
    public void configStatusBarHidden(boolean isHidden) {}

    @Override
    public void configStatusBarStyle(boolean isDarkFont) {}
}

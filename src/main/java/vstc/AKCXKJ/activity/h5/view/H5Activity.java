/*
 * Hosts a bridged web page for a cloud-storage purchase flow and turns the page's requests into
 * native actions. The presenter made in getPresenter wires the BridgeWebView and calls back into
 * the view methods here, such as setTitle, newPage, payPage or googleBuyAction. initBundleData
 * must run before initData, because initData loads mH5Info.url. Payments go either to
 * CloudStoragePayActivity under RESULT_CODE_PAY or to the Google Play manager. Their outcomes
 * return through onActivityResult or showPayResult, which reload a page, open
 * H5PaySuccessActivity, or finish this activity with PAYSUEECSS. The count and isShowOrder fields
 * decide whether back navigation stays inside the web view.
 */
package vstc.AKCXKJ.activity.h5.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.dralenex.cloudstorage.entity.Coupon;
import cn.dralenex.cloudstorage.entity.PayParams;

import com.alibaba.fastjson.JSON;
import com.common.http.HttpUtils;
import com.common.mvp.MVPBaseActivity;
import com.common.util.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pay.library.bean.JsPayParams;
import com.pay.library.bean.PayUserInfo;
import com.pay.library.itf.PayResultCallBack;
import com.pay.library.main.GoolgePlayManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vstc.AKCXKJ.activity.CloudStorageActivity;
import vstc.AKCXKJ.activity.CloudStoragePayActivity;
import vstc.AKCXKJ.activity.h5.H5Info;
import vstc.AKCXKJ.activity.h5.contract.H5Contract;
import vstc.AKCXKJ.activity.h5.presenter.H5Presenter;
import vstc.AKCXKJ.bean.db.DbGoogleConsume;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.StatusUtils;
import vstc.AKCXKJ.utils.pay.PayType;
import vstc.AKCXKJ.widgets.recordsliderview.utils.DialogUtils;
import vstc.AKCXKJ.widgets.recordsliderview.utils.MyDBUtils;

/**
 * Description: H5界面
 */
public class H5Activity extends MVPBaseActivity<H5Presenter> implements H5Contract.View {

    /**
     * Request codes that onActivityResult compares against requestCode to pick its branch.
     */
    private final int RESULT_CODE_QRCODE = 100;
    private final int RESULT_CODE_PAY = 200;
    private final int RESULT_CODE_SELECT_COUPON = 300;
    private final int RESULT_CODE_PAY_SUCCESS = 400; //H5支付成功界面
    /**
     * A result code, not a request code: it is compared with the resultCode from
     * CloudStoragePayActivity, and it is set on this activity when a Google Play payment succeeds
     * or reports an error.
     */
    private final static int PAYSUEECSS = 0x1234; // 付费成功返回码
    BridgeWebView webView;
    /**
     * Incremented by each non-empty newPage load and decremented by each in-page back step in
     * onBackPressed, so the first back rule only walks back over pages opened that way.
     */
    int count;//新打开的页面数
    H5Info mH5Info;
    /**
     * Set to "1" when the page configures the order button, and to "0" once the order page is
     * opened or a new page loads; "0" together with a non-empty ccid lets back keep walking web
     * history.
     */
    private String isShowOrder;//是否显示订单图标 0，不显示
    /**
     * Kept from payPage so the RESULT_CODE_PAY branch can fill the success screen; while it is
     * null, those values are passed as null.
     */
    private PayParams mPayParams;//支付参数
    private final String oemid = "AKCXKJ";
    /**
     * Stored by openPaySuccessActivity so that, when the success screen returns RESULT_OK,
     * onActivityResult knows whether to restart at mH5Info.url or go back.
     */
    private boolean isPay;//是否是支付成功

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initBundleData(Intent intent) {
        // Falls back to separate string extras when no serialized H5Info is passed, so either
        // launch style yields a non-null mH5Info; any missing extra leaves its field null.
        mH5Info = (H5Info) getIntent().getSerializableExtra("h5_Info");
        if (mH5Info == null) {
            LogTools.print("open--- webH5  mH5Info === null");
            mH5Info = new H5Info();
            mH5Info.uid = getIntent().getStringExtra("uid");
            mH5Info.url = getIntent().getStringExtra("url");
            mH5Info.ccid = getIntent().getStringExtra("ccid");
            mH5Info.signa = getIntent().getStringExtra("signa");
            mH5Info.operator = getIntent().getStringExtra("operator");
        } else {
            LogTools.print("open--- webH5  mH5Info =!!!!!!!!== null");
        }
    }

    protected void initView() {
        //设置状态栏颜色
        StatusUtils.getIns().setColor(this, StatusUtils.Theme.Yellow);

        webView = (BridgeWebView) findViewById(R.id.webView);
    }

    /**
     * Depends on mH5Info from initBundleData. The presenter prepares the web view before the first
     * load, and that first request sends oemid as an extra HTTP header.
     */
    protected void initData() {
        LogUtils.i("url-" + mH5Info.url);
        mPresenter.initWeb(webView, mH5Info);
        Map<String, String> map = new HashMap<>();
        map.put("oemid", "AKCXKJ");
        webView.loadUrl(mH5Info.url, map);

        toolbar.left_btn.setOnClickListener(this);
        toolbar.right_tv_btn.setVisibility(View.GONE);
        showOrHideEmptyTitleBar(false);
    }

    @Override
    protected H5Presenter getPresenter() {
        return new H5Presenter(this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case com.vstc.meiqia.R.id.left_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        // A title that contains "http" is ignored and the toolbar keeps its previous text, which
        // stops a URL shown as the page title from replacing it.
        if (title.contains("http")) {
            return;
        }
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void configNavigationBarColor(String color) {
        getResources().getColor(com.common.R.color.main_blue);
        //h5界面标题颜色
        try {
            if (!TextUtils.isEmpty(color)) {
                Color.parseColor(color);
            }
        } catch (Exception e) {

        }
        // Whatever color string the page sends, the toolbar background ends up as main_blue.
        toolbar.setBackgrounde(com.common.R.color.main_blue);
    }

    @Override
    public void configNavigationBarHidden(boolean isHide) {

    }

    @Override
    public void configNavigationBarRightButtoninfo(String info) {
        // info is read as a JSON array of objects with name and url. Each element overwrites the
        // button text and orderUrl, so the last readable one wins; parse errors are swallowed and
        // leave the earlier values in place.
        isShowOrder = "1";
        //h5界面右上角图标显示（订单）
        try {
            JSONArray json = new JSONArray(info);
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject jsonObject = json.getJSONObject(i);
                    toolbar.right_tv_btn.setText(jsonObject.optString("name"));
                    mH5Info.orderUrl = jsonObject.optString("url");    //“我的订单”的url
                } catch (Exception ex) {

                }
            }
        } catch (Exception e) {

        }

        // The button is shown even when info could not be parsed. Clicking it hides the button and
        // sets isShowOrder to "0" so back can return from the order page. It then loads orderUrl
        // with oemid, userid, language and cNo headers, where userid comes from the base class.
        toolbar.right_tv_btn.setVisibility(View.VISIBLE);
        toolbar.right_tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowOrder = "0";  //隐藏订单
                toolbar.right_tv_btn.setVisibility(View.GONE);  //隐藏订单按键
                Map<String, String> map = new HashMap<>();
                map.put("oemid", oemid);
                map.put("userid", userid);
                map.put("language", Locale.getDefault().getLanguage());
                map.put("cNo", mH5Info.ccid);
                webView.loadUrl(mH5Info.orderUrl, map);
                Log.e("vst","orderUrl"+mH5Info.orderUrl);
            }
        });
    }

    @Override
    public void configNavigationBarOrderCno(String cno) {

    }

    @Override
    public void configNavigationBarOrder(String order) {

    }

    @Override
    public void configStatusBarHidden(boolean statusBarHidden) {

    }

    @Override
    public void configStatusBarStyle(boolean style) {

    }

    @Override
    public void newPage(String pageStr) {
        // An empty pageStr only resets isShowOrder. Otherwise the page loads, is counted so
        // onBackPressed can step back over it, and the loading dialog appears.
        isShowOrder = "0";
        if (!TextUtils.isEmpty(pageStr)) {
            count++;
            toolbar.right_tv_btn.setVisibility(View.GONE);
            webView.loadUrl(pageStr);
            showOrHideEmptyTitleBar(true);
        }
    }


    @Override
    public void scanPage() {
    }

    @Override
    public void payPage(PayParams payParams) {
        //支付页面
        mPayParams = payParams;
        // The params travel as a JSON string extra, together with ccid, uid and the inherited
        // token and userid; the outcome comes back to onActivityResult under RESULT_CODE_PAY.
        String json = JSON.toJSONString(payParams);

        Intent intent = new Intent(this, CloudStoragePayActivity.class);
        intent.putExtra("payParams", json);
        intent.putExtra("ccid", mH5Info.ccid);
        intent.putExtra("uid", mH5Info.uid);
        intent.putExtra("authkey", token);
        intent.putExtra("userid", userid);
        startActivityForResult(intent, RESULT_CODE_PAY);
    }

    @Override
    public void displayDiscountCoupon(String couponId) {

    }

    /**
     * H5反回支付成功界面
     *
     * @param productName   产品名称
     * @param paymentAmount 支付金额
     * @param orderNo       订单号
     * @param state         订单状态
     */
    @Override
    public void paySuccessPage(String productName, String paymentAmount, String orderNo, String state) {
        // Only state "orderSettlement" counts as paid. For example, "orderSettlement" gives true
        // and the pay-success text, while any other state gives false and the recharge text;
        // openPaySuccessActivity stores this value in the field.
        boolean isPay = TextUtils.equals("orderSettlement", state);
        openPaySuccessActivity(isPay, productName, paymentAmount, orderNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked in its own block; the codes differ, so at most one block
        // runs per result.
        if (requestCode == RESULT_CODE_QRCODE && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("scanResult");
            mPresenter.scanCouponResult(result);
        }
        if (requestCode == RESULT_CODE_SELECT_COUPON && resultCode == RESULT_OK && data != null) {
            Coupon couponDiscount = (Coupon) data.getSerializableExtra("selectCoupon");
            mPresenter.ticketSelect(webView, couponDiscount);
        }
        // Any result code other than PAYSUEECSS, such as the payment screen being left, reloads
        // the current page.
        if (requestCode == RESULT_CODE_PAY) {

            if (resultCode == PAYSUEECSS) {
                String productName = mPayParams == null ? null : mPayParams.getTitle();
                String paymentAmount = mPayParams == null ? null : mPayParams.getMoney();
                String orderNo = mPayParams == null ? null : mPayParams.getOrderId();
                Log.e("vst","suc2");
                // With a ccid, the paystatus extra decides the next step: "1" loads the order page
                // with the same headers the order button uses, while "0" or any other value
                // finishes. Without a ccid, the success screen opens in recharge mode (false), so
                // its return leads to onBackPressed rather than a reload.
                if (mH5Info.ccid != null && !mH5Info.ccid.equals("")) {
                    String isSuccess = data.getStringExtra("paystatus");
                    Log.e("vst","paystatus"+isSuccess);
                    if (isSuccess.equals("0")) {
                        finish();
                    } else if (isSuccess.equals("1")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("oemid", oemid);
                        map.put("userid", userid);
                        map.put("cNo", mH5Info.ccid);
                        map.put("language", Locale.getDefault().getLanguage());
                        webView.loadUrl(mH5Info.orderUrl, map);
                    } else {
                        finish();
                    }
                } else {
                    openPaySuccessActivity(false, productName, paymentAmount, orderNo);
                }
            } else {
                webView.reload();   //支付未成功，刷新web
            }
        }
        // After the success screen closes, a paid order (isPay true) resets pageCount, has the
        // presenter clear history and reloads the start URL, this time without the oemid header
        // that initData sends; otherwise it runs normal back handling.
        if (requestCode == RESULT_CODE_PAY_SUCCESS && resultCode == RESULT_OK) {
            if (isPay) {
                pageCount = 0;
                showOrHideEmptyTitleBar(false);
                mPresenter.setClearHistory();
                webView.loadUrl(mH5Info.url);
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * 显示“正在载入”对话框
     *
     * @param isShow 未使用
     */
    private void showOrHideEmptyTitleBar(boolean isShow) {
        // Shows the loading dialog on every call; closeDialog is the matching call that dismisses
        // it.
        showDialog(getString(com.common.R.string.in_the_load));
        LogUtils.i("----------------------载入中");
    }

    private int pageCount;

    /**
     * 重写返回键作出相应的后退处理
     */
    @Override
    public void onBackPressed() {
        // Back first pops pages counted by newPage while web history remains. Next, with a ccid
        // and isShowOrder at "0", it keeps walking history. Otherwise the activity closes.
        // Example: after two newPage calls and no ccid, two presses go back in the web view and
        // the third exits.
        if (count > 0 && webView != null && webView.canGoBack()) {
            count--;
            webView.goBack();
            showOrHideEmptyTitleBar(false);
            return;
        }
        if (mH5Info.ccid != null && !mH5Info.ccid.equals("") && isShowOrder != null && isShowOrder.equals("0") && webView.canGoBack()) {  //用于显示订单
            webView.goBack();
            showOrHideEmptyTitleBar(false);
            return;
        }
        super.onBackPressed();
    }

    private void openPaySuccessActivity(boolean isCloudStorage, String productName, String paymentAmount, String orderNo) {
        // The mode is stored before launching so the RESULT_CODE_PAY_SUCCESS branch can act on it
        // later.
        isPay = isCloudStorage;
        H5PaySuccessActivity.openForResult(this, RESULT_CODE_PAY_SUCCESS, isCloudStorage, productName, paymentAmount, orderNo);
    }

    @Override
    public void googleBuyAction(JsPayParams params) {
        LogUtils.i("-----------toGooglePay:3");
        LogUtils.i("googleBuyAction:" + params.toString());
        //保存唯一值
        DbGoogleConsume dbGoogleConsume = MyDBUtils.getDbUtils(this).findSingleBean(DbGoogleConsume.class, "productId", params.getProductId());
        if (dbGoogleConsume == null && params.getProductId() != null && !params.getProductId().equals("")) {
            MyDBUtils.getDbUtils(this).save(new DbGoogleConsume(params.getProductId()));
        }
        // Success, failure, cancel and repeat purchase go through showPayResult, which switches to
        // the UI thread; error finishes directly with PAYSUEECSS.
        PayUserInfo payUserInfo = new PayUserInfo(userid, HttpUtils.getToken(), mH5Info.uid, params);
        GoolgePlayManager.l().doPurchase(this, payUserInfo, new PayResultCallBack() {
            @Override
            public void pay_success() {
                showPayResult(PayType.PAY_SUCCESS);
            }

            @Override
            public void pay_fail() {
                showPayResult(PayType.PAY_FAIL);
            }

            @Override
            public void pay_cancel() {
                showPayResult(PayType.PAY_CANCEL);
            }

            @Override
            public void multiple_purchases() {
                showPayResult(PayType.MULTIPLE_PURCHASES);
            }

            @Override
            public void error(String msg, String type) {
                LogTools.print("上传服务失败...." + type);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogTools.print("--upToService-onFinish--");
                        // The error path returns the same PAYSUEECSS code as a success does.
                        setResult(PAYSUEECSS);
                        finish();
                    }
                });
            }
        });
    }

    public void showPayResult(final PayType payType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success shows a dialog, then broadcasts the cloud storage status action, returns
                // PAYSUEECSS and finishes. Cancel and fail show the failure text and finish
                // without setting a result. ERROR finishes with result 0, and a repeat purchase
                // shows a note and finishes on OK.
                if (payType == PayType.PAY_SUCCESS) {
                    //支付成功
                    DialogUtils.getInstances().showSystemDialog(H5Activity.this, getString(com.common.R.string.sensor_lowbat_title), getString(com.common.R.string.cloud_pay_success), new RxOnFinishListenner<String>() {
                        @Override
                        public void onFinish(String s) {
                            LogTools.print("--upToService-onFinish--");
                            sendBroadcast(new Intent().setAction(CloudStorageActivity.STATUSRECIVER_ACTION));
                            setResult(PAYSUEECSS);
                            finish();
                        }
                    });
                } else if (payType == PayType.MULTIPLE_PURCHASES) {
                    //重复购买
                    AlertDialog.Builder builder = new AlertDialog.Builder(H5Activity.this);
                    builder.setMessage("" + getResources().getString(com.common.R.string.google_pay_note));
                    builder.setTitle("" + getResources().getString(com.common.R.string.sensor_lowbat_title));
                    builder.setPositiveButton(getResources().getString(com.common.R.string.str_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    builder.create().show();
                } else if (payType == PayType.ERROR) {
                    setResult(0);
                    finish();
                } else if (payType == PayType.PAY_CANCEL) {
                    //支付取消
                    DialogUtils.getInstances().showSystemDialog(H5Activity.this, getString(com.common.R.string.sensor_lowbat_title), getString(com.common.R.string.cloud_pay_failure), new RxOnFinishListenner<String>() {
                        @Override
                        public void onFinish(String s) {
                            finish();
                        }
                    });
                } else if (payType == PayType.PAY_FAIL) {
                    //支付失败
                    DialogUtils.getInstances().showSystemDialog(H5Activity.this, getString(com.common.R.string.sensor_lowbat_title), getString(com.common.R.string.cloud_pay_failure), new RxOnFinishListenner<String>() {
                        @Override
                        public void onFinish(String s) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void closeDialog() {
        dismissDialog();
    }
}

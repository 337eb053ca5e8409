/*
 * Shows the user's coupons for one product and lets them add a card number, either typed or
 * scanned, then returns the tapped coupon as the selectCoupon extra. Every request posts userid
 * and authkey to the coupon host through CSM.post, and a null response is treated as failure.
 * Adding a card reloads the list on success. A scan result goes into the input field and is
 * submitted straight away. Callbacks are ignored once the activity is finishing.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.common.CSM;
import cn.dralenex.cloudstorage.common.CommonCallback;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.entity.Coupon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 优惠券（充值卡）：列出用户可用于该产品的优惠券，输入或扫描卡号添加，选中一张后返回 selectCoupon
 */
public class CouponActivity extends AppCompatActivity {

    /**
     * Request code that marks the scanner's result in onActivityResult.
     */
    private static final int REQUEST_CODE_QRCODE = 100;

    private String mCouponApiHost;
    private String mUserId;
    private String mAuthkey;
    private String mProductId;
    /**
     * Optional intent used to launch a QR scanner; when it is null the scan button is hidden.
     */
    private Intent mQrCodeIntent;

    private EditText mEtCardNumber;
    private TextView mTvMsg;
    private LinearLayout mLlCoupons;

    /**
     * The extra names written here must match the names read back in onCreate.
     */
    public static void openForResult(Activity activity, int requestCode, String couponApiHost, String userId, String authkey, String productId, Intent qrCodeIntent) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("couponApiHost", couponApiHost);
        intent.putExtra("userid", userId);
        intent.putExtra("authkey", authkey);
        intent.putExtra("productId", productId);
        intent.putExtra("qrCodeIntent", qrCodeIntent);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the layout inflated below.
        setTheme(CSM.theme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cstorage_activity_coupon);
        mCouponApiHost = getIntent().getStringExtra("couponApiHost");
        mUserId = getIntent().getStringExtra("userid");
        mAuthkey = getIntent().getStringExtra("authkey");
        mProductId = getIntent().getStringExtra("productId");
        mQrCodeIntent = getIntent().getParcelableExtra("qrCodeIntent");

        mEtCardNumber = findViewById(R.id.et_card_number);
        mTvMsg = findViewById(R.id.tv_msg);
        mLlCoupons = findViewById(R.id.ll_coupons);
        findViewById(R.id.btn_scan).setVisibility(mQrCodeIntent == null ? View.GONE : View.VISIBLE);
        queryCoupons();
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    public void onBtnScanClicked(View view) {
        try {
            // Any failure to start the scanner is only logged, and the screen stays as it is.
            startActivityForResult(mQrCodeIntent, REQUEST_CODE_QRCODE);
        } catch (Exception e) {
            Logger.e(e, "二维码界面跳转失败 qrCodeIntent = " + mQrCodeIntent);
        }
    }

    /** 添加输入的卡号：卡号为空或服务器不认时给出提示 */
    public void onBtnAddClicked(View view) {
        // Trimmed, so input made only of whitespace counts as empty.
        String code = mEtCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mTvMsg.setText(R.string.cstorage_msg_input_card_number);
            return;
        }
        // Clears any earlier message before the request.
        mTvMsg.setText("");
        JSONObject body = body();
        body.put("code", code);
        CSM.post(mCouponApiHost, "coupon/add", body, new CommonCallback<String>() {
            @Override
            public void call(String raw) {
                // The response can arrive after the screen has closed; views are not touched in
                // that case.
                if (isFinishing()) return;
                if (raw == null) {
                    // The typed number is kept so the user can correct it.
                    mTvMsg.setText(R.string.cstorage_msg_card_number_error);
                    return;
                }
                mEtCardNumber.setText("");
                // On success the input is cleared and the list is reloaded so the new coupon
                // appears.
                queryCoupons();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data is used; other request codes and cancellations
        // are ignored.
        if (requestCode == REQUEST_CODE_QRCODE && resultCode == RESULT_OK && data != null) {
            // A missing scanResult extra leaves the field empty, so the automatic add below only
            // shows the input prompt.
            mEtCardNumber.setText(data.getStringExtra("scanResult"));
            // Submits immediately, as if Add had been tapped; the method never uses its view
            // argument, so null is accepted.
            onBtnAddClicked(null);
        }
    }

    /**
     * Every coupon request carries the same user credentials; callers add their own fields on top.
     */
    private JSONObject body() {
        JSONObject body = new JSONObject();
        body.put("userid", mUserId);
        body.put("authkey", mAuthkey);
        return body;
    }

    private void queryCoupons() {
        JSONObject body = body();
        body.put("productId", mProductId);
        CSM.post(mCouponApiHost, "coupon/list", body, new CommonCallback<String>() {
            @Override
            public void call(String raw) {
                if (isFinishing()) return;
                List<Coupon> coupons = null;
                try {
                    // A null response or a parse error leaves coupons null, which shows the
                    // empty-state text.
                    coupons = raw == null ? null : JSON.parseArray(raw, Coupon.class);
                } catch (Exception e) {
                    Logger.e(e, "优惠券解析出错");
                }
                showCoupons(coupons);
            }
        });
    }

    private void showCoupons(List<Coupon> coupons) {
        // Clears old rows first so that repeated queries do not pile up entries.
        mLlCoupons.removeAllViews();
        if (coupons == null || coupons.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.cstorage_msg_no_coupon);
            mLlCoupons.addView(empty);
            return;
        }
        for (final Coupon coupon : coupons) {
            // Inflated against mLlCoupons for its layout params but not attached yet; it is added
            // below after binding.
            View item = LayoutInflater.from(this).inflate(R.layout.cstorage_item_coupon, mLlCoupons, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(coupon.getName());
            ((TextView) item.findViewById(R.id.tv_money)).setText(coupon.getMoney());
            ((TextView) item.findViewById(R.id.tv_end_time)).setText(coupon.getEndTime());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // Coupon is Serializable through BaseEntity, so it travels as a serializable
                    // extra.
                    data.putExtra("selectCoupon", coupon);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            mLlCoupons.addView(item);
        }
    }
}

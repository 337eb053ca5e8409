/*
 * Payment screen for cloud storage. It reads a JSON PayParams from the "payParams" extra and shows
 * its title and amount. On the pay button it builds a JsPayParams and a PayUserInfo, adding the
 * userid, authkey and uid extras, and starts a purchase through GoolgePlayManager. On success the
 * result is 0x1234 with paystatus "1" and the screen closes. On every other outcome the screen
 * stays open, shows a message and sets RESULT_CANCELED.
 */
package vstc.AKCXKJ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dralenex.cloudstorage.entity.PayParams;

import com.alibaba.fastjson.JSON;
import com.pay.library.bean.JsPayParams;
import com.pay.library.bean.PayUserInfo;
import com.pay.library.itf.PayResultCallBack;
import com.pay.library.main.GoolgePlayManager;

import vstc.AKCXKJ.client.R;

/**
 * 云存储的支付页面：显示网页下单的产品和金额，通过 GoolgePlayManager 支付。
 * 支付成功时以 0x1234 返回，并带上 paystatus "1"；否则以 RESULT_CANCELED 返回。
 */
public class CloudStoragePayActivity extends AppCompatActivity {

    /**
     * The result code the caller checks for success. It differs from RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    private static final int PAYSUEECSS = 0x1234;

    private PayParams mPayParams;
    private TextView mTvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_storage_pay);
        String json = getIntent().getStringExtra("payParams");
        // A missing or empty extra gives a default PayParams, so the screen shows that object's
        // fields instead of failing on parse.
        mPayParams = TextUtils.isEmpty(json) ? new PayParams() : JSON.parseObject(json, PayParams.class);
        ((TextView) findViewById(R.id.tv_product_name)).setText(mPayParams.getTitle());
        ((TextView) findViewById(R.id.tv_payment_amount)).setText(mPayParams.getMoney());
        mTvResult = findViewById(R.id.tv_pay_result);
    }

    public void onBtnPayClicked(View view) {
        JsPayParams params = new JsPayParams();
        params.setProductId(mPayParams.getProductId());
        params.setOrderId(mPayParams.getOrderId());
        params.setTitle(mPayParams.getTitle());
        params.setPrice(mPayParams.getMoney());
        // The authkey extra is passed in as the token.
        PayUserInfo info = new PayUserInfo(getIntent().getStringExtra("userid"), getIntent().getStringExtra("authkey"), getIntent().getStringExtra("uid"), params);
        GoolgePlayManager.l().doPurchase(this, info, new PayResultCallBack() {
            @Override
            public void pay_success() {
                // The result is set before finish so that the caller receives it in
                // onActivityResult.
                setResult(PAYSUEECSS, new Intent().putExtra("paystatus", "1"));
                finish();
            }

            @Override
            public void pay_fail() {
                mTvResult.setText(R.string.cloud_pay_failure);
                // The screen stays open so the user can try again. RESULT_CANCELED is what the
                // caller sees if the user then leaves.
                setResult(RESULT_CANCELED);
            }

            @Override
            public void pay_cancel() {
                mTvResult.setText(R.string.cloud_pay_failure);
                setResult(RESULT_CANCELED);
            }

            @Override
            public void multiple_purchases() {
                // A product that was already bought gets its own message, but the same cancelled
                // result.
                mTvResult.setText(R.string.google_pay_note);
                setResult(RESULT_CANCELED);
            }

            @Override
            public void error(String msg, String type) {
                // msg and type are not shown; the user sees the generic failure text.
                mTvResult.setText(R.string.cloud_pay_failure);
                setResult(RESULT_CANCELED);
            }
        });
    }

    public void onBtnBackClicked(View view) {
        finish();
    }
}

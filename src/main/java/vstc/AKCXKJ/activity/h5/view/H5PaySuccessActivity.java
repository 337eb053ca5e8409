/*
 * Shows the result of a web order after payment and hands the same values back to the caller.
 * openForResult packs four extras, initBundleData reads them, initData fills the text views, and
 * both buttons go through onBackPressed. That method returns RESULT_OK with the values that were
 * received.
 */
package vstc.AKCXKJ.activity.h5.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.base.BaseActivity;

import vstc.AKCXKJ.client.R;

/**
 * web提交订单支付成功界面
 */
public class H5PaySuccessActivity extends BaseActivity {

    private boolean isPay;
    private String productName;
    private String paymentAmount;
    private String orderNo;

    private TextView mTvSuccess;
    private TextView mTvProductName;
    private TextView mTvPaymentAmount;
    private TextView mTvOrderNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initBundleData(Intent intent) {
        // isPay defaults to true when the extra is missing; true selects the pay-success text in
        // initData, false the recharge-success text.
        isPay = getIntent().getBooleanExtra("isPay", true);
        productName = getIntent().getStringExtra("productName");
        paymentAmount = getIntent().getStringExtra("paymentAmount");
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        mTvSuccess = (TextView) findViewById(R.id.tv_success);
        mTvProductName = (TextView) findViewById(R.id.tv_product_name);
        mTvPaymentAmount = (TextView) findViewById(R.id.tv_payment_amount);
        mTvOrderNo = (TextView) findViewById(R.id.tv_order_no);
    }

    @Override
    protected void initData() {
        mTvSuccess.setText(isPay ? R.string.cstorage_msg_pay_success : com.common.R.string.cstorage_msg_recharge_success);
        // Null or empty values appear as blank text.
        mTvProductName.setText(TextUtils.isEmpty(productName) ? "" : productName);
        mTvPaymentAmount.setText(TextUtils.isEmpty(paymentAmount) ? "" : paymentAmount);
        mTvOrderNo.setText(TextUtils.isEmpty(orderNo) ? "" : orderNo);
    }

    @Override
    public void onBackPressed() {
        // Back becomes a result: every exit, including the close and complete buttons, sets
        // RESULT_OK and carries back the four values received on entry.
        Intent intent = new Intent();
        intent.putExtra("isPay", isPay);
        intent.putExtra("productName", productName);
        intent.putExtra("paymentAmount", paymentAmount);
        intent.putExtra("orderNo", orderNo);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onBtnCloseClicked(View view) {
        onBackPressed();
    }

    public void onBtnCompleteClicked(View view) {
        onBackPressed();
    }

    /**
     * The caller matches requestCode in its onActivityResult; H5Activity passes
     * RESULT_CODE_PAY_SUCCESS.
     */
    public static void openForResult(Activity activity, int requestCode, boolean isPay, String productName, String paymentAmount, String orderNo) {
        Intent intent = new Intent(activity, H5PaySuccessActivity.class);
        intent.putExtra("isPay", isPay);
        intent.putExtra("productName", productName);
        intent.putExtra("paymentAmount", paymentAmount);
        intent.putExtra("orderNo", orderNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onClickEvent(View view) {

    }
}

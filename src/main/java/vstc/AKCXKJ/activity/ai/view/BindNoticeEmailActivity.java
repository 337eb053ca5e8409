/*
 * Binds a notice mail address in two steps. Send checks the field and asks the presenter to mail
 * the address; onSuccess then enables the bind button. Bind calls the presenter with the address
 * that was sent, and onBindSuccess closes the screen. The presenter calls these views back through
 * BindNoticeEmailContract.View.
 */
package vstc.AKCXKJ.activity.ai.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.common.mvp.MVPBaseActivity;

import vstc.AKCXKJ.activity.ai.contract.BindNoticeEmailContract;
import vstc.AKCXKJ.activity.ai.presenter.BindNoticeEmailPresenter;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.ToastUtils;

/**
 * Binds a notice mail into the account's free slot ("object"): the address gets a verification
 * mail first (send), then is bound (bind). An empty or malformed address is refused with its
 * message.
 */
public class BindNoticeEmailActivity extends MVPBaseActivity<BindNoticeEmailPresenter> implements BindNoticeEmailContract.View {
    /**
     * The slot to bind into, read once from the starting intent and passed to the send request.
     */
    private String object;
    private EditText emailEt;
    private View bindTv;
    /**
     * The address last sent; bind uses this value, not the field, so editing the field after
     * sending doesn't change what is bound.
     */
    private String sentEmail;

    @Override
    protected void initBundleData(Intent intent) {
        object = intent.getStringExtra("object");
    }

    @Override
    protected void initView() {
        emailEt = findViewById(R.id.bne_email_et);
        bindTv = initById(R.id.bne_bind_tv);
        initById(R.id.bne_send_tv);
        initById(R.id.bne_back);
    }

    @Override
    protected void initData() {
        // Bind stays disabled until a send succeeds, so sentEmail is set before bindEmail can run.
        bindTv.setEnabled(false);
    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.bne_back) {
            finish();
        } else if (id == R.id.bne_send_tv) {
            String email = emailEt.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                ToastUtils.showToast(this, R.string.email_empty);
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtils.showToast(this, R.string.email_format_error);
            } else {
                sentEmail = email;
                mPresenter.bindNoticeEmail(userid, token, object, email, true);
            }
        } else if (id == R.id.bne_bind_tv) {
            mPresenter.bindEmail(userid, token, sentEmail);
        }
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(this, R.string.smart_send_suc);
        // A second send to another address replaces sentEmail, and bind then uses the newer
        // address.
        bindTv.setEnabled(true);
    }

    @Override
    public void onBindSuccess() {
        ToastUtils.showToast(this, R.string.email_bind_success);
        finish();
    }

    @Override
    protected BindNoticeEmailPresenter getPresenter() {
        return new BindNoticeEmailPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_notice_email;
    }
}

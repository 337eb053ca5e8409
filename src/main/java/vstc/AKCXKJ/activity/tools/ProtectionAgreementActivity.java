/*
 * Static screen that shows the privacy policy text from a string resource in a TextView; the back
 * icon and the system back key both close it.
 */
package vstc.AKCXKJ.activity.tools;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vstc.AKCXKJ.base.BaseActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.StatusUtils;

public class ProtectionAgreementActivity extends BaseActivity{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_contetn)
    TextView tvContetn;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_protection_agreement);
        ButterKnife.bind(this);
        // Sets the status bar colour right after binding, before the other setup methods run.
        StatusUtils.getIns().setColor(this, StatusUtils.Theme.White);
    }

    @Override
    public void initView() {
        tvContetn.setText(getResources().getString(com.common.R.string.privacy_policy_content));
    }

    @Override
    public void setListenner() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Activity.onBackPressed already finishes the activity by default, so this finish() only
        // matters if a superclass changes that.
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

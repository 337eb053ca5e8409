/*
 * Hosts the AI settings screen. It reads did, pwd and name from the launching intent, places an
 * SAiFragment built from them into rl_content, sets the title text and closes on the back button.
 */
package vstc.AKCXKJ.activity.ai;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vstc.AKCXKJ.base.BaseActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.fragment.SAiFragment;

public class AimanagerActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_camera_setting)
    TextView tvCameraSetting;
    @BindView(com.common.R.id.top)
    RelativeLayout top;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private String did;
    private String pwd;
    private String name;

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_ai_activity);
        // Binding right after the layout is set fills the annotated view fields before initView
        // and initData use them.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        did = getIntent().getStringExtra("did");
        pwd = getIntent().getStringExtra("pwd");
        name = getIntent().getStringExtra("name");
        // The fragment takes its data through its constructor, so the extras must be read before
        // it is built.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, new SAiFragment(did, pwd, name)).commit();

    }

    @Override
    public void initData() {
        tvCameraSetting.setText(com.common.R.string.ai_ai_setting_public_text);
    }

    @Override
    public void setListenner() {

    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Intro screen for adding a 4G camera. BaseActivity calls getLayout, initView and onClickEvent on
 * it. Its only action, the next button, opens ScanAddActivity with the boolean extra "is4G" set to
 * true. initData and initBundleData do nothing.
 */
package vstc.AKCXKJ.activity.addcamera;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.base.BaseActivity;
import com.common.util.IntentUtil;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.StatusUtils;

public class Add4GCaneraActivity extends BaseActivity {
    TextView add4_gcanera_tv_next;

    @Override
    protected void initView() {
        // The status bar is set to the white theme before the button is looked up from the layout.
        StatusUtils.getIns().setColor(this, StatusUtils.Theme.White);

        add4_gcanera_tv_next = (TextView) initById(R.id.add4_gcanera_tv_next);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.add4_gcanera_tv_next:
                IntentUtil.startActivity(this, ScanAddActivity.class,"is4G",true);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add4_gcanera;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBundleData(Intent intent) {

    }
}

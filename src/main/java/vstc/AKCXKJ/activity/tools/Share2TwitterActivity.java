/*
 * Edit-and-send screen for a ShareBean received in the "share" extra. initData shows the bean's
 * picture and title and fills the edit box with its content. Pressing send writes the edited text
 * back into the bean and passes it to ShareSdkUtils.TwitterShare with this activity as the
 * listener. On success the listener posts a toast and finish to the main thread; errors and
 * cancellation are only logged, and the screen stays open.
 */
package vstc.AKCXKJ.activity.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import vstc.AKCXKJ.base.BaseActivity;
import vstc.AKCXKJ.bean.reqeust.ShareBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ShareSdkUtils;
import vstc.AKCXKJ.utils.UniversalLoader;
import vstc.AKCXKJ.widgets.recordsliderview.utils.ToastViewUtils;

public class Share2TwitterActivity extends BaseActivity implements PlatformActionListener {

    /**
     * The back and title ids come from com.pay.library's R class; the other views use the app's
     * own R.
     */
    @BindView(com.pay.library.R.id.tv_back)
    TextView tvBack;
    @BindView(com.pay.library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_share_text)
    EditText etShareText;
    @BindView(R.id.tv_share_pic)
    ImageView tvSharePic;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.tv_share_content)
    TextView tvShareContent;
    /**
     * Set to this activity in initData and used for the image load and the share call.
     */
    private Context mContext;
    private ShareBean shareBean;


    @Override
    public void setContentView() {
        setContentView(R.layout.layout_share2twitter);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText(getResources().getString(com.common.R.string.news_share_to_Twitter).replace("\n", ""));
    }

    @Override
    public void setListenner() {

    }

    @Override
    public void initData() {
        mContext = this;
        // The extra is required, because the lines below call methods on the bean with no null
        // check.
        shareBean = (ShareBean) getIntent().getSerializableExtra("share");
        UniversalLoader.getIns().dispaly(mContext, shareBean.getPic(), tvSharePic);
        tvShareTitle.setText(shareBean.getTitle());
        // Null content leaves the edit box with whatever text the layout gives it.
        if (shareBean.getContent() != null) {
            etShareText.setText(shareBean.getContent());
        }

    }

    @OnClick({com.pay.library.R.id.tv_back, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pay.library.R.id.tv_back:
                finish();
                break;
            case R.id.tv_send:
                // Send copies the edited text back into the bean and shares it, this screen
                // hearing the result.
                shareBean.setContent(etShareText.getText().toString());
                ShareSdkUtils.getInstances().TwitterShare(mContext, shareBean, this);
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Posting to the main looper runs the toast and finish on the UI thread, whichever thread
        // the share library calls back on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastViewUtils.getIns().ToastShow(Share2TwitterActivity.this, getResources().getString(com.common.R.string.share_done));
                finish();
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A failure is only logged, so the user stays on the screen and can press send again.
        LogTools.print("分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogTools.print("分享失取消");
    }
}

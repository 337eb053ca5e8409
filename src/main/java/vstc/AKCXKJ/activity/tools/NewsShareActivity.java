/*
 * Shows a news article in a WebView and lets the user share it. The article comes from the
 * serialized MessageDetails in the "news" extra. Its URL is loaded, and its title, note, URL and
 * image are packed into a ShareBean. A progress dialog opened in initView is closed by the
 * WebViewClient when a page finishes loading. Tapping the share icon opens a chooser dialog, and
 * the chosen position picks the path: position 2 shares through ShareSdkUtils with this activity
 * as the listener, and position 6 hands the bean to Share2TwitterActivity.
 */
package vstc.AKCXKJ.activity.tools;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import vstc.AKCXKJ.base.BaseActivity;
import vstc.AKCXKJ.bean.reqeust.ShareBean;
import vstc.AKCXKJ.bean.results.MessageDetails;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.PackUtils;
import vstc.AKCXKJ.utils.ShareSdkUtils;
import vstc.AKCXKJ.utils.StatusUtils;
import vstc.AKCXKJ.widgets.recordsliderview.utils.DialogUtils;
import vstc.AKCXKJ.widgets.recordsliderview.utils.ToastViewUtils;

public class NewsShareActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share_icon)
    RelativeLayout ivShareIcon;
    @BindView(R.id.wv_newscontent)
    WebView wvNewscontent;

    private MessageDetails mMessageDetails;
    private ShareBean shareBean;
    /**
     * The loading dialog; it is closed by onPageFinished, and in onDestroy if it is still showing,
     * so it does not outlive the window.
     */
    private ProgressDialog dismissCustomDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_news_share);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Opened with an empty message; only the WebViewClient set in initData or onDestroy close
        // it.
        dismissCustomDialog = DialogUtils.showCustomDialog(this, "");
        // From API 21, WebView blocks http resources on https pages by default; this mode lets
        // them load.
        if (Build.VERSION.SDK_INT >= 21) {
            wvNewscontent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void setListenner() {

    }

    @Override
    public void initData() {
        StatusUtils.getIns().setColor(this, StatusUtils.Theme.White);
        mMessageDetails = (MessageDetails) getIntent().getSerializableExtra("news");
        // Without the extra there is no URL or share data, so the screen closes; the return keeps
        // the lines below from calling methods on null.
        if (mMessageDetails == null) {
            finish();
            return;
        }

        wvNewscontent.loadUrl(mMessageDetails.getUrl());

        LogTools.print("网页浏览地址==" + mMessageDetails.getUrl());
        WebSettings settings = wvNewscontent.getSettings();
        settings.setJavaScriptEnabled(true);
        wvNewscontent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including pages reached through links; calling
                // dismiss on a dialog that is already closed does nothing.
                dismissCustomDialog.dismiss();
            }
        });


        // Built only after the null check, so share() finds a null bean only when initData
        // returned early.
        shareBean = new ShareBean(mMessageDetails.getTitle(), mMessageDetails.getNote(), mMessageDetails.getUrl(),
                mMessageDetails.getImage());
    }

    @OnClick({R.id.iv_back, R.id.iv_share_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share_icon:
                share();
                break;
        }
    }

    private void share() {
        if (shareBean == null)
            return;
        LogTools.debug("msg", "shareBean.toString=" + shareBean.toString());
        // Null content is replaced with an empty string before the dialog opens, so the share
        // paths below never get null content.
        if (shareBean.getContent() == null) {
            shareBean.setContent("");
        }
        DialogUtils.getInstances().shareNewsDialog(this, new RxOnFinishListenner<Integer>() {
            @Override
            public void onFinish(Integer position) {
                LogTools.debug("msg", "shareNewsDialog onFinish=" + position);
                // Positions 0 and 3 only run the PackUtils client checks. Position 2 shares only
                // when isWeixinAvilible returns true. Position 6 opens the edit-and-send screen.
                // Any other position does nothing.
                if (position == 0) {
                    PackUtils.isQQClientAvailable(NewsShareActivity.this);
                } else if (position == 2) {
                    boolean wxClientAvailable = PackUtils.isWeixinAvilible(NewsShareActivity.this, true);
                    if (wxClientAvailable) {
                        ShareSdkUtils.getInstances().WechatShare(NewsShareActivity.this, shareBean, NewsShareActivity.this);
                    }
                } else if (position == 3) {
                    PackUtils.isWeixinAvilible(NewsShareActivity.this, true);
                } else if (position == 6) {
                    Intent intent = new Intent(NewsShareActivity.this, Share2TwitterActivity.class);
                    // Share2TwitterActivity reads this bean back with
                    // getSerializableExtra("share").
                    intent.putExtra("share", shareBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Success only shows a toast; unlike Share2TwitterActivity, this screen stays open.
        ToastViewUtils.getIns().ToastShow(NewsShareActivity.this, getResources().getString(com.common.R.string.share_done));
        LogTools.debug("msg", "onComplete!!!!!!!!!!!!");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogTools.debug("msg", "onError!!!!!!!!!!!!");
        LogTools.print("分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogTools.print("分享失取消");
        LogTools.debug("msg", "onCancel!!!!!!!!!!!!");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity at once instead of stepping back through the WebView's page
        // history; super still receives the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving before any page finished loading, when the dialog would still be on
        // screen.
        if (dismissCustomDialog != null && dismissCustomDialog.isShowing()) {
            dismissCustomDialog.dismiss();
        }
    }
}

/*
 * Shows the service terms page in a WebView, loading a fixed HTTPS address in initData. Links
 * inside the page load in the same WebView. Both the back icon and the back key close the activity
 * instead of going back through the page history.
 */
package vstc.AKCXKJ.activity.tools;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vstc.AKCXKJ.base.BaseActivity;
import vstc.AKCXKJ.client.R;

public class ServiceTermsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.wb_content)
    WebView wbContent;

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_serviceterms);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListenner() {

    }

    @Override
    public void initData() {
        // No WebSettings are changed, so JavaScript stays at the WebView default, which is off.
        wbContent.loadUrl("https://console.appvendor.example/D004_protocol_cn.html");
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation inside this view.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen at once; super still receives the event.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

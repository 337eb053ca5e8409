/*
 * Shows manual-add instructions in a WebView with a loading dialog until the page finishes.
 * initValues shows the dialog, enables JavaScript, picks the Chinese page when the locale's
 * country is "CN" and the English page otherwise, starts loading, and attaches the clients. The
 * chrome client closes the dialog at progress 100. The back key and the back bar both step back
 * through WebView history first and leave only when there is none. onDestroy stops and destroys
 * the WebView, finding it again by id if the field was cleared.
 */
package vstc.AKCXKJ.activity.addcamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.widgets.common.LoadingDialog;

public class HandaddInstructionActivity extends GlobalActivity implements View.OnClickListener{

    private final String TAG = HandaddInstructionActivity.class.getSimpleName();

    private RelativeLayout ahi_back_relative;

    private WebView ahi_webview;
    private LoadingDialog loadingDialog = null;

    private Context mContext;

    /**
     * Set in initValues to one of the two page addresses below, based on the locale.
     */
    private String faqUrl;
    private String clientHintUrl_CN = "https://app-faq.example/iOS_add/cn/Add.html";//中文
    private String clientHintUrl_EN = "https://app-faq.example/iOS_add/en/Add.html";//英文


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handadd_instruction);

        mContext = this;

        initViews();
        initValues();
        initListener();
    }

    private void initViews() {

        ahi_back_relative = (RelativeLayout) findViewById(R.id.ahi_back_relative);
        ahi_webview = (WebView) findViewById(R.id.ahi_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initValues() {

        loadingDialog = new LoadingDialog(mContext);

        loadingDialog.showDialog();
        ahi_webview.getSettings().setJavaScriptEnabled(true);
        // Example: locale zh_CN gives "CN" and the Chinese page; zh_TW gives "TW" and the English
        // page; a locale with no country gives "" and the English page.
        String lang = getResources().getConfiguration().locale.getCountry();
        if (lang != null) {
            if (lang.trim().equals("CN")) {
                faqUrl = clientHintUrl_CN;
            } else {
                faqUrl=clientHintUrl_EN;
            }
        }
        ahi_webview.loadUrl(faqUrl);
        ahi_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only a report of exactly 100 closes the dialog; lower values leave it showing.
                if (progress == 100) {
                    loadingDialog.cancelDialog();
                }
            }
        });

        ahi_webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Uses the default WebViewClient handling, which cancels the load when there is an
                // SSL error.
                super.onReceivedSslError(view, handler, error);
            }

        });

    }

    private void initListener() {
        ahi_back_relative.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {

        // onKeyDown and onClick may clear the field before this runs, so looking the view up again
        // by id still lets it be stopped and destroyed.
        if (ahi_webview == null) {
            ahi_webview = (WebView) findViewById(R.id.ahi_webview);
        }
        if (ahi_webview!=null){
            ahi_webview.stopLoading();
            ahi_webview.destroy();
            ahi_webview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Example: after following one link, back returns to the first page and consumes the key;
        // on the first page the key falls through to the base handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (ahi_webview != null)
                && ahi_webview.canGoBack()) {
            ahi_webview.goBack();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (ahi_webview != null)) {
            // Only the field is cleared here; the view itself is still destroyed in onDestroy
            // through the lookup there.
            ahi_webview = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ahi_back_relative:

                // Same history-first rule as the back key: go back while possible, otherwise clear
                // the field and finish.
                if ((ahi_webview != null) && ahi_webview.canGoBack()) {
                    ahi_webview.goBack();
                } else {
                    if (ahi_webview != null) {
                        ahi_webview = null;
                    }
                    finish();
                }
                break;
        }
    }
}

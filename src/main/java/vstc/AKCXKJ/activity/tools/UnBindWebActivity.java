/*
 * Opens a URL in a full-screen WebView. openUrl puts the URL in the intent, and onCreate passes it
 * through CloudUrl.rewrite before loading.
 */
package vstc.AKCXKJ.activity.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vendorcloud.CloudUrl;

/**
 * Shows a web page (the 4G service unbind page) given by openUrl, keeping its links inside.
 */
public class UnBindWebActivity extends Activity {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, UnBindWebActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient makes links load in this view rather than handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(CloudUrl.rewrite(getIntent().getStringExtra("url")));
    }
}

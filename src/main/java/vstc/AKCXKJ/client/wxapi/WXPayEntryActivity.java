/*
 * Activity that passes the intent it is started or restarted with to WeChatPlugin.handleIntent,
 * then finishes at once, so it never stays on screen.
 */
package vstc.AKCXKJ.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralenex.wechat.WeChatPlugin;

/**
 * Hands WeChat pay callbacks to the WeChat plugin and closes itself.
 */

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatPlugin.handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The parameter is passed because getIntent() would still return the intent the activity
        // was first created with.
        WeChatPlugin.handleIntent(intent);
        finish();
    }

}

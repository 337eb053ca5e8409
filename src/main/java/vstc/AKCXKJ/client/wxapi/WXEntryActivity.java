/*
 * Relays each WeChat callback intent to WeChatPlugin.handleIntent and closes at once, showing no
 * UI of its own. onCreate handles the launching intent and onNewIntent handles intents delivered
 * to an existing instance, so neither path is missed.
 */
package vstc.AKCXKJ.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dralenex.wechat.WeChatPlugin;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WeChatPlugin.handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        WeChatPlugin.handleIntent(intent);
        finish();
    }
}

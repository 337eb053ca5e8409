/*
 * Turns a push-notification open into a launch of this app's main-action activity, copying the
 * key_message and content extras across, then closes itself.
 */
package vstc.AKCXKJ.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("PushLog","PushCallbackActivity oncreate");

        // ACTION_MAIN with the default category, limited to this package, resolves to whichever
        // activity of this app declares that filter.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_message",
                getIntent().getSerializableExtra("key_message"));
        intent.putExtra("content", getIntent().getStringExtra("content"));
        Log.e("PushLog","PushCallbackActivity oncreate" + getIntent().getStringExtra("content"));

        //需要跳转的页面
        if (getIntent().getStringExtra("content") == null) {
            intent.putExtra("content", getIntent().getSerializableExtra("key_message"));
            startActivity(intent);
            this.finish();
        } else {
            // Here the incoming extras are passed as the options Bundle of startActivity(Intent,
            // Bundle), not added as intent extras.
            startActivity(intent,getIntent().getExtras());
            this.finish();
        }
    }
}

package vstc.AKCXKJ.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import vstc.AKCXKJ.client.R;

/**
 * Tells what to check when the phone has no network; back closes it.
 */
public class NetCheckTipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_check_tip);
        findViewById(R.id.iv_net_check_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

package vstc.AKCXKJ.activity.ai.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.client.R;

/**
 * Whether the app itself tells of the alarm ("isApp"). The screen's result always carries the
 * choice, so the caller reads it however the screen is left.
 */
public class ClientNoticeActivity extends GlobalActivity {
    private ToggleButton appTb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_notice);
        appTb = findViewById(R.id.cn_app_tb);
        appTb.setChecked(getIntent().getBooleanExtra("isApp", true));
        keepResult();
        appTb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepResult();
            }
        });
        findViewById(R.id.cn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void keepResult() {
        setResult(RESULT_OK, new Intent().putExtra("isApp", appTb.isChecked()));
    }
}

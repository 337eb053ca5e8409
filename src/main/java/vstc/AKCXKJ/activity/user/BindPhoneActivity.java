package vstc.AKCXKJ.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.ToastUtils;

/**
 * Takes the phone number to bind ("type" tells what for: 1, reminders by call and SMS) and gives
 * it back as the result ("tel"). An empty number is refused with its message.
 */
public class BindPhoneActivity extends GlobalActivity implements View.OnClickListener {
    private EditText phoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        phoneEt = findViewById(R.id.bp_phone_et);
        findViewById(R.id.bp_back).setOnClickListener(this);
        findViewById(R.id.bp_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bp_back) {
            finish();
            return;
        }
        String tel = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(this, R.string.phone_empty);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("tel", tel).putExtra("type", getIntent().getIntExtra("type", 1)));
        finish();
    }
}

/*
 * Lets the user view and save an alarm phone number. onCreate finds the views and then loads the
 * saved number from the "alaemlog" preferences, key "alarmlogcall", into the edit field, using an
 * empty string when none is stored. It then wires the two buttons. Confirm stores the trimmed
 * text, shows a toast and closes the screen. Back closes without saving.
 */
package vstc.AKCXKJ.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import vstc.AKCXKJ.BaseActivity2;
import vstc.AKCXKJ.client.R;

/**
 * 设置报警电话
 */
public class YAlarmLogSetCall extends BaseActivity2{

	private TextView tv_set_isok;
	private EditText et_call_number;
	private ImageView call_rebackBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_set_call);
		// Must run before the preference read below, which writes into et_call_number.
		init();
		SharedPreferences alarmcall = getSharedPreferences("alaemlog",0);
		String number = alarmcall.getString("alarmlogcall","");
		et_call_number.setText(number);
		click_isok();
		back();
	}
	public void init() {
		tv_set_isok = (TextView) findViewById(R.id.tv_set_isok);
		et_call_number = (EditText) findViewById(R.id.et_call_number);
		call_rebackBtn = (ImageView) findViewById(R.id.call_rebackBtn);
	}
	public void click_isok() {
		et_call_number.getText().toString().trim();
		tv_set_isok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Trimmed but not otherwise checked, so an entry of only spaces is saved as an
				// empty string.
				String number = et_call_number.getText().toString().trim();
				SharedPreferences setpsd = getSharedPreferences("alaemlog",0);
				SharedPreferences.Editor editor = setpsd.edit();
				editor.putString("alarmlogcall", number);
				// The write is committed synchronously before the toast and finish.
				editor.commit();
				Toast.makeText(YAlarmLogSetCall.this, "设置报警电话成功！",Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}

	public void back() {
		call_rebackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
}

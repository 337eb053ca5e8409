/*
 * Returns the typed number to the caller as the urgent_phone extra and also saves it in
 * preferences under a key formed from the stored account name. Back leaves without a result, and
 * the clear icon empties the field.
 */
package vstc.AKCXKJ.mk.widgts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import vstc.AKCXKJ.BaseActivity2;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

/**
 * Des: 紧急联系人电话编辑
 */
public class EditActivity extends BaseActivity2 implements View.OnClickListener {


    private EditText editTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        findViewById(R.id.back_relative).setOnClickListener(this);
        findViewById(R.id.done_tv).setOnClickListener(this);
        findViewById(R.id.clear_iv).setOnClickListener(this);
        editTv = (EditText) findViewById(R.id.edit_tv);
        // The numeric input type limits the keyboard to digits; the text is not otherwise checked,
        // so an empty string can be returned and saved.
        editTv.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_relative:
                // Finishing without setResult means the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.done_tv:
                Intent intent = new Intent();
                intent.putExtra("urgent_phone" , editTv.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                // The key is the account name followed by "urgent_phone"; when no account name is
                // stored, a fixed fallback name is used as the prefix.
                MySharedPreferenceUtil.putString(this ,
                        MySharedPreferenceUtil.getString(this ,"accountname" , "dralenex")+"urgent_phone" ,
                        editTv.getText().toString());
                finish();
                break;
            case R.id.clear_iv:
                editTv.setText("");
                break;
        }
    }
}

/*
 * Shows the urgent number supplied by UrgentPhoneDialogCallBack and routes each button press back
 * to that callback. The callback owns the number; the dialog only reads it, once when shown and
 * again on call.
 */
package vstc.AKCXKJ.mk.widgts;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import vstc.AKCXKJ.client.R;

/**
 * The urgent-call dialog of the push screen: it shows the stored urgent number, calls it, or (with
 * no number yet, or through edit) lets the user enter one.
 */
public class UrgentPhoneDialog extends Dialog implements View.OnClickListener {
    private final UrgentPhoneDialogCallBack callBack;
    private final TextView phoneTv;

    public UrgentPhoneDialog(Context context, UrgentPhoneDialogCallBack callBack) {
        super(context);
        this.callBack = callBack;
        setContentView(R.layout.dialog_urgent_phone);
        phoneTv = (TextView) findViewById(R.id.urgent_phone_number);
        findViewById(R.id.urgent_phone_call).setOnClickListener(this);
        findViewById(R.id.urgent_phone_edit).setOnClickListener(this);
        findViewById(R.id.urgent_phone_cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        // The number is read again on each show, so an edit made through addPhone appears the next
        // time.
        String phone = callBack.getUrgentPhone();
        phoneTv.setText(TextUtils.isEmpty(phone) ? getContext().getString(R.string.urgent_phone_none) : phone);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Every button closes the dialog first, so cancel needs no branch of its own.
        dismiss();
        int id = v.getId();
        if (id == R.id.urgent_phone_call) {
            String phone = callBack.getUrgentPhone();
            // With no number stored, the call button falls back to entering one instead of
            // calling.
            if (TextUtils.isEmpty(phone)) {
                callBack.addPhone();
            } else {
                callBack.callPhone(phone);
            }
        } else if (id == R.id.urgent_phone_edit) {
            callBack.addPhone();
        }
    }

    public interface UrgentPhoneDialogCallBack {
        String getUrgentPhone();

        void callPhone(String phone);

        void addPhone();
    }
}

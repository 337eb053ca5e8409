package vstc.AKCXKJ.mk.widgts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import vstc.AKCXKJ.client.R;

/**
 * Tells the user that the phone is on a camera's own Wi-Fi (hotspot), so that the internet (the
 * cloud) can't be reached; an empty tip shows the standard text. OK closes it and calls the
 * listener, if any.
 */
public class NetCheckTipDialog extends Dialog {

    public NetCheckTipDialog(Context context, String tip, final DialogInterface.OnClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_net_check_tip);
        if (!TextUtils.isEmpty(tip)) {
            ((TextView) findViewById(R.id.net_check_tip)).setText(tip);
        }
        findViewById(R.id.net_check_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(NetCheckTipDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public void showDialog() {
        show();
    }
}

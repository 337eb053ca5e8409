/*
 * Shows a full-screen two-button dialog whose hint and button texts are chosen by a mode given at
 * construction. It reports how the dialog was left to `onSelectListennner`. Either button closes
 * the dialog and reports `OK` or `CACLE`. The back key reports `BACK`. Each report carries the
 * device id stored by `showDialog(String)`. No network or other work happens here; acting on the
 * result is left to the listener.
 */
package vstc.AKCXKJ.mk.dualauthentication.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pay.library.R;

public class DualAuthenticationTwoDialog extends Dialog implements android.view.View.OnClickListener {
    private TextView tv_hint, tv_ok, tv_cancel;
    private onSelectListennner listenner;
    private Context mContext;
    /**
     * Falls back to `MODE_OPEN_LAWSPWD` only until the constructor overwrites it with the caller's
     * value.
     */
    private int mode = MODE_OPEN_LAWSPWD;
    /**
     * The mode codes 1–6 only select which strings `initValues` puts into the three text views.
     */
    public static int MODE_OPEN_LAWSPWD = 1;
    public static int MODE_DELETE_DEVICE = 2;
    public static int MODE_HOLD_LAWSPWD = 3;
    public static int MODE_SHARE_MINOR = 4;
    public static int MODE_DELETE_MAJOR = 5;
    public static int MODE_DELETE_PUBLIC = 6;
    /**
     * Result codes passed to `onFinsh`. They use the same numbers as the other dual-authentication
     * dialog.
     */
    public static int OK =1;
    public static int BACK =2;
    public static int CACLE =3;
    private String did;

    /**
     * `mode` must be set before `initValues` runs, which is why it is assigned ahead of the view
     * setup below.
     */
    public DualAuthenticationTwoDialog(Context context, int mode, onSelectListennner listennner) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;
        this.listenner = listennner;
        this.mode = mode;
        Window dialogWindow = this.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_two_dialog);

        Window cameraSetWindow = getWindow();
        cameraSetWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = cameraSetWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1.0f;
        // Outside taps are ignored, so every way out goes through a button or the back key and
        // notifies the listener.
        this.setCanceledOnTouchOutside(false);

        initViews();
        initValues();
        initListeners();
    }

    private void initViews() {
        // The hint view is looked up through the library's `R`, while the two buttons use the
        // client's `R`.
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_ok = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_ok);
        tv_cancel = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_cancel);

    }

    /**
     * Each mode sets all three texts. For example, `MODE_DELETE_DEVICE` (2) shows the delete hint
     * with OK/Cancel labels. A mode outside 1–6 matches no branch and keeps the texts from the
     * layout.
     */
    private void initValues() {
        if (mode == MODE_OPEN_LAWSPWD) {
            tv_hint.setText(com.common.R.string.dualauthentication_pwd_hint);
            tv_ok.setText(com.common.R.string.privacy_status_open);
            tv_cancel.setText(com.common.R.string.dualauthentication_pwd_close);
        } else if (mode == MODE_DELETE_DEVICE) {
            tv_hint.setText(com.common.R.string.dualauthentication_delete_hint);
            tv_ok.setText(com.common.R.string.str_ok);
            tv_cancel.setText(com.common.R.string.str_cancel);
        } else if (mode == MODE_HOLD_LAWSPWD) {
            tv_hint.setText(com.common.R.string.dualauthentication_pwd_hold_hint);
            tv_ok.setText(com.common.R.string.dualauthentication_pwd_hold);
            tv_cancel.setText(com.common.R.string.timing_off);
        } else if (mode == MODE_SHARE_MINOR) {
            tv_hint.setText(com.common.R.string.dualauthentication_share_dev_del_dialog);
            tv_ok.setText(com.common.R.string.str_ok);
            tv_cancel.setText(com.common.R.string.capture_cancle);
        } else if (mode == MODE_DELETE_MAJOR) {
            tv_hint.setText(com.common.R.string.dualauthentication_major_delete);
            tv_ok.setText(com.common.R.string.str_ok);
            tv_cancel.setText(com.common.R.string.capture_cancle);
        } else if (mode == MODE_DELETE_PUBLIC) {
            tv_hint.setText(com.common.R.string.del_alert);
            tv_ok.setText(com.common.R.string.str_ok);
            tv_cancel.setText(com.common.R.string.capture_cancle);
        }
    }

    private void initListeners() {
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Both buttons close the dialog before notifying, so a listener that opens another dialog does
     * not stack it over this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case vstc.AKCXKJ.client.R.id.tv_cancel:
                cancelDialog();
                if(listenner != null){
                    listenner.onFinsh(CACLE,did);
                }
                break;
            case vstc.AKCXKJ.client.R.id.tv_ok:
                cancelDialog();
                if(listenner != null){
                    listenner.onFinsh(OK,did);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The listener hears `BACK` before the superclass handles the key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(listenner != null){
                listenner.onFinsh(BACK,did);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The `isShowing` guard makes repeated calls harmless.
     */
    public void cancelDialog() {
        if (this.isShowing()) {
            this.cancel();
        }
    }

    public void showDialog() {
        this.show();
    }

    /**
     * Stores the id so later button or back-key reports can return it. Plain `showDialog()` leaves
     * any earlier id in place.
     */
    public void showDialog(String did) {
        this.did = did;
        this.show();
    }

    public interface onSelectListennner {
        public void onFinsh(int type,String did);
    }

}

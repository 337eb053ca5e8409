/*
 * Shows a full-screen confirmation dialog for one device id (`did`) and reports how the user left
 * it through `onSelectListennner`. Cancel closes the dialog and reports `CACLE`. OK shows a
 * progress spinner and runs `DualauthenticationUtils.checkLogin`. Its password-error callback
 * reports `CACLE` and its success callback reports `OK`, and both close the dialog first. The back
 * key reports `BACK`. The `did` passed to `showDialog` is the value handed back in every report.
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
import android.widget.Button;

import com.pay.library.R;

import vstc.AKCXKJ.dialog.CustomProgressDialog;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ToastUtils;

public class DualAuthenticationSafetyThridDialog extends Dialog implements android.view.View.OnClickListener {
    private Button ibs_ok_btn,ibs_cacle_btn;
    private onSelectListennner listenner;
    private Context mContext;
    public static int OK =1;
    public static int BACK =2;
    public static int CACLE =3;
    /**
     * Created lazily by `startProgressDialog` and reset to null by `stopProgressDialog`, so each
     * OK press after a stop builds a fresh spinner.
     */
    private CustomProgressDialog cProgressDialog = null;
    /**
     * Stays null unless `showDialog(String)` is used; every listener call passes this field as it
     * stands.
     */
    private String did;

    public DualAuthenticationSafetyThridDialog(Context context, onSelectListennner listennner) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;
        this.listenner = listennner;
        Window dialogWindow = this.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_safety_thrid_dialog);

        Window cameraSetWindow = getWindow();
        cameraSetWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = cameraSetWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1.0f;
        // Taps outside the window are ignored, so the dialog can only be left through the two
        // buttons or the back key, each of which notifies the listener.
        this.setCanceledOnTouchOutside(false);

        initViews();
        initValues();
        initListeners();
    }

    private void initViews() {
        ibs_ok_btn = (Button) findViewById(vstc.AKCXKJ.client.R.id.ibs_ok_btn);
        ibs_cacle_btn = (Button) findViewById(vstc.AKCXKJ.client.R.id.ibs_cacle_btn);
    }

    private void initValues() {
    }

    private void initListeners() {
        ibs_ok_btn.setOnClickListener(this);
        ibs_cacle_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case vstc.AKCXKJ.client.R.id.ibs_cacle_btn:
                cancelDialog();
                if(listenner != null){
                    listenner.onFinsh(CACLE,did);
                }
                break;
            case vstc.AKCXKJ.client.R.id.ibs_ok_btn:
                startProgressDialog();
                // Any listener call comes from the callbacks below, not from this click.
                // `CallbackNewToken` only logs, so on that path the spinner and the dialog stay
                // up.
                DualauthenticationUtils.checkLogin(mContext, "", new DualauthenticationUtils.callBackCheckLogin() {
                    @Override
                    public void CallbackNewToken(String result) {
                        LogTools.debug("set","token="+result);
                    }

                    @Override
                    public void CallbackPwdError(int type) {
                        LogTools.debug("set","code="+type);
                        // The toast appears before the dialog is closed, with a duration argument
                        // of 500.
                        ToastUtils.showCustomToast(mContext,mContext.getResources().getString(com.common.R.string.safety_wrongpwd),500);
                        stopProgressDialog();
                        cancelDialog();
                        if(listenner != null){
                            listenner.onFinsh(CACLE,did);
                        }
                    }

                    @Override
                    public void CallbackOK() {
                        LogTools.debug("set","CallbackOK");
                        stopProgressDialog();
                        // `cancelDialog` stops the spinner itself when the dialog is showing, so
                        // the explicit stop just above also covers the case where this dialog is
                        // already gone.
                        cancelDialog();
                        if(listenner != null){
                            listenner.onFinsh(OK,did);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The spinner is stopped and the listener hears `BACK` before the superclass handles the
        // key, so the dialog's default back handling still runs afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            stopProgressDialog();
            if(listenner != null){
                listenner.onFinsh(BACK,did);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Does nothing when the dialog is not showing. Otherwise it removes the spinner before
     * cancelling, so no spinner outlives the dialog.
     */
    public void cancelDialog() {
        if (this.isShowing()) {
            stopProgressDialog();
            this.cancel();
        }
    }

    public void showDialog() {
        this.show();
    }

    public void showDialog(String did) {
        this.did = did;
        this.show();
    }

    private void startProgressDialog() {
        if (cProgressDialog == null) {
            // The timeout is 60000 ms (one minute). The timeout listener is empty, so a timeout
            // triggers nothing here.
            cProgressDialog = CustomProgressDialog.createDialog(mContext, 60000L, new CustomProgressDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(Dialog pDialog) {
                }
            });
        }
        // The spinner is only shown while this dialog is on screen, so a click arriving after the
        // dialog closed leaves it created but hidden.
        if(this.isShowing()){
            cProgressDialog.show();
        }

    }
    private void stopProgressDialog() {
        if (cProgressDialog != null && cProgressDialog.isShowing()) {
            cProgressDialog.dismiss();
            // Clearing the reference makes the next `startProgressDialog` create a new spinner
            // instead of reusing a dismissed one.
            cProgressDialog = null;
        }
    }

    /**
     * `type` is one of `OK` (1), `BACK` (2) or `CACLE` (3). `did` is whatever was last stored by
     * `showDialog(String)`.
     */
    public interface onSelectListennner {
        public void onFinsh(int type,String did);
    }

}

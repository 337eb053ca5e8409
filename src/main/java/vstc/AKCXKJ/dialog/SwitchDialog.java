/*
 * Confirmation dialog in which a mode, chosen at show time, picks the title text and is handed
 * back with the user's answer. The constructor builds the whole view and routes both buttons to
 * onClick. showDialog stores the mode, and the overridden show fills in the texts for it. Cancel,
 * ok and back each close the dialog and report CANCEL, SURE or BACK plus the current mode to the
 * ExitLoginCallBack, but only once a callback has been set.
 */
package vstc.AKCXKJ.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pay.library.R;

import vstc.AKCXKJ.able.ExitLoginCallBack;

/**
 * 自定义对话框
 */
public class SwitchDialog extends Dialog implements View.OnClickListener {
    /**
     * These action codes go out as the first argument of exitLogin. They overlap numerically with
     * the mode codes below, which travel as the second argument, so the two sets must not be
     * mixed.
     */
    public static final int CANCEL = 1;
    public static final int SURE = 2;
    public static final int BACK = 3;
    /**
     * These mode codes are stored in mode by showDialog, and show reads them to choose the title.
     */
    public static final int COMMON_CLOSE = 0;
    public static final int HUMAN_CLOSE = 1;
    public static final int COMMON_OPEN = 2;
    public static final int HUMAN_OPEN = 3;
    public static final int MSTAR_QVGA = 4;
    public static final int MSTAR_HAS_QVGA = 5;
    public static final int TEST = 6;

    private TextView tv_title;
    private Button cancel_btn, ok_btn;
    private ExitLoginCallBack exitLoginCallBack;
    private Context mContext;
    /**
     * The mode starts at COMMON_CLOSE, so a plain show() before any showDialog uses that mode's
     * texts. Later plain show() calls reuse the last mode set.
     */
    private int mode = COMMON_CLOSE;

    @SuppressWarnings("deprecation")
    public SwitchDialog(Context ctx) {
        super(ctx, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_switch);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // This cast needs an Activity context. The width is 72% of the display, so 1080 px gives
        // 777.6, truncated to 777.
        params.width = (int) (((Activity) ctx).getWindowManager().getDefaultDisplay().getWidth() * (0.72));
        /** 代码设置透明度 */
        params.alpha = 1.0f;
        this.setCanceledOnTouchOutside(false);
        this.mContext = ctx;
        tv_title = (TextView) findViewById(R.id.tv_title);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        cancel_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);

    }


    public void cancelDialog() {
        if (this.isShowing()) {
            cancel();
        }
    }

    /**
     * The mode has to be stored before show runs, because the overridden show reads it to choose
     * the texts.
     */
    public void showDialog(int mode) {
        this.mode = mode;
        show();

    }

    @Override
    public void show() {
        // COMMON_CLOSE, COMMON_OPEN and TEST share one title, and the two MSTAR modes share
        // another. Any other mode value leaves the texts the views last had.
        if(mode==HUMAN_CLOSE){
            tv_title.setText(mContext.getResources().getString(com.common.R.string.qave_switch_human_close));
            cancel_btn.setText(mContext.getResources().getString(com.common.R.string.str_cancel));
            ok_btn.setText(mContext.getResources().getString(com.common.R.string.str_ok));
        }else if(mode==COMMON_CLOSE){
            tv_title.setText(mContext.getResources().getString(com.common.R.string.qave_switch_human_common));
            cancel_btn.setText(mContext.getResources().getString(com.common.R.string.str_cancel));
            ok_btn.setText(mContext.getResources().getString(com.common.R.string.str_ok));
        }else if(mode==HUMAN_OPEN){
            tv_title.setText(mContext.getResources().getString(com.common.R.string.qave_switch_human_open));
            cancel_btn.setText(mContext.getResources().getString(com.common.R.string.str_cancel));
            ok_btn.setText(mContext.getResources().getString(com.common.R.string.str_ok));
        }else if(mode==COMMON_OPEN){
            tv_title.setText(mContext.getResources().getString(com.common.R.string.qave_switch_human_common));
            cancel_btn.setText(mContext.getResources().getString(com.common.R.string.str_cancel));
            ok_btn.setText(mContext.getResources().getString(com.common.R.string.str_ok));
        }else if(mode==MSTAR_QVGA){
            tv_title.setText(mContext.getResources().getString(com.common.R.string.mstar_qave_switch));
            cancel_btn.setText(mContext.getResources().getString(com.common.R.string.str_cancel));
            ok_btn.setText(mContext.getResources().getString(com.common.R.string.str_ok));
        }else if(mode==MSTAR_HAS_QVGA){
            tv_title.setText(mContext.getResources().getString(com.common.R.string.mstar_qave_switch));
            cancel_btn.setText(mContext.getResources().getString(com.common.R.string.str_cancel));
            ok_btn.setText(mContext.getResources().getString(com.common.R.string.str_ok));
        }else if(mode==TEST){
            tv_title.setText(mContext.getResources().getString(com.common.R.string.qave_switch_human_common));
            cancel_btn.setText(mContext.getResources().getString(com.common.R.string.str_cancel));
            ok_btn.setText(mContext.getResources().getString(com.common.R.string.str_ok));
        }
        super.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no callback set, neither button closes the dialog. With one set, the dialog is
            // cancelled first and the callback runs after.
            case R.id.cancel_btn:// 取消
                if (null != exitLoginCallBack) {
                    cancelDialog();
                    exitLoginCallBack.exitLogin(SwitchDialog.CANCEL, mode);
                }
                break;
            case R.id.ok_btn:// 确定
                if (null != exitLoginCallBack) {
                    cancelDialog();
                    exitLoginCallBack.exitLogin(SwitchDialog.SURE, mode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The inner if is the whole body of the key check, so BACK is reported only for the back
        // key and only when a callback is set.
        if (keyCode == KeyEvent.KEYCODE_BACK)// 如果用户按下的是返回键
            if (null != exitLoginCallBack) {
                cancelDialog();
                exitLoginCallBack.exitLogin(SwitchDialog.BACK, mode);
            }
        // Every key, back included, still goes on to Dialog's default handling after the callback.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置接口回调
     *
     * @param exitLoginCallBack
     */
    public void setExitLoginCallback(ExitLoginCallBack exitLoginCallBack) {
        this.exitLoginCallBack = exitLoginCallBack;
    }


}

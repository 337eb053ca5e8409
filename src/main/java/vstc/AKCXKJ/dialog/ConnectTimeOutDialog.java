/*
 * Shows a full-screen connection-timeout dialog that cannot be cancelled, whose body layout is
 * chosen by a mode number. The re-add button closes the dialog and then calls the listener. The
 * help link opens online service with the stored user id. LanguageUtil.helpShowOrHide decides
 * whether the help link and its separator line are shown.
 */
package vstc.AKCXKJ.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.util.LanguageUtil;
import com.pay.library.R;
import com.user.VstcMeiqiaManager;

import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

public class ConnectTimeOutDialog extends Dialog {
    private TextView tv_re_add;
    private TextView tv_help;
    private ActionListenner okListenner;
    private Context ctxt;
    /**
     * These mode values are compared with the mode passed to the constructor. Only 1 and 2 change
     * the layout.
     */
    private int mMode_1 = 1;
    private int mMode_2 = 2;
    private int mMode_3 = 3;
    private int mode = 0;

    /**
     * Mode 1 shows the first body and hides the second; mode 2 does the reverse. Any other value,
     * including 3, leaves both bodies as the layout defines them. The context must be an Activity
     * for the 80% sizing.
     */
    public ConnectTimeOutDialog(Context ctxt, int mMode) {
        super(ctxt, R.style.Theme_Light_FullScreenDialogAct);
        mode = mMode;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_connect_timeout);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (((Activity) ctxt).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = (int) (((Activity) ctxt).getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_help = findViewById(vstc.AKCXKJ.client.R.id.tv_help);
        tv_re_add = findViewById(vstc.AKCXKJ.client.R.id.tv_re_add);

        LanguageUtil.helpShowOrHide(tv_help);
        LanguageUtil.helpShowOrHide(findViewById(vstc.AKCXKJ.client.R.id.v_line));

        if(mode == mMode_1){
            findViewById(vstc.AKCXKJ.client.R.id.ll_layout_mode1).setVisibility(View.VISIBLE);
            findViewById(vstc.AKCXKJ.client.R.id.ll_layout_mode2).setVisibility(View.GONE);
            TextView tv_tip2 = findViewById(vstc.AKCXKJ.client.R.id.tv_tip2);
            String src = tv_tip2.getText().toString();

            // Every '3' character in the tip text becomes '2', so a text such as "Step 3" reads
            // "Step 2".
            String dst = src.replace("3", "2");
            tv_tip2.setText(dst);
        }else if(mode == mMode_2){
            findViewById(vstc.AKCXKJ.client.R.id.ll_layout_mode1).setVisibility(View.GONE);
            findViewById(vstc.AKCXKJ.client.R.id.ll_layout_mode2).setVisibility(View.VISIBLE);
        }

        tv_re_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectTimeOutDialog.this.dismiss();
                if(okListenner != null){
                    okListenner.reAdd();
                }

            }
        });
        tv_re_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectTimeOutDialog.this.dismiss();
                if(okListenner != null){
                    okListenner.reAdd();
                }
            }
        });
        // The help link leaves the dialog open. If no user id is stored, an empty string is
        // passed.
        tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userid = MySharedPreferenceUtil.getString(ConnectTimeOutDialog.this.getContext(), "userid", "");
                VstcMeiqiaManager.l().enterOnlineService(getContext(), userid);
            }
        });
    }

    public void setOkListenner(ActionListenner okListenner){
        this.okListenner = okListenner;
    }

    public interface ActionListenner{
        void reAdd();
    }
}

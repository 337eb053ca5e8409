/*
 * Shows a full-screen dialog that cannot be cancelled, with a password text and two choices:
 * change the password or keep it. Each choice closes the dialog first and then calls the matching
 * listener method. getInstance creates the dialog, attaches the listener and shows it in one call.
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

import com.pay.library.R;

public class CheckPwsDialog extends Dialog {
    private TextView tv_change_pws;
    private TextView tv_pws_confirmed;
    private ActionListenner okListenner;
    private Context ctxt;
    private TextView tv_pws_content;
    private String pwsContent;
    /**
     * pwsContent must not be null, because equals is called on it. A blank value, either empty or
     * only spaces such as "   ", is replaced by the empty-password tip string before it is shown.
     * The context must be an Activity so the window can be sized to 80% of the screen in each
     * direction.
     */
    public CheckPwsDialog(Context ctxt, String pwsContent) {
        super(ctxt, R.style.Theme_Light_FullScreenDialogAct);
        this.pwsContent = pwsContent;
        if (pwsContent.equals("") || pwsContent.replace(" ", "").equals("")) {
            this.pwsContent = getContext().getResources().getString(com.common.R.string.empty_pws_tip);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_check_pws);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.MypopwindowAnimStyle);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (((Activity) ctxt).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = (int) (((Activity) ctxt).getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_change_pws = findViewById(vstc.AKCXKJ.client.R.id.tv_change_pws);
        tv_pws_confirmed = findViewById(vstc.AKCXKJ.client.R.id.tv_pws_confirmed);
        tv_pws_content = findViewById(vstc.AKCXKJ.client.R.id.tv_pws_content);
        tv_pws_content.setText(this.pwsContent);

        tv_change_pws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes before the listener runs. With no listener set, the tap only
                // closes it.
                CheckPwsDialog.this.dismiss();
                if (okListenner != null) {
                    okListenner.changePws();
                }
            }
        });
        tv_pws_confirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckPwsDialog.this.dismiss();
                if (okListenner != null) {
                    okListenner.pwsConfirmed();
                }
            }
        });
    }

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }


    public interface ActionListenner {
        //确定并修改密码
        void changePws();

        //原密码
        void pwsConfirmed();
    }


    /**
     * Attaches the listener before calling show, so every tap reaches it. Returns the shown dialog
     * so the caller can dismiss it later.
     */
    public static Dialog getInstance(Context context, String pwsContent, ActionListenner okListenner) {
        CheckPwsDialog dialog = new CheckPwsDialog(context, pwsContent);
        dialog.setOkListenner(okListenner);
        dialog.show();
        return dialog;
    }
}

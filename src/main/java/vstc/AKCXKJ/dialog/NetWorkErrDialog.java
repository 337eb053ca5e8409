/*
 * Shows a centered, full-screen-themed two-button dialog whose title and message come from the
 * constructor and whose choice goes out through a single listener. The constructor stores the
 * strings. onCreate inflates the layout, fills the views and wires both buttons. The ok button
 * reports true and the cancel button reports false to the same RxOnFinishListenner, set through
 * setOkListenner. Neither button dismisses the dialog, so closing it is left to that listener.
 */
package vstc.AKCXKJ.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pay.library.R;

import vstc.AKCXKJ.rx.RxOnFinishListenner;

public class NetWorkErrDialog extends Dialog {
    private TextView tvTitle,tvContent;
    private Button btnOK,btnCancel;
    private String title;
    private String content;
    private Context ctxt;
    private int clientType;
    private String clientName;
    private RxOnFinishListenner<Boolean> okListenner;
    private String time;

    /**
     * Touches outside the window are ignored. The stored context supplies the button labels later
     * in onCreate.
     */
    public NetWorkErrDialog(Context ctx,String title,String content) {
        super(ctx, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_exit_login);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        ctxt=ctx;
        this.title=title;
        this.content=content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout replaces the one set in the constructor, so every view lookup below runs
        // against it.
        setContentView(vstc.AKCXKJ.client.R.layout.network_error_dialog);
        this.setCanceledOnTouchOutside(false);
        tvTitle=(TextView)this.findViewById(R.id.tv_dilaog_title);
        tvContent=(TextView)this.findViewById(R.id.tv_dialog_hint);
        btnOK=(Button)this.findViewById(R.id.btn_dialog_ok);
        btnCancel=(Button)this.findViewById(R.id.btn_dialog_cancel);
        getWindow().setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        tvTitle.setText(ctxt.getString(com.common.R.string.net_connection_faile));
        // The constructor's title replaces the default connection-failure text set on the line
        // above.
        tvTitle.setText(title);
        tvContent.setText(content);
        btnOK.setText(ctxt.getString(com.common.R.string.permission_go_set));
        btnCancel.setText(ctxt.getString(com.common.R.string.str_cancel));

        // The listener is read at click time, so setOkListenner may be called either before or
        // after the dialog is shown.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (okListenner != null) {
                        okListenner.onFinish(true);
                    }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListenner != null) {
                    okListenner.onFinish(false);
                }
            }
        });
    }


    public void setOkListenner(RxOnFinishListenner<Boolean> okListenner) {
        this.okListenner = okListenner;
    }



}

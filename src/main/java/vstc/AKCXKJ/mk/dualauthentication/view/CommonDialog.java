/*
 * Shows a centred, full-width dialog with a full-screen theme, a hint text and a single OK button,
 * and reports how it was closed to an optional onSelectListennner. The constructor inflates the
 * layout, finds the views and wires the OK click, so the views exist before any show call.
 * showDialog(int) stores a mode that show() reads: mode 1 replaces the hint with a timeout message
 * and hides the hint layout. Pressing OK cancels the dialog and then reports OK. Back reports BACK
 * before Dialog's default key handling runs.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public static int OK = 1 ;
    public static int BACK = 2 ;
    public static int CACLE = 3 ;

    private TextView tv_hint;

    private LinearLayout hint_layout;

    private TextView tv_ok;

    /**
     * Content mode read by show(). Only 1 changes the content, and nothing resets it, so a later
     * showDialog() keeps the last mode.
     */
    private int mode=0;

    private onSelectListennner listenner;
    public CommonDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;


        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //去掉信息栏

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.common_dialog);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // p is the window's own attributes object, so the MATCH_PARENT width and full opacity
        // apply to this dialog's window.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.alpha = 1.0f;
        // Touches outside are ignored, which leaves OK and Back as the ways to dismiss the dialog
        // from the UI.
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListeners();
    }


    private void initViews(){
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        hint_layout = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.hint_layout);

        tv_ok = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_ok);

    }
    private void initListeners(){
        tv_ok.setOnClickListener(this);
    }
    /**
     * 初始化内容区域
     */
    private void initValues() {

    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == vstc.AKCXKJ.client.R.id.tv_ok) {
            // The dialog is already cancelled by the time the listener receives OK.
            cancelDialog();
            if (listenner!=null){
                listenner.onFinsh(CommonDialog.OK);
            }


        }
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {


        // The listener hears BACK before super.onKeyDown applies Dialog's own Back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (listenner!=null){
                listenner.onFinsh(BACK);
            }

        }
        return super.onKeyDown(keyCode, event);
    }





    public interface onSelectListennner{
        void onFinsh(int onClick);
    }

    public void cancelDialog(){
        if (this.isShowing()){
            this.cancel();
        }
    }

    public void showDialog(int mode){
        this.mode = mode;
        this.show();
    }

    public void showDialog(){

        this.show();
    }


    @Override
    public void show() {
        // This check runs on every show, so whenever mode is 1 the text set here replaces the
        // layout's hint.
        if (mode==1){
            tv_hint.setText(mContext.getString(com.common.R.string.smart_config_timeout_dialog));
            hint_layout.setVisibility(View.GONE);

        }
        super.show();
    }

    public void setListenner(onSelectListennner listenner) {
        this.listenner = listenner;
    }



}

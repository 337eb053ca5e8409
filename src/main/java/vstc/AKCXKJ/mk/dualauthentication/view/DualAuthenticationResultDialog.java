/*
 * Shows a brief, centred result notice made of an icon and a message chosen by a mode code. It
 * does not dim the screen behind it and has no buttons or listener. showDialog(mode, dismiss)
 * records both values and calls show(). show() displays the window and then sets the icon and text
 * for one of four codes: password error, bind success, add success or add failure. When dismiss is
 * true, it schedules cancelDialog for two seconds later.
 */
package vstc.AKCXKJ.mk.dualauthentication.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pay.library.R;

public class DualAuthenticationResultDialog extends Dialog {

    /**
     * Mode codes 1 to 4 are read by show(). Any other value leaves the icon and text from the
     * layout or from the previous show.
     */
    public static final int RESULT_PWD_ERROR = 1 ;
    public static final int RESULT_BIND_SUCCESS = 2 ;
    public static final int RESULT_ADD_SUCCESS = 3 ;
    public static final int RESULT_ADD_FAILD = 4 ;
    private int mode;

    private ImageView iv_result;
    private TextView tv_result;

    private boolean dismiss;

    private Context mContext;
    public DualAuthenticationResultDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //去掉信息栏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_result_dialog);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.alpha = 1.0f;
        p.dimAmount = 0.0f; //去背景遮照；
        setCanceledOnTouchOutside(false);
        this.mContext = context;

        iv_result = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.iv_result);
        tv_result = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_result);



    }



    public void cancelDialog(){
        if (this.isShowing()){
            this.cancel();
        }
    }

    public void showDialog(int mode ,boolean dismiss){
        this.mode = mode;
        this.dismiss = dismiss;
        this.show();
    }


    @Override
    public void show() {


        super.show();
        // Content is set after super.show(). The views already exist from the constructor, so the
        // update lands on the visible dialog.
        if(mode==RESULT_PWD_ERROR){//密码错误
            iv_result.setImageResource(vstc.AKCXKJ.client.R.drawable.selector_error_new);
            tv_result.setText(com.common.R.string.pppp_status_wrongpwd);
        }else if(mode==RESULT_BIND_SUCCESS){
            iv_result.setImageResource(vstc.AKCXKJ.client.R.drawable.selector_ok_new);
            tv_result.setText(com.common.R.string.bind_success);
        }
        else if(mode==RESULT_ADD_SUCCESS){
            iv_result.setImageResource(vstc.AKCXKJ.client.R.drawable.selector_ok_new);
            tv_result.setText(com.common.R.string.sensor_add_sucess);
        }
        else if(mode==RESULT_ADD_FAILD){
            iv_result.setImageResource(vstc.AKCXKJ.client.R.drawable.selector_error_new);
            tv_result.setText(com.common.R.string.add_cacle_code_camera);
        }
        if(dismiss){
            // new Handler() binds to the calling thread's Looper, so show must run on a thread
            // that has one. The 2000 ms delay gives a two-second display.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // cancelDialog checks isShowing, so the delayed call does nothing if the
                    // dialog was already closed.
                    cancelDialog();
                }
            },2000);
        }

    }
}

/*
 * Shows a description dialog with a full-screen theme, tip and hint texts from its layout and one
 * acknowledge button, and reports the outcome through its own onSelectListennner. Both
 * constructors set the full-screen flag, inflate the layout, store the context and listener, and
 * block dismissal by outside touch. They then run initViews, initValues and initListener in that
 * order, because initListener needs tw_know to be found first. The three-argument constructor also
 * stores a mode, while the two-argument one keeps the default MODE_DESCRIPTION. The acknowledge
 * button cancels the dialog and reports OK. Back reports BACK and then falls through to Dialog's
 * default key handling.
 */
package vstc.AKCXKJ.mk.dualauthentication.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pay.library.R;

public class DualAuthenticationDescriptionDialog extends Dialog implements View.OnClickListener {

    public static int MODE_DESCRIPTION = 1 ;
    /**
     * Defaults to MODE_DESCRIPTION, which the two-argument constructor relies on.
     */
    private int mode=MODE_DESCRIPTION;


    private TextView tw_tip;

    private TextView tw_hint;
    private TextView tw_hint1;
    private TextView tw_hint2;
    private TextView tw_hint3;

    private TextView tw_know;

    private ImageView iv_view;


    public static int OK = 1 ;
    public static int BACK = 2 ;
    public static int CACLE = 3 ;
    private Context mContext;

    private onSelectListennner listenner;
    public DualAuthenticationDescriptionDialog(Context context, int mode, onSelectListennner listenner) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //去掉信息栏

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_description_dialog);
        this.mContext = context;
        // Stored before initValues runs, since initValues branches on it.
        this.mode = mode;
        this.listenner = listenner;
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListener();
    }


    public DualAuthenticationDescriptionDialog(Context context, onSelectListennner listenner) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //去掉信息栏

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_description_dialog);
        this.mContext = context;
        this.listenner = listenner;
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListener();
    }

    private void initViews(){
        tw_tip = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tw_tip);
        tw_hint = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tw_hint);
        tw_hint1 = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tw_hint1);
        tw_hint2 = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tw_hint2);
        tw_hint3 = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tw_hint3);

        tw_know = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tw_know);

    }

    /**
     * 初始化内容区域
     */
    private void initValues() {
        if(mode==MODE_DESCRIPTION){

        }else{

        }

    }

    private void initListener(){
        // tw_know is the only view given a click listener, so onClick only has to match its id.
        tw_know.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == vstc.AKCXKJ.client.R.id.tw_know) {
            // The dialog is cancelled first, so the listener receives OK after the dialog has
            // started closing.
            cancelDialog();
            if (listenner!=null){
                listenner.onFinsh(DualAuthenticationDescriptionDialog.OK);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {


        // BACK is reported for the key press before super.onKeyDown applies the default Back
        // behaviour.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (listenner!=null){
                listenner.onFinsh(BACK);
            }

        }
        return super.onKeyDown(keyCode, event);
    }





    /**
     * Callback that receives OK, BACK or CACLE. Each dialog class declares its own copy, so a
     * listener written for one class does not fit another.
     */
    public interface onSelectListennner{
        void onFinsh(int onClick);
    }

    public void cancelDialog(){
        // The isShowing guard makes cancelDialog do nothing when the dialog is not showing.
        if (this.isShowing()){
            this.cancel();
        }
    }



    public void showDialog(){

        this.show();
    }





}

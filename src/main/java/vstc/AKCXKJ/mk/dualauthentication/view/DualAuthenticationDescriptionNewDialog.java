/*
 * Shows a dialog with a full-screen theme, a header image, an optional device name and two
 * buttons, close and OK, and reports which one was chosen through its onSelectListennner.
 * Construction sets the full-screen flag, inflates the layout and stores the context, the listener
 * and either a mode or a name. It then finds the views, fills in values and wires the listeners,
 * in that order. initValues shows the name in 【】 brackets and, once the header image has been laid
 * out, resizes it so its height follows its measured width. Close reports CACLE and OK reports OK,
 * each after cancelling the dialog. Back reports BACK before Dialog's default handling.
 */
package vstc.AKCXKJ.mk.dualauthentication.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pay.library.R;

public class DualAuthenticationDescriptionNewDialog extends Dialog implements View.OnClickListener {

    public static int MODE_DESCRIPTION = 1 ;
    private int mode=MODE_DESCRIPTION;


    private TextView tw_name;


    private Button iv_ok;

    private ImageView iv_close;
    private ImageView iv_top_bg;


    public static int OK = 1 ;
    public static int BACK = 2 ;
    public static int CACLE = 3 ;
    private Context mContext;

    /**
     * Set only by the name constructor. The mode constructor leaves it null, so no name is shown.
     */
    private String name;

    private onSelectListennner listenner;
    public DualAuthenticationDescriptionNewDialog(Context context, int mode, onSelectListennner listenner) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //去掉信息栏

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_description_new_dialog);
        this.mContext = context;
        this.mode = mode;
        this.listenner = listenner;
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListener();
    }


    public DualAuthenticationDescriptionNewDialog(Context context, String name ,onSelectListennner listenner) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //去掉信息栏

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_description_new_dialog);
        this.mContext = context;
        this.listenner = listenner;
        // Must be stored before initValues, which reads it.
        this.name = name;
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListener();
    }

    private void initViews(){
        iv_top_bg = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.iv_top_bg);
        iv_close = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.iv_close);
        tw_name = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tw_name);

        iv_ok = (Button) findViewById(vstc.AKCXKJ.client.R.id.iv_ok);

    }

    /**
     * 初始化内容区域
     */
    private void initValues() {
        if(name!=null){
            // For the name "Cam1" the view shows 【Cam1】.
            tw_name.setText("【"+name+"】");
        }
        // Posted so it runs after the view is laid out. Before that, getWidth returns 0, which
        // would give a height of 0.
        iv_top_bg.post(new Runnable() {
            @Override
            public void run() {
                int width = iv_top_bg.getWidth();
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) iv_top_bg.getLayoutParams();
                // The width is fixed to the measured pixel value, alongside the height derived
                // from it.
                linearParams.width = width;
                // 按 990:457 的宽高比设置高度
                linearParams.height = width*457/990;
                // Reapplying the params triggers a new layout with the computed size. With integer
                // arithmetic, a width of 1080 gives 1080*457/990 = 498 pixels, with the fraction
                // dropped.
                iv_top_bg.setLayoutParams(linearParams);
            }
        });


    }

    private void initListener(){
        iv_close.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Both buttons cancel before notifying. They differ only in the code reported: CACLE for
        // close and OK for confirm.
        if (i == vstc.AKCXKJ.client.R.id.iv_close) {
            cancelDialog();
            if (listenner!=null){
                listenner.onFinsh(DualAuthenticationDescriptionNewDialog.CACLE);
            }
        }else if (i == vstc.AKCXKJ.client.R.id.iv_ok) {
            cancelDialog();
            if (listenner!=null){
                listenner.onFinsh(DualAuthenticationDescriptionNewDialog.OK);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {


        // Back reports BACK, a third code distinct from the close button's CACLE.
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



    public void showDialog(){

        this.show();
    }





}

/*
 * Shows a centred, full-width dialog with a full-screen theme that presents a user's name and
 * avatar with one OK button, and reports OK or BACK to its onSelectListennner. The constructor
 * stores the name, avatar address and listener before inflating the layout, because initViews
 * reads them straight away to fill the name text and load the avatar. The name passes through
 * StringReplaceUtil.userNameStartReplaceWithStar before it is displayed. UniversalLoader loads the
 * avatar into a CircularImage only when the address is non-empty. Any loading exception is logged
 * rather than raised, which leaves the layout's default image. showDialog(String) stores a device
 * id and shows the dialog.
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

import vstc.AKCXKJ.utils.UniversalLoader;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.StringReplaceUtil;
import vstc.AKCXKJ.utils.StringUtils;
import vstc.AKCXKJ.widgets.CircularImage;

public class DualAuthenticationMinorDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public static int OK = 1 ;
    public static int BACK = 2 ;
    public static int CACLE = 3 ;

    private CircularImage fmw_circle_iv;

    private TextView tv_name;

    private TextView tv_ok;


    private String did;

    private String ava;
    private String name;

    private onSelectListennner listenner;
    public DualAuthenticationMinorDialog(Context context, String name ,String ava, onSelectListennner listenner) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;
        // Assigned before setContentView and initViews, which read name and ava during
        // construction.
        this.name = name;
        this.ava = ava;
        this.listenner = listenner;

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //去掉信息栏

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_minor_dialog);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.alpha = 1.0f;
        setCanceledOnTouchOutside(false);
        initViews();
        initListeners();
    }


    private void initViews(){
        fmw_circle_iv = (CircularImage) findViewById(vstc.AKCXKJ.client.R.id.fmw_circle_iv);

        tv_name = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_name);
        tv_ok = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_ok);
        tv_name.setText(StringReplaceUtil.userNameStartReplaceWithStar(name));
        // The null test keeps a null ava away from the loader, and StringUtils.isEmpty then skips
        // an empty address.
        if(ava!=null&&!StringUtils.isEmpty(ava)){
            try{
                LogTools.debug("camera_config", "name=" + name+", ava="+ava);
                // Exceptions here are caught below, so a failed image load does not stop the
                // dialog from being built.
                UniversalLoader.getIns().dispaly(mContext,ava,fmw_circle_iv);
            }catch(Exception e){
                LogTools.debug("camera_config", "e=" + e);
            }
        }


    }
    private void initListeners(){
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == vstc.AKCXKJ.client.R.id.tv_ok) {
            // OK cancels and then notifies. Back notifies and leaves closing to Dialog's default
            // handling.
            cancelDialog();
            if (listenner!=null){
                listenner.onFinsh(DualAuthenticationMinorDialog.OK);
            }


        }
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {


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

    public void showDialog(String did){
        // Stored before show, so it is already set when the dialog becomes visible.
        this.did = did;
        this.show();
    }


}

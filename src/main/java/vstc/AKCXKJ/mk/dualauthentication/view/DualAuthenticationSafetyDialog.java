/*
 * Asks the signed-in user to re-enter their account password, and reports OK, CACLE or BACK
 * together with a stored device id to an onSelectListennner. The constructor inflates a centred,
 * full-width layout, masks the password field and wires the close, confirm and forgot-password
 * controls. Confirm reads the stored username and the typed password, then passes the password to
 * DualauthenticationUtils.checkLogin. Its callbacks store a new login token, show a wrong-password
 * toast, or report OK. Forgot-password opens BForgetPwdTipActivity. The did given to
 * showDialog(String) is passed back in every listener call.
 */
package vstc.AKCXKJ.mk.dualauthentication.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

import vstc.AKCXKJ.able.MyTextWatcher;
import vstc.AKCXKJ.activity.BForgetPwdTipActivity;
import vstc.AKCXKJ.db.LoginTokenDB;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ToastUtils;

public class DualAuthenticationSafetyDialog extends Dialog implements View.OnClickListener {


    private ImageView pwd_cacle;

    private EditText pwd_ed;

    private Button ibs_ok_btn;
    private TextView ibs_forget_btn;
    private Context mContext;

    public static int OK = 1 ;
    public static int BACK = 2 ;
    public static int CACLE = 3 ;

    /**
     * Null unless showDialog(String) was used. It is passed unchanged to every onFinsh call.
     */
    private String did;

    /**
     * Holds the last password submitted with confirm.
     */
    private String accountPwd;


    private onSelectListennner listenner;
    public DualAuthenticationSafetyDialog(Context context, onSelectListennner listenner) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;
        this.listenner = listenner;

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //去掉信息栏

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dualauthentication_safety_dialog);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.alpha = 1.0f;
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListeners();
    }


    private void initViews(){
        pwd_cacle = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.pwd_cacle);
        pwd_ed = (EditText) findViewById(vstc.AKCXKJ.client.R.id.pwd_ed);
        ibs_ok_btn = (Button) findViewById(vstc.AKCXKJ.client.R.id.ibs_ok_btn);
        ibs_forget_btn = (TextView) findViewById(vstc.AKCXKJ.client.R.id.ibs_forget_btn);
        // Starts grey to match the empty field. The watcher below switches it.
        ibs_ok_btn.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.z_bg_btn_grey_small);
        // Masks the typed characters.
        pwd_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }
    private void initListeners(){
        pwd_cacle.setOnClickListener(this);
        ibs_ok_btn.setOnClickListener(this);
        ibs_forget_btn.setOnClickListener(this);
        // Only the button background follows the field: blue for one or more characters, grey for
        // none.
        pwd_ed.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable){
                if(editable.length() > 0){

                    ibs_ok_btn.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue_small);
                }else{
                    ibs_ok_btn.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.z_bg_btn_grey_small);
                }
            }

        });
    }
    /**
     * 初始化内容区域
     */
    private void initValues() {

    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == vstc.AKCXKJ.client.R.id.ibs_forget_btn) {
            Intent detetaiIntent = new Intent(mContext, BForgetPwdTipActivity.class);
            mContext.startActivity(detetaiIntent);
        }else if (i == vstc.AKCXKJ.client.R.id.ibs_ok_btn) {
            // Read from DualauthenticationData under the "username" key. It is used as the key for
            // the local token store.
            String accountName = DualauthenticationData.getInstance().getUserInfo(mContext, "username");
            accountPwd = pwd_ed.getText().toString();
            LogTools.debug("set", "accountName=" + accountName);
            // The result arrives through callbacks, and the typed password is sent exactly as
            // entered.
            DualauthenticationUtils.checkLogin(mContext, accountPwd, new DualauthenticationUtils.callBackCheckLogin() {
                @Override
                public void CallbackNewToken(String newToken) {
                    LogTools.debug("set", "token="+newToken);
                    //本地保存token
                    try {
                        // The last token is read and the database closed, then the database is
                        // reopened for the write.
                        LoginTokenDB tokenDB = new LoginTokenDB(mContext);
                        tokenDB.open();
                        String token = tokenDB.getLastLoginToken("dralenex", accountName);
                        tokenDB.close();

                        tokenDB.open();
                        // When the stored token equals "0", a first token record is saved.
                        // Otherwise the existing record is updated. A null from the lookup would
                        // throw here and be caught below.
                        if (token.equals("0")) {
                            tokenDB.saveFristLoginToken("dralenex", accountName, newToken);
                        } else {
                            tokenDB.updateLastLoginToken("dralenex", accountName, newToken);
                        }
                        tokenDB.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogTools.debug("set", "e=" + e);
                    }


                }

                @Override
                public void CallbackPwdError(int codeOnline) {
                    LogTools.debug("set", "code=" + codeOnline);
                    // The toast lasts 500 ms, and the dialog stays open for another attempt.
                    ToastUtils.showCustomToast(mContext, mContext.getResources().getString(com.common.R.string.safety_wrongpwd), 500);
                }

                @Override
                public void CallbackOK() {
                    LogTools.debug("set", "CallbackOK");
                    // The dialog is not cancelled here, so closing it after OK is left to the
                    // listener.
                    if(listenner!=null){
                        listenner.onFinsh(DualAuthenticationSafetyDialog.OK,did);
                    }
                }
            });
        }else if(i == vstc.AKCXKJ.client.R.id.pwd_cacle){
            // Close cancels before reporting CACLE, unlike OK, which leaves the dialog showing.
            cancelDialog();
            if(listenner!=null){
                listenner.onFinsh(DualAuthenticationSafetyDialog.CACLE,did);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {


        // BACK is reported before super.onKeyDown applies Dialog's default Back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (listenner!=null){
                listenner.onFinsh(BACK,did);
            }

        }
        return super.onKeyDown(keyCode, event);
    }





    public interface onSelectListennner{
        /**
         * Unlike the other dialogs' listeners, this one also receives the device id.
         */
        void onFinsh(int onClick,String did);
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
        this.did = did;
        this.show();
    }


}

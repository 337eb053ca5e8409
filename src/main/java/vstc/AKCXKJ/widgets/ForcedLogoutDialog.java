/*
 * Logs the stored account back in without any visible UI and reports the end through a listener.
 * showDialog records its arguments and the listener. startReLogin then reloads the stored account,
 * posts the login request and, on every outcome, reaches finalActionCall. That method persists a
 * received authkey, starts the P2P server and registers push. It then calls the listener on the
 * main thread and broadcasts a device reload. A later showDialog replaces the listener that an
 * earlier pending request will call.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.content.Intent;

import com.common.util.LanguageUtil;

import okhttp3.Request;

import org.json.JSONObject;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.activity.IHomeMainActivity;
import vstc.AKCXKJ.data.InitP2PServer;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.db.LoginTokenDB;
import vstc.AKCXKJ.net.okhttp.BaseCallback;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.net.okhttp.ParamsForm;
import vstc.AKCXKJ.push.console.PushConsoleManager;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.ThreadUtils;

public class ForcedLogoutDialog {

    private static final String TAG = "ForcedLogoutDialog";
    private final int NORMAL_LOGIN_FAILURE = 1000;
    private final int NORMAL_LOGIN_SUCCESS = 1001;
    private final int NORMAL_PWD_ERROR = 1002;
    private Context mContext;
    private onLoginSuccessLinstenner loginSuccessLinstenner;
    private  String accountName;
    private  String accountPwd;
    private LoginTokenDB loginDB;
    private String loginResultNew;
    private String userid;
    public onButtonClickListenner onButtonClickListenner;

    private boolean isRelogin = false;

    public void setLoginSuccessLinstenner(onLoginSuccessLinstenner loginSuccessLinstenner) {
        this.loginSuccessLinstenner = loginSuccessLinstenner;
    }

    public void setOnButtonClickListenner(onButtonClickListenner onButtonClickListenner) {
        this.onButtonClickListenner = onButtonClickListenner;
    }

    /**
     * The Context argument is not used; initValues reads from the application context.
     */
    public ForcedLogoutDialog(Context context) {
        initViews();
        initValues();
        initListeners();
    }

    private void initViews(){

    }
    private void initValues(){
        mContext = BaseApplication.getContext();
        LogTools.print("ForcedLogoutDialogLog 初始化下线通知");
        loginDB = new LoginTokenDB(mContext);
        accountPwd = LoginData.getUserInfoPwdShare(mContext, "userpwd");
        // The account name falls back to "-1" when none is stored.
        accountName = MySharedPreferenceUtil.getString(mContext, "accountname", "-1");
        LogTools.d("api", "ForcedLogoutDialog -- 帐号:" + accountName);
    }
    private void initListeners(){
    }

    private void startReLogin() {
        LogTools.print("ForcedLogoutDialogLog 开始重新登录");
        // The account stored now, which may have changed since this dialog was made.
        initValues();
        // Cleared so an authkey from an earlier call is never persisted after this call fails.
        loginResultNew = null;
        String deviceUUID = LoginData.getDeviceUUID(mContext);
        String deviceToken = LoginData.getDeviceInfo(mContext);

        // The user id is empty if none has been stored. It is sent together with the password read
        // above.
        userid = MySharedPreferenceUtil.getString(mContext, "userid", "");
        String api = "https://api.camera-cloud.example/login/common";
        String params = ParamsForm.getNormalLoginParams(userid, accountPwd, deviceUUID, deviceToken, deviceToken, LanguageUtil.getCurrent());
        // Every branch of both callbacks ends in finalActionCall, so the listener is called
        // whether or not login succeeds.
        OkHttpHelper.L().runPost(api, params, new BaseCallback() {

            @Override
            public void onFailure(Request request, Exception e) {
                LogTools.d("api", "普通登录 -- onFailure");

                LogTools.print("ForcedLogoutDialogLog 重新登录失败");
                finalActionCall();
            }

            @Override
            public void onResponse(int code, String json) {
                LogTools.d("api", "普通登录 -- code:" + code);
                // A non-200 status skips parsing and leaves loginResultNew null, so nothing is
                // stored.
                if (code != 200) {
                    finalActionCall();
                    return;
                }
                // If the body is not JSON or has no authkey, finalActionCall is still reached and
                // the listener is called.
                try {
                    JSONObject j = new JSONObject(json);
                    loginResultNew = j.getString("authkey");
                    LogTools.print("ForcedLogoutDialogLog 重新登录成功");
                    finalActionCall();
                } catch (Exception e) {
                    e.printStackTrace();
                    finalActionCall();
                }
            }
        });




    }

    private String time,clientName;

    /**
     * 重新登录并回调
     * */
    public synchronized void showDialog(String time, String clientName, final onLoginSuccessLinstenner loginSuccessLinstenner){
        this.time =time;
        this.clientName =clientName;
        setLoginSuccessLinstenner(loginSuccessLinstenner);
        startReLogin();
    }

    private void finalActionCall(){
        // Persisting happens whenever an authkey has been received by the current login call.
        if ((loginResultNew!=null&&loginResultNew.length() > 0) || (loginResultNew != null)) {
            // The authkey goes both into the static LoginData field and into the local loginToken
            // used for the branch below.
            String loginToken = LoginData.LOGIN_SUCESS_AUTHKEY_NEW = loginResultNew;
            MySharedPreferenceUtil.putString(mContext, "accountname", accountName);
            MySharedPreferenceUtil.putString(mContext, "userid", userid);
            LoginData.LOGIN_SUCESS_USERNAME = accountName;
            loginDB.open();
            // An authkey of "0" saves a first-login record, and any other value updates the
            // last-login record; the database is opened and closed around this one write.
            if (loginToken.equals("0")) {
                loginDB.saveFristLoginToken("dralenex", accountName, loginResultNew);
            } else {
                loginDB.updateLastLoginToken("dralenex", accountName, loginResultNew);
            }
            loginDB.close();
            InitP2PServer.startin(1);/*P2P server init*/
            IHomeMainActivity.regisPush.regisPush();//推送注册

            // The push token is committed only when the authkey is not "-1".
            if(loginResultNew!=null && !loginResultNew.equals("-1")){
                PushConsoleManager.getInstance().commitPushToken(mContext,userid);/*推送服务注册*/
            }
        }
        // Runs on the main thread with a delay of 500, after any persisting above has finished.
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogTools.print("ForcedLogoutDialogLog 准备回调");
                if(loginSuccessLinstenner != null){
                    LogTools.print("ForcedLogoutDialogLog 开始回调");
                    loginSuccessLinstenner.onFinish();
                }
                // The broadcast is sent whether or not the re-login succeeded, so receivers are
                // told to refresh in both cases.
                Intent reloadDeviceIntent = new Intent();
                reloadDeviceIntent.setAction("object.ipcam.client.camerainforeceiver");
                reloadDeviceIntent.putExtra("camera_option", 10);
                mContext.sendBroadcast(reloadDeviceIntent);/*重新刷设备*/
            }
        }, 500);


}
    public interface onLoginSuccessLinstenner{
        void onFinish();
    }
    public interface onButtonClickListenner {
        void onClick();
    }


}

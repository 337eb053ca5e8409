/*
 * Controls Huawei Mobile Services push for backend type 2. Registering, unregistering and
 * setReceiveNormalMsg toggle push through HmsMessaging and only log the asynchronous result. The
 * token calls read the app id from the AGConnect config key "client/app_id" and ask HmsInstanceId
 * for a token with scope "HCM". getTokenSync and getTokenAsyn run on the calling thread and only
 * log the token. deleteToken and the static getToken pass their work to ThreadUtils, and getToken
 * delivers its token to a StringCall callback.
 */
package vstc.AKCXKJ.push.configuration;

import android.content.Context;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.StringCall;
import vstc.AKCXKJ.utils.ThreadUtils;

public class HuaweiConfiguration implements BaseConfiguration {

    private String mToken = null;

    @Override
    public void registerPush(Context mContext) {
        // turnOnPush returns a task whose listener only logs success, so registerPush returns
        // before the outcome is known and failures never reach the caller.
        HmsMessaging.getInstance(mContext).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                LogTools.print("HuaweiConfiguration  registerPush:"+task.isSuccessful());
                task.isSuccessful();
            }
        });
    }

    @Override
    public void unRegisterPush(Context mContext) {
        // Mirrors registerPush, using turnOffPush.
        HmsMessaging.getInstance(mContext).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                LogTools.print("HuaweiConfiguration  unRegisterPush:"+task.isSuccessful());
                task.isSuccessful();
            }
        });
    }

    @Override
    public boolean checkPush(Context mContext) {
        // Always false; push state is not queried.
        return false;
    }

    /**
     * 同步获取push token
     * @param mContext
     */
    public void getTokenSync(Context mContext){
        // The app id is read from the AGConnect services configuration.
        String appId = AGConnectServicesConfig.fromContext(mContext).getString("client/app_id");
        try {
            // getToken returns the token directly, so this call waits for it; the token is only
            // logged, not stored or returned.
            String token = HmsInstanceId.getInstance(mContext).getToken(appId, "HCM");
            LogTools.print("HuaweiConfiguration  getTokenSync:"+token);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same steps as getTokenSync on the caller's thread; no separate thread or callback
     * is involved.
     */
    public void getTokenAsyn(Context mContext){
        final String appId = AGConnectServicesConfig.fromContext(mContext).getString("client/app_id");
        try {
            String token = HmsInstanceId.getInstance(mContext).getToken(appId, "HCM");
            LogTools.print("HuaweiConfiguration  getTokenAsyn:"+token);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no body, so ConfigurationManager's getPushStatus does nothing.
     */
    public void getPushStatus(){

    }

    /**
     * 开关华为推送
     * @param mContext
     * @param send
     */
    public static void setReceiveNormalMsg(Context mContext,boolean send){
        // The method is static, so the static getToken can call it to turn push on once a token
        // arrives.
        if (send){
            HmsMessaging.getInstance(mContext).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    LogTools.print("HuaweiConfiguration  setReceiveNormalMsg:"+task.isSuccessful());
                    task.isSuccessful();
                }
            });
        }else{
            HmsMessaging.getInstance(mContext).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    LogTools.print("HuaweiConfiguration  setReceiveNormalMsg:"+task.isSuccessful());
                    task.isSuccessful();
                }
            });
        }
    }

    /**
     * 删除token
     * @param mContext2
     */
    public void deleteToken(final Context mContext2){
        // The work is passed to ThreadUtils.runThread; an ApiException inside it is logged and not
        // rethrown.
        ThreadUtils.getIns().runThread(new Runnable() {
            @Override
            public void run() {
                try {

                    String appId = AGConnectServicesConfig.fromContext(mContext2).getString("client/app_id");
                    HmsInstanceId.getInstance(mContext2).deleteToken(appId, "HCM");
                    LogTools.print("HuaweiConfiguration  deleteToken:"+"deleteToken success");
                    Log.i("ContentValues", "deleteToken success.");
                } catch (ApiException e) {
                    Log.e("ContentValues", "deleteToken failed." + e);
                }
            }
        });
    }

    /**
     * 异步获取push token (单线程获取)
     * @param mContext
     */
    public static void getToken(final Context mContext,final StringCall mStringCall){
        // The work is handed to ThreadUtils.runSingleThread, and the result reaches the caller
        // only through mStringCall.onCall.
        ThreadUtils.getIns().runSingleThread(new Runnable() {
            @Override
            public void run() {

                String appId = AGConnectServicesConfig.fromContext(mContext).getString("client/app_id");
                try {
                    String token = HmsInstanceId.getInstance(mContext).getToken(appId, "HCM");
                    // The callback gets the token before push receiving is turned on. On
                    // ApiException it is called with null.
                    mStringCall.onCall(token);
                    HuaweiConfiguration.setReceiveNormalMsg(mContext, true);
                    LogTools.print("HuaweiConfiguration  getTokenSync:"+token);
                } catch (ApiException e) {
                    e.printStackTrace();
                    // On failure push is not turned on, unlike on the success path.
                    LogTools.print("HuaweiConfiguration  ApiException:"+e.getMessage());
                    mStringCall.onCall(null);
                }
            }
        });
    }
}

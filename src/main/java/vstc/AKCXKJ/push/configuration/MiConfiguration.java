/*
 * Connects the app's push settings to the MiMessageSend helper. registerPush registers with the id
 * and key from PushConfig only when it runs in the main app process, and in every case routes the
 * SDK's log output to Logcat. Alias, account, topic, pause/resume, accept-time and regid calls
 * pass straight through to MiMessageSend with the caller's Context. The list getters return null,
 * and the notification and click-report methods do nothing.
 */
package vstc.AKCXKJ.push.configuration;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.mitui.MiMessageSend;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;

import java.util.List;

import vstc.AKCXKJ.push.console.PushConfig;

public class MiConfiguration implements BaseConfiguration {
    private String mToken;


    @Override
    public void registerPush(Context context) {
        // Registration happens only in the main process; in any other process of the app the SDK
        // is not registered, but the logger below is still installed.
        if (shouldInit(context)) {
            MiMessageSend.registerPush(context, PushConfig.miAPP_ID_OEM, PushConfig.miAPP_KEY_OEM);
        }
        // Every SDK log message, with or without a Throwable, goes to Log.e under
        // PushConfig.miTAG; the tag the SDK passes to setTag is ignored.
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {

            }

            @Override
            public void log(String content, Throwable t) {
                Log.e(PushConfig.miTAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.e(PushConfig.miTAG, content);
            }
        };
        Logger.setLogger(context.getApplicationContext(), newLogger);
    }

    @Override
    public void unRegisterPush(final Context context) {
        MiMessageSend.unRegisterPush(context);

    }

    /**
     * 为当前的设备增加一个Alias。
     */


    public void setAlias(Context context, String alias) {
        MiMessageSend.setAlias(context, alias);
    }

    /**
     * 为当前的设备删除一个Alias。
     */

    public void unSetAlias(Context context, String alias) {
        MiMessageSend.unSetAlias(context, alias);
    }


    public List<String> getAllAlias(Context context) {
        // Always returns null, so callers must handle null rather than an empty list.
        return null;
    }

    /**
     * 为当前的设备设置一个account。
     */
    public void setAccount(Context context, String account) {
        MiMessageSend.setAccount(context, account);

    }

    /**
     * 为当前的设备删除一个account。
     */
    public void unSetAccount(Context context, String account) {
        MiMessageSend.unSetAccount(context, account);
    }



    /**
     * 为当前的设备订阅一个topic。
     */

    public void setTopic(Context context, String category) {
        MiMessageSend.setTopic(context, category);

    }

    /**
     * 为当前的设备退订一个topic。
     */

    public void unSetTopic(Context context, String category) {
        MiMessageSend.unSetTopic(context, category);

    }


    public List<String> getAllTopic(Context context) {
        // Always returns null, like getAllAlias.
        return null;
    }

    /**
     * 暂停接收消息
     */
    public void pausePush(Context context) {
        MiMessageSend.pausePush(context);
    }

    /**
     * 恢复接收消息
     */
    public void resumePush(Context context) {
        MiMessageSend.resumePush(context);
    }


    /**
     * 设置消息接收时段
     */
    public void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin) {
        // Hours and minutes are forwarded unchanged; no range check is done here.
        MiMessageSend.setAcceptTime(context, startHour, startMin, endHour, endMin);
    }

    /**
     * 返回推送SDK的regid
     */

    public String getRegId(Context context) {
        return MiMessageSend.getRegId(context);
    }



    /**
     * Returns true only when a running process has this process's pid and a name equal to the
     * package name, that is, the code runs in the app's main process. Any process whose name
     * differs from the package name gets false.
     */
    private boolean shouldInit(Context _cxt) {
        ActivityManager am = ((ActivityManager) _cxt.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = _cxt.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * No-op, as are the other notification and click-report methods below.
     */
    public void setLocalNotificationType(Context context, int type) {

    }

    public void clearLocalNotificationType(Context context) {
    }

    public void clearNotification(Context context) {
    }

    public void clearNotification(Context context, int notifyId) {
    }

    public void reportMessageClicked(Context context, String msgId) {
    }

    @Override
    public boolean checkPush(Context cx) {
        // Always false for this configuration.
        return false;
    }
}

package vstc.AKCXKJ.push.data;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import org.json.JSONObject;

import vstc.AKCXKJ.activity.BSplashActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.dialog.PushAutoDialog;
import vstc.AKCXKJ.dialog.PushTipDialog;
import vstc.AKCXKJ.mk.cameraplay.PushPlayAcitvity;
import vstc.AKCXKJ.mk.cameraplay.model.PushBean;
import vstc.AKCXKJ.receiver.MessageHelper;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utilss.MNotification;

/**
 * What GeHandle does with a push: opens the push-play screen, shows the alarm or door popup over
 * the screen, posts a notification built by MessageHelper, or closes the popup when the alarm is
 * cancelled.
 */
public class PushTools {
    /** The alarm or door popup on screen, closed by stopAlarm. */
    private static Dialog alarmDialog;
    private static int notifyId = 100;

    /**
     * Opens the push-play screen for a doorbell call or alarm: the raw push as push_info, the
     * event as doorbell, the dz as push_dz.
     */
    public static void startD1(Context context, String content, String time, String event, String alert, boolean fromMsg) {
        Intent intent = new Intent(context, PushPlayAcitvity.class);
        intent.putExtra("push_info", content);
        intent.putExtra("doorbell", event);
        intent.putExtra("push_dz", dzOf(content));
        intent.putExtra("FROM_MSG_TYPE", fromMsg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows the alarm popup (type, camera and text of the alert, with how long ago). */
    public static void showWindowDiolog(Context context, String uid, String dz, String tfcard, String alert, String time, int count) {
        show(new PushAutoDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar, alert, time));
    }

    /** Shows the visitor popup with the alert and its time. */
    public static void showDoorWindowDiolog(Context context, String uid, String alert, String time, String imgurl, String tfcard, String content) {
        show(new PushTipDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar, alert, time));
    }

    /** Closes the alarm or door popup, if one is showing. */
    public static void stopAlarm(Context context) {
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (alarmDialog != null && alarmDialog.isShowing()) {
                    alarmDialog.dismiss();
                }
                alarmDialog = null;
            }
        });
    }

    /** Posts the alert as a notification that opens the app's messages. */
    public static void showNotify(Context context, String alert, String time, boolean openSplash) {
        showNotify(context, alert, time, openSplash, null, null, null);
    }

    /**
     * Posts the alert as a notification: a tap opens the app's messages (openSplash), or else the
     * push-play screen with the bean, event, raw push and dz.
     */
    public static void showNotify(Context context, String alert, String time, boolean openSplash,
                                  PushBean pushBean, String event, String dz) {
        String uid = pushBean == null ? "" : pushBean.getUid();
        MNotification notification = MessageHelper.getMNotification(context,
                new vstc.AKCXKJ.bean.results.PushBean(uid, alert));
        Intent intent;
        if (openSplash || pushBean == null) {
            intent = new Intent(context, BSplashActivity.class);
            intent.putExtra("openMsg", true);
        } else {
            intent = new Intent(context, PushPlayAcitvity.class);
            intent.putExtra("pushBean", pushBean);
            intent.putExtra("doorbell", event);
            intent.putExtra("push_dz", dz);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = notifyId++;
        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, context.getString(R.string.app_name), alert + " " + time,
                PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    private static void show(final Dialog dialog) {
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (alarmDialog != null && alarmDialog.isShowing()) {
                    alarmDialog.dismiss();
                }
                // shown over whatever is on screen, as the push arrives outside any activity
                dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE);
                dialog.show();
                alarmDialog = dialog;
            }
        });
    }

    private static String dzOf(String content) {
        try {
            return new JSONObject(content).optString("dz", null);
        } catch (Exception e) {
            return null;
        }
    }
}

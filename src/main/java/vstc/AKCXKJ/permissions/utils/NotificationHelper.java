package vstc.AKCXKJ.permissions.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import vstc.AKCXKJ.client.R;

/**
 * Posts push notifications that open the given intent when tapped: showNotificationH through the
 * app's high-importance channel (Android 8 and later), showNotification without a channel.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "push_alarm";
    /** The id of the notification that the next one replaces. */
    private static final int SHARED_ID = 1;
    private static NotificationHelper instances;
    private int nextId = SHARED_ID + 1;

    public static synchronized NotificationHelper getInstances() {
        if (instances == null) {
            instances = new NotificationHelper();
        }
        return instances;
    }

    /**
     * @param ownId true: the notification stays beside the earlier ones; false: it replaces the
     *              last one posted this way
     */
    public void showNotificationH(Context context, String title, String content, Intent intent, boolean ownId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        int id = ownId ? nextId++ : SHARED_ID;
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.eye4)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
    }

    public void showNotification(Context context, String title, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = nextId++;
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.eye4)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
    }
}

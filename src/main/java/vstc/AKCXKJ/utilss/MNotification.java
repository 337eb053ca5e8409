package vstc.AKCXKJ.utilss;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * A notification filled field by field (icon, tickerText, when, flags, defaults), with
 * setLatestEventInfo putting in its title, text and tap intent as older Android did.
 */
public class MNotification extends Notification {

    public void setLatestEventInfo(Context context, CharSequence contentTitle, CharSequence contentText,
                                   PendingIntent contentIntent) {
        extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
        extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
        this.contentIntent = contentIntent;
    }
}

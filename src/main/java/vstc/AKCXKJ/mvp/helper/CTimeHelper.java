package vstc.AKCXKJ.mvp.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for the cloud pages.
 */
public class CTimeHelper {
    /**
     * Milliseconds as yyyy-MM-dd HH:mm:ss.
     */
    public static String long2string(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}

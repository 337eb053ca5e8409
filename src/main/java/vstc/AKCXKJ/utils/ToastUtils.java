/*
 * Every toast here is built and shown inside ThreadUtils' main-thread runner, so a worker thread
 * can call any method. The resource and plain-message overloads funnel into the three-argument
 * showToast. The timed methods go through show, which picks one of Android's two toast lengths and
 * then cancels the toast after the requested time.
 */
package vstc.AKCXKJ.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows short messages as Toasts, on the main thread whichever thread asks.
 */
public class ToastUtils {

    public static void showToast(Context context, int resId) {
        // The string resource is looked up on the caller's thread, before the hop to the main
        // thread.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void showToast(final Context context, final String msg, final int duration) {
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }

    /** Shows the message for about time milliseconds. */
    public static void showCustomToast(Context context, String msg, int time) {
        show(context, msg, time, -1);
    }

    /** Shows the message at the top of the screen for about time milliseconds. */
    public static void showTopToast(Context context, String msg, int time) {
        show(context, msg, time, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    private static void show(final Context context, final String msg, final int time, final int gravity) {
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Android offers only two lengths, so time above 2000 ms picks the long one. For
                // example, time 3000 gives LENGTH_LONG, cut at 3 s by the cancel below, while time
                // 500 gives LENGTH_SHORT, cut at half a second.
                final Toast toast = Toast.makeText(context, msg, time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                // -1 is the marker showCustomToast passes, which keeps the system's default
                // position.
                if (gravity != -1) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
                // The cancel can only shorten the toast; it never keeps one on screen past its
                // chosen length.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, time);
            }
        });
    }
}

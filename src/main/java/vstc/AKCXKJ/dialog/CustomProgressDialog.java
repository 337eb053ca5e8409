/*
 * Shows a centred spinner that a touch outside does not close. While it is showing, it keeps at
 * most one pending main-thread task that calls the listener after timeOut ms. show() and
 * setTimeOut restart that count, and dismiss() cancels it. A timeOut of zero or less posts
 * nothing, so the listener is never called.
 */
package vstc.AKCXKJ.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A waiting spinner that tells its listener when it has been showing for its time-out.
 */
public class CustomProgressDialog extends Dialog {

    public interface OnTimeOutListener {
        void onTimeOut(Dialog dialog);
    }

    /**
     * Bound to the main looper so the task runs on the UI thread, where isShowing() and the
     * listener's view work belong.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds, as passed to postDelayed; zero or negative means no time-out.
     */
    private long timeOut;
    private OnTimeOutListener listener;
    private Activity activity;

    private final Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            // Skips the call if the dialog stopped showing without going through dismiss(), or if
            // its screen is already finishing.
            if (!isShowing() || (activity != null && activity.isFinishing())) {
                return;
            }
            if (listener != null) {
                listener.onTimeOut(CustomProgressDialog.this);
            }
        }
    };

    public CustomProgressDialog(Context context) {
        super(context);
        FrameLayout layout = new FrameLayout(context);
        layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Example: createDialog(ctx, 10000, l) then show() calls l.onTimeOut about 10 s later unless
     * dismiss() comes first.
     */
    public static CustomProgressDialog createDialog(Context context, long timeOut, OnTimeOutListener listener) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.timeOut = timeOut;
        dialog.listener = listener;
        return dialog;
    }

    /** A new time-out and listener; while showing, the time counts again from now. */
    public void setTimeOut(long timeOut, OnTimeOutListener listener) {
        this.timeOut = timeOut;
        this.listener = listener;
        if (isShowing()) {
            // Drops the old deadline first, so only the new one can fire.
            handler.removeCallbacks(timeOutTask);
            if (timeOut > 0) {
                handler.postDelayed(timeOutTask, timeOut);
            }
        }
    }

    /** The screen that shows this dialog: no time-out is told once it is finishing. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        super.show();
        // Removing first makes a second show() restart the count instead of queueing a second
        // call.
        handler.removeCallbacks(timeOutTask);
        if (timeOut > 0) {
            handler.postDelayed(timeOutTask, timeOut);
        }
    }

    @Override
    public void dismiss() {
        // Cancels before closing, so no call arrives for a dismissed dialog.
        handler.removeCallbacks(timeOutTask);
        super.dismiss();
    }
}

package vstc.AKCXKJ.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread, on one background thread in order, or on a new background thread.
 */
public class ThreadUtils {
    private static volatile ThreadUtils ins;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    public static ThreadUtils getIns() {
        if (ins == null) {
            synchronized (ThreadUtils.class) {
                if (ins == null) {
                    ins = new ThreadUtils();
                }
            }
        }
        return ins;
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Runs on the main thread after delay milliseconds. */
    public void runOnMainThread(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    /** Queues the work on the one background thread, after the work queued before it. */
    public void runSingleThread(Runnable runnable) {
        single.execute(runnable);
    }

    public void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}

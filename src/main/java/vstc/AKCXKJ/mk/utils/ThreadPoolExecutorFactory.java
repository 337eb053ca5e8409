/*
 * Hands out one lazily built ThreadPoolExecutor for background work; the synchronized getter
 * ensures only one pool is created.
 */
package vstc.AKCXKJ.mk.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared pool for background work.
 */
public class ThreadPoolExecutorFactory {
    private static ThreadPoolExecutor commonThreadPool;

    public static synchronized ThreadPoolExecutor getCommonThreadPool() {
        if (commonThreadPool == null) {
            int cores = Runtime.getRuntime().availableProcessors();
            // With an unbounded queue, extra tasks wait in line, so the pool never grows past
            // cores threads despite the cores * 2 maximum.
            commonThreadPool = new ThreadPoolExecutor(cores, cores * 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            commonThreadPool.allowCoreThreadTimeOut(true);
        }
        return commonThreadPool;
    }
}

package vstc.AKCXKJ.utils.msg;

import android.util.LruCache;

import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/**
 * Where the alarm pictures were found, by picture key: kept in memory and stored, so a picture is
 * asked for once.
 */
public class D1MemoryCache {
    private static D1MemoryCache ins;
    private final LruCache<String, String> cache = new LruCache<String, String>(200);

    /**
     * One stored picture address.
     */
    public static class D1PicPath {
        private int id;
        private String picKey;
        private String path;

        public D1PicPath() {
        }

        public D1PicPath(String picKey, String path) {
            this.picKey = picKey;
            this.path = path;
        }
    }

    public static synchronized D1MemoryCache getInstance() {
        if (ins == null) {
            ins = new D1MemoryCache();
        }
        return ins;
    }

    public void addBitmapToMemoryCache(XdbUtils dbUtils, String key, String path) {
        cache.put(key, path);
        D1PicPath stored = dbUtils.findSingleBean(D1PicPath.class, "picKey", key);
        if (stored == null) {
            dbUtils.save(new D1PicPath(key, path));
        } else {
            stored.path = path;
            dbUtils.update(stored);
        }
    }

    /**
     * The address kept for key, or null.
     */
    public String getPic(XdbUtils dbUtils, String key) {
        String path = cache.get(key);
        if (path == null) {
            D1PicPath stored = dbUtils.findSingleBean(D1PicPath.class, "picKey", key);
            if (stored != null) {
                path = stored.path;
                cache.put(key, path);
            }
        }
        return path;
    }

    /**
     * Hands listenner the address kept for key, or null; a stored one is read off the main thread.
     */
    public void getFilePathFromMemoryCache(final XdbUtils dbUtils, final String key, final RxOnFinishListenner<String> listenner) {
        String path = cache.get(key);
        if (path != null) {
            listenner.onFinish(path);
            return;
        }
        ThreadUtils.getIns().runSingleThread(new Runnable() {
            @Override
            public void run() {
                listenner.onFinish(getPic(dbUtils, key));
            }
        });
    }
}

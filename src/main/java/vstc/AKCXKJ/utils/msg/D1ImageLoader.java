/*
 * Resolves a picture path for a message bean. display answers at once for beans whose tfcard
 * already holds an http URL or that have no picture, and otherwise looks up a key through
 * D1MemoryCache and XdbUtils. On a cache miss, loadFromNet fetches the picture through PicIoIns,
 * stores the path under the same key and posts the result to the main thread. All state is static
 * and set when the singleton is first built, so the Context from the first getInstance call is
 * kept for later calls.
 */
package vstc.AKCXKJ.utils.msg;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import java.util.List;

import vstc.AKCXKJ.adapter.RecentlyLogAdapter;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.rx.RxCallBack;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/**
 *   D1消息拉图
 */
public class D1ImageLoader {

    /**
     * Static fields shared by every caller; the constructor and getInstance both assign them.
     */
    private static D1ImageLoader ins;
    private static D1MemoryCache cache;
    private Error error;
    private static Context mContext;
    private static XdbUtils dbUtils;
    private static List<String> list;

    private D1ImageLoader(Context context) {
        mContext = context;
        cache = D1MemoryCache.getInstance();
        dbUtils = XdbUtils.getDbUtils(mContext);
    }

    public static D1ImageLoader getInstance(Context context) {
        if (ins == null) {
            // The lock is D1MemoryCache.class rather than this class, so creation is serialised on
            // that class's monitor.
            synchronized (D1MemoryCache.class) {
                if (ins == null) {
                    mContext = context;
                    ins = new D1ImageLoader(mContext);
                    cache = D1MemoryCache.getInstance();
                    dbUtils = XdbUtils.getDbUtils(mContext);
                }
            }
        }
        return ins;
    }

    private void loadFromNet(MsgCenterDeatilsBean bean, RxCallBack<String> listenner) {
        // Beans with dz "20" and type "10" use getD005Pic and are cached under fileid, and all
        // others use getD1Pic and are cached under tfcard without the Db1Pic prefix. These match
        // the keys display looks up, so a later display finds them.
        if (bean.getDz().equals("20") && bean.getType().equals("10")) {
            PicIoIns.getD005Pic(bean, new RxCallBack<String>() {
                @Override
                public void onSuccess(String picPath) {
                    String fileid = bean.getFileid();
                    cache.addBitmapToMemoryCache(dbUtils, fileid, picPath);
                    // 主线程 加载显示结果
                    ThreadUtils.getIns().runOnMainThread(() -> {
                        // Results are posted to the main thread because listeners are expected to
                        // update views.
                        listenner.onSuccess(picPath);
                    });
                }

                @Override
                public void onFailed(int error, String message) {
                    ThreadUtils.getIns().runOnMainThread(() -> {
                        listenner.onFailed(0, "");
                    });
                }
            });
        } else {
            PicIoIns.getD1Pic(bean, new RxCallBack<String>() {

                @Override
                public void onSuccess(String picPath) {
                    cache.addBitmapToMemoryCache(dbUtils, bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, ""), picPath);
                    // 主线程 加载显示结果
                    ThreadUtils.getIns().runOnMainThread(() -> {
                        listenner.onSuccess(picPath);
                    });
                }

                @Override
                public void onFailed(int error, String message) {
                    ThreadUtils.getIns().runOnMainThread(() -> {
                        listenner.onFailed(0, "");
                    });
                }
            });
        }
    }

    /**
     * A direct cache lookup by name, without any network fallback.
     */
    public String getPic(String fileName) {
        return cache.getPic(dbUtils, fileName);
    }

    public void display(MsgCenterDeatilsBean bean, ImageView iv, RxCallBack<String> listenner) {
        LogTools.print(bean.toString());

        if (bean.getTfcard().contains("http://")) {
            listenner.onSuccess(bean.getTfcard().replace("db1Pic***", ""));
            return;
        }
        // The bean fails only when both values are "0" or both are ""; a mix such as tfcard "0"
        // with fileid "" continues to the cache lookup.
        if (bean.getTfcard().equals("0") && bean.getFileid().equals("0") || bean.getTfcard().equals("") && bean.getFileid().equals("")) {
            ThreadUtils.getIns().runOnMainThread(() -> {
                listenner.onFailed(0, "");
            });
            return;
        }
        String tfCard = bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, "");
        String key = null;
        // Uses the same dz/type rule as loadFromNet, so the lookup key equals the key under which
        // a fetched path was stored.
        if (bean.getType().equals("10") && bean.getDz().equals("20")) {
            key = bean.getFileid();
        } else {
            key = tfCard;
        }
        cache.getFilePathFromMemoryCache(dbUtils, key, new RxOnFinishListenner<String>() {
            @Override
            public void onFinish(String picPath) {
                // A null path means a cache miss, which leads to a network fetch.
                if (picPath == null) {
                    loadFromNet(bean, listenner);
                } else {
                    ThreadUtils.getIns().runOnMainThread(() -> {
                        listenner.onSuccess(picPath);
                    });
                }
            }
        });
    }

    public static boolean isHuaWei() {
        // The check is a case-sensitive substring match on Build.MODEL, which is why both
        // "duk-al20" and "DUK-AL20" appear in the list.
        return Build.MODEL.contains("VKY-AL00") || Build.MODEL.contains("BKL-AL20") || Build.MODEL.contains("TRT-AL00A") || Build.MODEL.contains("BLN-AL10") || Build.MODEL.contains("DLI-AL10") || Build.MODEL.contains("TRT-TL10") || Build.MODEL.contains("duk-al20") || Build.MODEL.contains("DUK-AL20") || Build.MODEL.contains("H60-L12") || Build.MODEL.contains("WAS-AL00");
    }

    public interface LoadCall {
        void ok();

        void error();
    }

}

package vstc.AKCXKJ.utils.msg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.rx.RxCallBack;

/**
 * Asks for alarm pictures off the main thread: the picture's address, or on the phones where
 * D1ImageLoader.isHuaWei holds, the picture downloaded to a file.
 */
public class PicIoIns {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void getD1Pic(MsgCenterDeatilsBean bean, RxCallBack<String> callBack) {
        if (D1ImageLoader.isHuaWei()) {
            executor.execute(new D1HuaweiLoaderPicRunnable(BaseApplication.getContext(), bean, callBack));
        } else {
            executor.execute(new D1LoaderPicRunnable(BaseApplication.getContext(), bean, callBack));
        }
    }

    /**
     * The pictures of type 10 with dz 20, which D1ImageLoader keeps by file id.
     */
    public static void getD005Pic(MsgCenterDeatilsBean bean, RxCallBack<String> callBack) {
        getD1Pic(bean, callBack);
    }
}

package cn.dralenex.cloudstorage.feature.view.adapter;

import io.reactivex.disposables.Disposable;

/**
 * 加载视频封面图片的地址
 */
public interface CoverLoader {

    /**
     * @param uid 设备 uid
     * @param originalKey 视频的 original.key
     */
    void loadCover(String uid, String originalKey, LoadCallback callback);

    interface LoadCallback {

        void onStarted(Disposable disposable);

        /** url 为 null 时 e 是失败原因 */
        void onCompleted(String url, Throwable e);

        void onCanceled();
    }
}

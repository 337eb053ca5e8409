package cn.dralenex.cloudstorage.base;

import android.support.annotation.StringRes;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

/**
 * 所有 View 的父接口
 */
public interface BaseView {

    /** 显示加载框，取消加载框时 disposable 被取消 */
    void showLoading(Disposable disposable);

    /** 关闭 disposable 对应的加载框 */
    void dismissLoading(Disposable disposable);

    /** 播放器的加载状态 */
    void showPlayLoading(boolean show);

    void showErrorMsg(@StringRes int msgRes);

    /** 在子线程请求、在主线程回调，并在界面销毁时取消 */
    <T> ObservableTransformer<T, T> bindToLife();
}

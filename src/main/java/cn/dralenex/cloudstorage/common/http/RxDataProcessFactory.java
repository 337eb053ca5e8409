/*
 * Holds AutoLoadObserver, an Observer base that ties a subscription to BaseView's loading dialog:
 * onSubscribe passes the Disposable to showLoading, and onError or onComplete hands it to
 * dismissLoading. Subclasses supply onNext.
 */
package cn.dralenex.cloudstorage.common.http;

import cn.dralenex.cloudstorage.base.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求数据的处理
 */
public class RxDataProcessFactory {

    /**
     * 订阅时显示加载框，结束或出错时关闭加载框
     */
    public static abstract class AutoLoadObserver<T> implements Observer<T> {

        private final BaseView mView;
        private Disposable mDisposable;

        public AutoLoadObserver(BaseView view) {
            mView = view;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Kept so dismissLoading removes the same entry that showLoading added.
            mDisposable = d;
            if (mView != null) {
                mView.showLoading(d);
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
        }

        @Override
        public void onComplete() {
            dismissLoading();
        }

        protected void dismissLoading() {
            if (mView != null) {
                mView.dismissLoading(mDisposable);
            }
        }
    }
}

/*
 * Base screen that runs a fixed setup sequence in onCreate and gives every subclass the shared
 * BaseView behaviour. A single progress dialog serves all requests passed to showLoading. Each
 * request adds its Disposable to a list, the dialog stays up while that list is non-empty, and
 * cancelling the dialog disposes them all. Observables composed with bindToLife subscribe on the
 * io scheduler, deliver on the main thread and end when onDestroy emits on the destroy subject.
 */
package cn.dralenex.cloudstorage.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 云存储界面的基类：按 initSystemParams → 布局 → initInjector → initView → initEvent → initData 的顺序初始化
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * This class never assigns it, so it stays null unless subclass code sets it.
     */
    protected P mPresenter;

    /**
     * Emits once from onDestroy, and takeUntil in bindToLife then ends every bound stream so no
     * later item reaches a destroyed screen.
     */
    private final PublishSubject<Object> mDestroySubject = PublishSubject.create();
    /**
     * Requests currently holding the loading dialog open; the dialog is dismissed only when this
     * list becomes empty.
     */
    private final List<Disposable> mLoadingDisposables = new ArrayList<>();
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initSystemParams();
        super.onCreate(savedInstanceState);
        // The layout is set before initView so subclasses can look up views there, and initData
        // runs last, after events are wired.
        setContentView(attachLayoutRes());
        initInjector();
        initView();
        initEvent();
        initData();
    }

    /** 主题、窗口等系统参数，在 super.onCreate 之前调用 */
    protected void initSystemParams() {
    }

    protected abstract int attachLayoutRes();

    protected abstract void initInjector();

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        mDestroySubject.onNext(this);
        // Iterates over a copy so the list can change during disposal without a
        // ConcurrentModificationException.
        for (Disposable d : new ArrayList<>(mLoadingDisposables)) {
            d.dispose();
        }
        mLoadingDisposables.clear();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(Disposable disposable) {
        // Null and calls on a finishing activity are ignored, so no dialog is created for a screen
        // that is going away.
        if (disposable == null || isFinishing()) {
            return;
        }
        mLoadingDisposables.add(disposable);
        // Created once and reused; with outside touches disabled, cancelling is left to the back
        // key, which disposes every pending request.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // 取消加载框即取消全部请求
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    for (Disposable d : new ArrayList<>(mLoadingDisposables)) {
                        d.dispose();
                    }
                    mLoadingDisposables.clear();
                }
            });
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoading(Disposable disposable) {
        // Example: two requests call showLoading; when the first ends the list size is 1 and the
        // dialog stays, and when the second ends the list is empty and the dialog closes.
        mLoadingDisposables.remove(disposable);
        if (mLoadingDisposables.isEmpty() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showPlayLoading(boolean show) {
    }

    @Override
    public void showErrorMsg(int msgRes) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLife() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Network work runs on the io scheduler, results arrive on the main thread, and
                // the stream stops at destroy.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(mDestroySubject);
            }
        };
    }
}

/*
 * Presenter for the cloud storage list screen. It checks its arguments, asks CloudStorageListModel
 * for day summaries, group video lists or cover URLs, and composes each stream with the view's
 * bindToLife transformer before handing results back to the view. Summary and group video failures
 * reach the view as null, so the view handles failure the same way as no data. Cover loading is
 * driven by a CoverLoader.LoadCallback, which receives the subscription handle, then the result or
 * error, or a cancellation notice.
 */
package cn.dralenex.cloudstorage.feature.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.dralenex.cloudstorage.common.http.RxDataProcessFactory;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.Summary;
import cn.dralenex.cloudstorage.feature.contract.CloudStorageListContract;
import cn.dralenex.cloudstorage.feature.model.CloudStorageListModel;
import cn.dralenex.cloudstorage.feature.view.adapter.CoverLoader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudStorageListPresenter implements CloudStorageListContract.Presenter {
    CloudStorageListContract.View mView;
    CloudStorageListContract.Model mModel;

    /**
     * Orders items by start value, largest first: starts 10 and 20 give 20 - 10 = 10, so the item
     * starting at 20 comes first. A null on either side returns -1.
     */
    private Comparator<GroupVideoInfo> groupVideoComparator = new Comparator<GroupVideoInfo>() {
        @Override
        public int compare(GroupVideoInfo o1, GroupVideoInfo o2) {
            if (o1 == null || o2 == null) {
                return -1;
            } else {
                return o2.getStart() - o1.getStart();
            }
        }
    };

    public CloudStorageListPresenter(CloudStorageListContract.View view) {
        this.mView = view;
        mModel = new CloudStorageListModel();
    }

    @Override
    public void querySummary(String date, String month, String startDay) {
        // Without a date or month the call does nothing and the view is not updated; startDay is
        // not checked and is passed on even when empty.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(month)) {
            return;
        }
        mModel.querySummary(date, month, startDay).compose(mView.<List<Summary>>bindToLife())
                .subscribe(new RxDataProcessFactory.AutoLoadObserver<List<Summary>>(mView) {
                    @Override
                    public void onNext(List<Summary> value) {
                        mView.updateSummary(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // dismissLoading is called before the view is given null, so a failed
                        // query ends in the same view state as an empty result.
                        dismissLoading();
                        mView.updateSummary(null);
                    }
                });
    }

    @Override
    public void queryGroupVideoInfo(String date, String groupId, String startDay, boolean isAllOriginals) {
        // Unlike querySummary, a missing argument still reaches the view, as a null list.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(startDay)) {
            mView.updateGroupVideoAndCoverInfo(null);
            return;
        }

        Observable<List<GroupVideoInfo>> groupVideoInfoObservable;
        // isAllOriginals picks the model query that also returns cover data; both yield the same
        // list type and share the subscriber below.
        if (isAllOriginals) {
            groupVideoInfoObservable = mModel.queryGroupVideoAndCoverInfo(date, groupId, startDay);
        } else {
            groupVideoInfoObservable = mModel.queryGroupVideoInfo(date, groupId, startDay);
        }
        groupVideoInfoObservable
                .compose(mView.<List<GroupVideoInfo>>bindToLife())
                .subscribe(new RxDataProcessFactory.AutoLoadObserver<List<GroupVideoInfo>>(mView) {
                    @Override
                    public void onNext(List<GroupVideoInfo> groupVideoInfoList) {
                        if (groupVideoInfoList != null && !groupVideoInfoList.isEmpty()) {
                            // Sorting uses GroupVideoInfo's own natural order, not the comparator
                            // field; a null or empty list goes to the view unsorted.
                            Collections.sort(groupVideoInfoList);
                        }
                        mView.updateGroupVideoAndCoverInfo(groupVideoInfoList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoading();
                        mView.updateGroupVideoAndCoverInfo(null);
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadCover(String projectId, String deviceId, String original, final CoverLoader.LoadCallback callback) {
        Observable<String> observable = mModel.queryCoverUrlByOriginalKey(projectId, deviceId, original);
        // The Disposable is handed to the callback only after subscribe returns, so the callback
        // can cancel the request later; disposing it fires onCanceled through doOnDispose.
        Disposable disposable = observable.compose(mView.<String>bindToLife())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        callback.onCanceled();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        callback.onCompleted(value, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors arrive as onCompleted with a null URL and the throwable, so the
                        // callback has one completion path for both outcomes.
                        callback.onCompleted(null, e);
                    }
                });
        callback.onStarted(disposable);
    }
}

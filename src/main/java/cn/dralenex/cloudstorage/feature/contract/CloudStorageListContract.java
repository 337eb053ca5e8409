/*
 * Ties the video list screen together: the View asks the Presenter for summaries, groups and
 * covers, the Presenter pulls Observables from the Model, and results return through the two View
 * update methods.
 */
package cn.dralenex.cloudstorage.feature.contract;

import cn.dralenex.cloudstorage.base.BaseModel;
import cn.dralenex.cloudstorage.base.BasePresenter;
import cn.dralenex.cloudstorage.base.BaseView;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.Summary;
import cn.dralenex.cloudstorage.feature.view.adapter.CoverLoader;

import io.reactivex.Observable;

import java.util.List;

/**
 * @description 视频列表的 P-V-M
 */

public interface CloudStorageListContract {

    interface Presenter extends BasePresenter {

        void querySummary(String uid, String date, String serviceNo);

        void queryGroupVideoInfo(String uid, String date, String serviceNo, boolean hasCover);

        /**
         * Takes a CoverLoader.LoadCallback instead of returning a value, so the cover result
         * reaches the caller through that callback.
         */
        void loadCover(String uid, String date, String rawUrl, CoverLoader.LoadCallback callback);
    }

    interface Model extends BaseModel {

        Observable<List<Summary>> querySummary(String uid, String date, String serviceNo);

        /**
         * Emits a plain string for a single original key rather than a parsed entity.
         */
        Observable<String> queryCoverUrlByOriginalKey(String uid, String date, String originalKey);

        Observable<List<GroupVideoInfo>> queryGroupVideoInfo(String uid, String date, String serviceNo);

        /**
         * 一次性调用 HTTP 得到全部视频片段信息和封面图片信息，相比较单独提供 Model 层的其他方法，不需要用户调用多次 HTTP
         */
        Observable<List<GroupVideoInfo>> queryGroupVideoAndCoverInfo(String uid, String date, String serviceNo);
    }

    interface View extends BaseView {

        void updateSummary(List<Summary> summaryList);

        void updateGroupVideoAndCoverInfo(List<GroupVideoInfo> groupVideoInfoList);

    }
}

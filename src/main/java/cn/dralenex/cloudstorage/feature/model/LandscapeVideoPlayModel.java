/*
 * Serves the landscape player. Summaries are delegated to the list model. For one day, all groups
 * are merged into a single GroupVideoInfo whose originals are the concatenation of every group's
 * originals, and then VideoPlayModel fills a play URL into each original. When there are no keys,
 * the merged day is emitted without the URL request.
 */
package cn.dralenex.cloudstorage.feature.model;

import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.Summary;
import cn.dralenex.cloudstorage.feature.contract.LandscapeVideoPlayContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LandscapeVideoPlayModel implements LandscapeVideoPlayContract.Model {

    /**
     * Reuses the list model so that request building and group normalisation match the list
     * screen.
     */
    private final CloudStorageListModel mListModel = new CloudStorageListModel();
    private final VideoPlayModel mVideoPlayModel = new VideoPlayModel();

    @Override
    public Observable<List<Summary>> querySummary(String uid, String licenseKey, String startTime) {
        return mListModel.querySummary(uid, licenseKey, startTime);
    }

    /**
     * 一天的全部分组合为一个 GroupVideoInfo，并查询其中每个视频的播放地址
     */
    @Override
    public Observable<GroupVideoInfo> queryOneDayGroupVideoInfo(final String uid, final String licenseKey, final String date) {
        return mListModel.queryGroupVideoInfo(uid, licenseKey, date)
                .flatMap(new Function<List<GroupVideoInfo>, ObservableSource<GroupVideoInfo>>() {
                    @Override
                    public ObservableSource<GroupVideoInfo> apply(List<GroupVideoInfo> groups) throws Exception {
                        GroupVideoInfo day = new GroupVideoInfo();
                        day.setUid(uid);
                        day.setDate(date);
                        // Originals are appended in group order; groups whose original list is
                        // null contribute nothing.
                        List<GroupVideoInfo.Original> originals = new ArrayList<>();
                        for (GroupVideoInfo group : groups) {
                            if (group.getOriginal() != null) {
                                originals.addAll(group.getOriginal());
                            }
                        }
                        day.setOriginal(originals);
                        List<String> keys = day.getAllOriginalKeys();
                        // With no keys there is nothing to look up, so the day is emitted as is,
                        // with no video URLs.
                        if (keys == null || keys.isEmpty()) {
                            return Observable.just(day);
                        }
                        // The URL request fills the same day object and emits it.
                        return mVideoPlayModel.queryVideoDownloadUrl(uid, licenseKey, keys, day);
                    }
                });
    }
}

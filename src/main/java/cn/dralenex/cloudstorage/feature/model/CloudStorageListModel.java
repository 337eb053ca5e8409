/*
 * Turns cloud-storage API calls into Observables that are ready to use. querySummary parses raw
 * JSON into a list and never emits null. queryCoverUrlByOriginalKey turns an empty URL into an
 * error. queryGroupVideoInfo fills in a missing uid or date on each group from the request.
 * queryGroupVideoAndCoverInfo chains the group query with one cover query per group, run one at a
 * time, and returns a single list in which a failed cover lookup leaves that group without a
 * cover.
 */
package cn.dralenex.cloudstorage.feature.model;

import android.text.TextUtils;

import cn.dralenex.cloudstorage.common.AM;
import cn.dralenex.cloudstorage.entity.BaseRequestBody;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.Summary;
import cn.dralenex.cloudstorage.entity.VideoAndCoverUrl;
import cn.dralenex.cloudstorage.feature.contract.CloudStorageListContract;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudStorageListModel implements CloudStorageListContract.Model {

    @Override
    public Observable<List<Summary>> querySummary(String uid, String licenseKey, String startTime) {
        return AM.api().cloudStorage().summary(new BaseRequestBody(uid, licenseKey).date(startTime))
                .map(new Function<String, List<Summary>>() {
                    @Override
                    public List<Summary> apply(String raw) throws Exception {
                        // An empty body or a null parse result becomes an empty list; a JSON parse
                        // exception travels downstream as onError.
                        List<Summary> list = TextUtils.isEmpty(raw) ? null : JSON.parseArray(raw, Summary.class);
                        return list == null ? new ArrayList<Summary>() : list;
                    }
                });
    }

    @Override
    public Observable<String> queryCoverUrlByOriginalKey(String uid, String licenseKey, final String originalKey) {
        return AM.api().cloudStorage().cover(new BaseRequestBody(uid, licenseKey).keys(Collections.singletonList(originalKey)))
                .map(new Function<VideoAndCoverUrl, String>() {
                    @Override
                    public String apply(VideoAndCoverUrl url) throws Exception {
                        if (TextUtils.isEmpty(url.getUrl())) {
                            // Empty URLs become an error so that callers never receive a blank
                            // cover; queryGroupVideoAndCoverInfo swallows this error for each
                            // group.
                            throw new IllegalStateException("no cover for " + originalKey);
                        }
                        return url.getUrl();
                    }
                });
    }

    @Override
    public Observable<List<GroupVideoInfo>> queryGroupVideoInfo(final String uid, String licenseKey, final String date) {
        return AM.api().cloudStorage().group(new BaseRequestBody(uid, licenseKey).date(date))
                .map(new Function<List<GroupVideoInfo>, List<GroupVideoInfo>>() {
                    @Override
                    public List<GroupVideoInfo> apply(List<GroupVideoInfo> groups) throws Exception {
                        // 分组属于请求的设备和日期
                        for (GroupVideoInfo group : groups) {
                            if (TextUtils.isEmpty(group.getUid())) group.setUid(uid);
                            if (TextUtils.isEmpty(group.getDate())) group.setDate(date);
                        }
                        return groups;
                    }
                });
    }

    @Override
    public Observable<List<GroupVideoInfo>> queryGroupVideoAndCoverInfo(final String uid, final String licenseKey, String date) {
        return queryGroupVideoInfo(uid, licenseKey, date)
                .flatMap(new Function<List<GroupVideoInfo>, ObservableSource<List<GroupVideoInfo>>>() {
                    @Override
                    public ObservableSource<List<GroupVideoInfo>> apply(final List<GroupVideoInfo> groups) throws Exception {
                        // concatMap keeps the original group order and runs the cover queries one
                        // after another. toList emits once all of them finish, and an empty group
                        // list gives an empty list.
                        return Observable.fromIterable(groups)
                                .concatMap(new Function<GroupVideoInfo, ObservableSource<GroupVideoInfo>>() {
                                    @Override
                                    public ObservableSource<GroupVideoInfo> apply(final GroupVideoInfo group) throws Exception {
                                        String key = group.getFirstOriginalKey();
                                        // Groups without a first key skip the network call and
                                        // pass through unchanged.
                                        if (TextUtils.isEmpty(key)) {
                                            return Observable.just(group);
                                        }
                                        return queryCoverUrlByOriginalKey(uid, licenseKey, key)
                                                .map(new Function<String, GroupVideoInfo>() {
                                                    @Override
                                                    public GroupVideoInfo apply(String url) throws Exception {
                                                        // Sets the cover on the same group instance that is
                                                        // then emitted.
                                                        group.setCoverUrl(url);
                                                        return group;
                                                    }
                                                })
                                                .onErrorReturnItem(group);
                                    }
                                })
                                .toList()
                                .toObservable();
                    }
                });
    }
}

/*
 * Requests play URLs for a list of original keys and writes each URL onto the original in target
 * that has the same key. The raw response is parsed by VideoAndCoverUrl.parseVideoUrl into key–URL
 * pairs, and target is then emitted. The objects inside target are mutated rather than copied.
 */
package cn.dralenex.cloudstorage.feature.model;

import cn.dralenex.cloudstorage.common.AM;
import cn.dralenex.cloudstorage.entity.BaseRequestBody;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.VideoAndCoverUrl;
import cn.dralenex.cloudstorage.feature.contract.VideoPlayContract;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayModel implements VideoPlayContract.Model {

    /**
     * 查询 originalKeys 的播放地址，填入 target 中 key 相同的 original
     */
    @Override
    public Observable<GroupVideoInfo> queryVideoDownloadUrl(final String uid, String licenseKey, final List<String> originalKeys, final GroupVideoInfo target) {
        return AM.api().cloudStorage().videoUrl(new BaseRequestBody(uid, licenseKey).keys(originalKeys))
                .map(new Function<String, GroupVideoInfo>() {
                    @Override
                    public GroupVideoInfo apply(String raw) throws Exception {
                        // Key-to-URL lookup; if a key appears twice in the response, the later URL
                        // wins.
                        Map<String, String> urls = new HashMap<>();
                        for (VideoAndCoverUrl url : VideoAndCoverUrl.parseVideoUrl(raw, uid, originalKeys)) {
                            urls.put(url.getOriginalKey(), url.getUrl());
                        }
                        // A target with a null original list is emitted unchanged.
                        if (target.getOriginal() != null) {
                            for (GroupVideoInfo.Original original : target.getOriginal()) {
                                // Originals whose key got no URL are set to null, replacing any
                                // URL they had before.
                                original.setVideoUrl(urls.get(original.getKey()));
                            }
                        }
                        return target;
                    }
                });
    }
}

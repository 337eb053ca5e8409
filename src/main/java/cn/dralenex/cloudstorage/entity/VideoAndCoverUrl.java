/*
 * Turns one JSON response into one entry per requested original key, each carrying the uid, the
 * key, a type shared by the whole response and the URL found for that key. parseVideoUrl checks
 * its inputs, parses the raw text once and hands the resulting object to parseObj for every key.
 */
package cn.dralenex.cloudstorage.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 获取视频地址和视频封面图片地址后的返回对象
 */

public class VideoAndCoverUrl implements BaseEntity {

    private String uid;
    private String originalKey;
    private String type;
    private String url;

    public VideoAndCoverUrl() { }

    public VideoAndCoverUrl(String uid, String originalKey, String type, String url) {
        this.uid = uid;
        this.originalKey = originalKey;
        this.type = type;
        this.url = url;
    }

    public static List<VideoAndCoverUrl> parseVideoUrl(String raw, String uid, List<String> groupOriginalKey) throws JSONException {
        List<VideoAndCoverUrl> list = new ArrayList<>();

        // Bad arguments fail with IllegalArgumentException before any parsing; malformed raw text
        // then fails with JSONException.
        if (TextUtils.isEmpty(uid) || groupOriginalKey == null || groupOriginalKey.isEmpty()) {
            throw new IllegalArgumentException("参数错误 uid = " + uid + " groupOriginalKey = " + groupOriginalKey);
        }
        JSONObject obj = new JSONObject(raw);
        // Output keeps the size and order of groupOriginalKey, duplicates included, since every
        // key yields an entry even when its URL is absent.
        for (String originalKey : groupOriginalKey) {
            VideoAndCoverUrl url = parseObj(obj, uid, originalKey);
            list.add(url);
        }
        return list;
    }

    private static VideoAndCoverUrl parseObj(JSONObject obj, String uid, String originalKey) {
        // 取 url 的方法如下：拼接一个 key 字段出来，字段内容为：uid_originalKey，用此 key 到 JSON 中取结果；
        // type 可以直接取 type 字段，不过该字段可能不存在
        String key = uid + "_" + originalKey;
        String type = obj.optString("type", null);
        // For uid u1 and key k1 the lookup is "u1_k1"; optString with a null fallback leaves url
        // null when that field is missing.
        String url = obj.optString(key, null);

        return new VideoAndCoverUrl(uid, originalKey, type, url);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOriginalKey() {
        return originalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "VideoAndCoverUrl{" +
                "uid='" + uid + '\'' +
                ", originalKey='" + originalKey + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}

/*
 * Builds a request body that always carries uid and licenseKey. Optional date and keys are set
 * through chainable methods that return this, as in new BaseRequestBody(uid, key).date(day).
 * Fields never set stay null.
 */
package cn.dralenex.cloudstorage.entity;

import java.util.List;

/**
 * 云存储接口的请求体：设备 uid 和授权 licenseKey，再加上各接口自己的参数
 */
public class BaseRequestBody implements BaseEntity {

    private String uid;
    private String licenseKey;
    /** 日期 yyyy-MM-dd，或 summary 的开始时间 */
    private String date;
    /** 视频的 original.key */
    private List<String> keys;

    public BaseRequestBody(String uid, String licenseKey) {
        this.uid = uid;
        this.licenseKey = licenseKey;
    }

    public BaseRequestBody date(String date) {
        this.date = date;
        return this;
    }

    public BaseRequestBody keys(List<String> keys) {
        this.keys = keys;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getDate() {
        return date;
    }

    public List<String> getKeys() {
        return keys;
    }
}

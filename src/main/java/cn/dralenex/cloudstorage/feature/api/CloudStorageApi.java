/*
 * Declares Retrofit POST endpoints, each taking a BaseRequestBody and returning an RxJava
 * Observable; summary and videoUrl hand back the raw response text, while group and cover yield
 * typed entities.
 */
package cn.dralenex.cloudstorage.feature.api;

import cn.dralenex.cloudstorage.entity.BaseRequestBody;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.VideoAndCoverUrl;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @description 请求方法接口
 */

public interface CloudStorageApi {

    /**
     * Raw string result, left for the caller to parse.
     */
    @POST("/D004/summary/show")
    Observable<String> summary(@Body BaseRequestBody body);

    /**
     * 获取按照类型分组的视频片段
     */
    @POST("/D004/group/show")
    Observable<List<GroupVideoInfo>> group(@Body BaseRequestBody body);

    /**
     * 得到单个视频的播放地址，输入视频的 original.key
     */
    @POST("/D004/file/url")
    Observable<String> videoUrl(@Body BaseRequestBody body);

    /**
     * 请求视频封面图片的 URL，输入视频的 original.key
     */
    @POST("/D004/cover")
    Observable<VideoAndCoverUrl> cover(@Body BaseRequestBody body);
}

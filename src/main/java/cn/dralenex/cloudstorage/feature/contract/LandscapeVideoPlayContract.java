package cn.dralenex.cloudstorage.feature.contract;

import android.opengl.GLSurfaceView;

import cn.dralenex.cloudstorage.base.BaseModel;
import cn.dralenex.cloudstorage.base.BasePresenter;
import cn.dralenex.cloudstorage.base.BaseView;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.Summary;
import cn.dralenex.timeruler.bean.VideoArea;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * Interface members may have no callers; the annotation only silences unused warnings.
 */
@SuppressWarnings("unused")
public interface LandscapeVideoPlayContract {

    interface Model extends BaseModel {

        /**
         * The order here is cno, uid, date, unlike the list contract, which puts uid first and
         * serviceNo last.
         */
        Observable<List<Summary>> querySummary(String cno, String uid, String date);

        /**
         * 获取某一天的云录包含的视频信息
         */
        Observable<GroupVideoInfo> queryOneDayGroupVideoInfo(String cno, String uid, String date);
    }

    interface Presenter extends BasePresenter {

        void inject(GLSurfaceView glSurfaceView);

        void querySummary(String cno, String uid, String date);

        /**
         * This takes a Date while the Model takes a String date, so the presenter converts between
         * them.
         */
        void queryGroupVideoInfo(String cno, String uid, Date date);

        /**
         * 开始播放指定的视频（原始数据和当前原始数据 field）
         */
        void startPlay(GroupVideoInfo groupVideoInfo, int index);

        /**
         * One flag both sets and clears the paused state; stop works the same way.
         */
        void pause(boolean isPause);

        void stop(boolean isStop);

        /**
         * 拖动播放进度到 progress
         */
        void draggingPlay(int progress);

        /**
         * 从开始的时间到结束的时间范围内，下载视频
         * @return 返回错误码
         */
        int downloadVideo(long startTime, long endTime);

        void cancelDownload();

        void release();

    }

    /**
     * In updateVideoDownloadInfo the last two ints are a code and a progress. VideoPlayContract
     * uses the same positions for the downloaded and total amounts, so values cannot be passed
     * across unchanged.
     */
    interface View extends BaseView {

        /**
         * summary 数据获取成功
         * @param originIndex 原始的请求数据内的 index
         * @param dataList 一天 24 小时内全部的时间，贯穿原始数据
         * @param startTime 视频实际开始时间的时间戳（单位为秒），用于对比 dataList 的哪个位置有值
         */
        void updateSummary(int originIndex, List<Date> dataList, long startTime, long endTime);

        /**
         * 视频分段信息获取成功
         * @param group 视频信息实体
         * @param originIndex 原始请求数据内的 index
         * @param startTimestamp 视频实际出现的地方的时间戳（单位为秒），用于拖动时第一时间计算时间，不过由于实际视频出现的位置不一定就等于点击的时间，
         *                       比如拖完拖动后可能点击直播，此时就会将实际直播出来的视频时间返回来，所以此值用来配合 {@link #updateVideoTimeInfo(int, int, int)} 中的 videoTimestamp
         *                       进行一个过度
         */
        void updateGroupVideoInfo(GroupVideoInfo group, int originIndex, long startTimestamp, VideoArea specialTimestamp);

        /**
         * 播放进度信息
         * @param videoTimestampSecondLong 视频当前播放的时间戳表现方法（单位为秒），以此参数到 group 数据中去标识当前播放的序号
         * @param videoTimeMillis 视频当前播放的时间（0~s 的毫秒数），注意这个毫秒数是排除掉 video 占用的时间的
         * @param videoDuration 虚拟视频时长，注意，不是真正 video 时长，而是 p2p 播放器记录的时间
         */
        void updateVideoTimeInfo(int videoTimestampSecondLong, int videoTimeMillis, int videoDuration);

        /**
         * @param downloadEnabled 是否支持下载；如果为 false，code 会标识不支持下载的理由
         * @param isDownloading 是否正在下载中，此时 code 无意义，downloadProgress 是已经下载的量
         * @param isFinished 已经下载完成
         * @param progress 下载进度，根据 progress 是否大于 0 可以判断是否支持下载；而下载进度还可以通过 isDownloading 是否为 true 来判断
         */
        void updateVideoDownloadInfo(boolean downloadEnabled, boolean isDownloading, boolean isFinished, int code, int progress);

        /**
         * 表示已经准备就绪，可以播放
         */
        void playReady(boolean isSuccess);

        /**
         * 视频播放结束
         */
        void playFinished();

    }
}

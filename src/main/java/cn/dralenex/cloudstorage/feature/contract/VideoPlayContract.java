package cn.dralenex.cloudstorage.feature.contract;

import android.opengl.GLSurfaceView;

import cn.dralenex.cloudstorage.base.BaseModel;
import cn.dralenex.cloudstorage.base.BasePresenter;
import cn.dralenex.cloudstorage.base.BaseView;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Interface members may have no callers; the annotation only silences unused warnings.
 */
@SuppressWarnings("unused")
public interface VideoPlayContract {

    /**
     * The keys and the target group are passed separately, and the result is a single
     * GroupVideoInfo, not a list.
     */
    interface Model extends BaseModel {
        /**
         * 获取视频对应的播放链接
         */
        Observable<GroupVideoInfo> queryVideoDownloadUrl(String uid, String type, List<String> originalKeys, GroupVideoInfo target);
    }

    interface Presenter extends BasePresenter {

        void inject(GLSurfaceView glSurfaceView);

        /**
         * 开始播放指定的视频（原始数据和当前原始数据 field）
         */
        void play(GroupVideoInfo groupVideoInfo, String type);

        /**
         * 重新播放
         */
        void restartPlay();

        /**
         * One flag both pauses and resumes playback.
         */
        void pause(boolean isPause);

        /**
         * 拖动播放进度到 progress
         */
        void draggingPlay(int progress);

        /**
         * 下载全部视频
         */
        void downloadVideo(GroupVideoInfo groupVideoInfo);

        void cancelDownload();

        void release();

    }

    /**
     * updateVideoDownloadInfo here passes the downloaded amount and the total, not a code and
     * progress as in the landscape contract. downloadVideo returns nothing here, so no error code
     * can come back from that call.
     */
    interface View extends BaseView {

        /**
         * 表示已经准备就绪，可以播放
         */
        void playReady(boolean isSuccess);

        /**
         * 视频播放结束
         */
        void playFinished();

        /**
         * 播放进度信息
         *
         * @param videoTimestampSecondLong 视频当前播放的时间戳表现方法（单位为秒），以此参数到 group 数据中去标识当前播放的序号
         * @param videoTimeMillis          视频当前播放的时间（0~s 的毫秒数），注意这个毫秒数是排除掉 video 占用的时间的
         * @param videoDuration            虚拟视频时长，注意，不是真正 video 时长，而是 p2p 播放器记录的时间
         */
        void updateVideoTimeInfo(int videoTimestampSecondLong, int videoTimeMillis, int videoDuration);

        /**
         * @param downloadEnabled    是否支持下载
         * @param isDownloading      是否正在下载中
         * @param isFinished         已经下载完成
         * @param currentTotalLength 当前已下载的量
         * @param downloadTotal      视频总量
         */
        void updateVideoDownloadInfo(boolean downloadEnabled, boolean isDownloading, boolean isFinished, int currentTotalLength, int downloadTotal);

    }
}

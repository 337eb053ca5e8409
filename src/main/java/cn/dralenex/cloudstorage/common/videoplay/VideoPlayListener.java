package cn.dralenex.cloudstorage.common.videoplay;

/**
 * VideoPlayHelper 的回调，均在主线程
 */
public interface VideoPlayListener {

    /** 当前视频可以播放（或无法播放及原因） */
    void playReady(boolean success, Throwable throwable);

    void showLoading(boolean show);

    /**
     * 播放进度
     * @param totalSeconds 整批视频的时长（秒）
     * @param positionSeconds 在整批视频中已播放的秒数
     * @param timestampSeconds 当前画面的实际时间戳（秒）
     */
    void updateVideoTimeInfo(int totalSeconds, int positionSeconds, int timestampSeconds);

    void playFinished();

    /**
     * 下载进度
     * @param isDownloading 正在下载
     * @param isFailed 下载失败
     * @param isFinished 下载完成
     * @param progress 已下载的视频数
     * @param total 要下载的视频数
     */
    void updateDownload(boolean isDownloading, boolean isFailed, boolean isFinished, int progress, int total);
}

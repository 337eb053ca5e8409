/*
 * Sits between a video screen and two collaborators. VideoPlayModel resolves a video group's
 * download URLs. VideoPlayHelper plays them on a GLSurfaceView. The presenter registers itself as
 * the helper's listener and passes each playback, progress and download callback straight to the
 * view. inject must run before play or any control method, because the helper is created only
 * there. play validates its inputs, queries URLs bound to the view's lifecycle, sorts the
 * originals and starts a batch at the group's start timestamp.
 */
package cn.dralenex.cloudstorage.feature.presenter;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import cn.dralenex.cloudstorage.common.http.RxDataProcessFactory;
import cn.dralenex.cloudstorage.common.videoplay.VideoPlayHelper;
import cn.dralenex.cloudstorage.common.videoplay.VideoPlayListener;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.feature.contract.VideoPlayContract;
import cn.dralenex.cloudstorage.feature.model.VideoPlayModel;

import java.util.List;

/**
 * 视频播放
 */
public class VideoPlayPresenter implements VideoPlayContract.Presenter, VideoPlayListener {

    VideoPlayContract.View mView;
    VideoPlayContract.Model mModel;
    VideoPlayHelper mPlayHelper;

    /**
     * Only the model is created here. The play helper waits for inject.
     */
    public VideoPlayPresenter(VideoPlayContract.View videoPlayView) {
        mView = videoPlayView;
        mModel = new VideoPlayModel();
    }

    @Override
    public void inject(GLSurfaceView surfaceView) {
        // Registering this presenter as listener is what routes the helper's callbacks below to
        // the view.
        mPlayHelper = new VideoPlayHelper(surfaceView);
        mPlayHelper.setVideoPlayListener(this);
    }

    @Override
    public void playReady(boolean success, Throwable throwable) {
        // Only the success flag reaches the view; the throwable is dropped.
        mView.playReady(success);
    }

    @Override
    public void showLoading(boolean show) {
        mView.showPlayLoading(show);
    }

    @Override
    public void updateVideoTimeInfo(int currentTimePoint, int total, int bufferDuration) {
        mView.updateVideoTimeInfo(currentTimePoint, total, bufferDuration);
    }

    @Override
    public void playFinished() {
        mView.playFinished();
    }

    @Override
    public void updateDownload(boolean isCanDownload, boolean isDownloading, boolean isConverting, int currentPosition, int total) {
        mView.updateVideoDownloadInfo(isCanDownload, isDownloading, isConverting, currentPosition, total);
    }

    /**
     * 查询视频下载链接
     * @param groupVideoInfo
     */
    @Override
    public void play(GroupVideoInfo groupVideoInfo, String uid) {
        String id = groupVideoInfo==null?null:groupVideoInfo.getUid();
        List<String> ossKeys = groupVideoInfo==null?null:groupVideoInfo.getAllOriginalKeys();
        // A null group, empty ids or missing keys make play return without any callback to the
        // view.
        boolean isInvalidParams = TextUtils.isEmpty(id) || TextUtils.isEmpty(uid) || ossKeys==null||ossKeys.isEmpty();
        if (isInvalidParams) {
            return;
        }
        //查询视频下载地址
        mModel.queryVideoDownloadUrl(id, uid, ossKeys, groupVideoInfo)
                .compose(mView.<GroupVideoInfo>bindToLife())
                .subscribe(new RxDataProcessFactory.AutoLoadObserver<GroupVideoInfo>(mView) {

                    @Override
                    public void onNext(GroupVideoInfo info) {
                        // The originals are replaced with their sorted order before the batch
                        // starts.
                        info.setOriginal(info.fullSortOriginals());
                        startPlay(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        /* 视频加载失败 */
                        dismissLoading();
                        // A failed URL query dismisses loading and reports failure through the
                        // same playReady path the helper uses.
                        mView.playReady(false);
                    }
                });
    }

    private void startPlay(GroupVideoInfo groupVideoInfo) {
        mPlayHelper.playBatch(groupVideoInfo, groupVideoInfo.getStartTimestamp());
    }

    @Override
    public void draggingPlay(int progress) {
        mPlayHelper.playToTimePoint(progress);
    }

    @Override
    public void pause(boolean toPause) {
        mPlayHelper.pause(toPause);
    }

    @Override
    public void restartPlay() {
        mPlayHelper.restart();
    }

    @Override
    public void release() {
        mPlayHelper.release();
    }

    @Override
    public void downloadVideo(GroupVideoInfo groupVideoInfo) {
        // The argument is not passed on; the helper works with its own state.
        mPlayHelper.downloadAndConvertToMp4Video();
    }

    @Override
    public void cancelDownload() {
        mPlayHelper.cancelDownloadAndConvertToMp4Video();
    }
}

/*
 * Presenter for landscape playback of one group's cloud recordings. querySummary must succeed
 * first: it stores the millisecond range from the first to the last day that has recordings, and
 * queryGroupVideoInfo rejects any play day outside that range. queryGroupVideoInfo loads one day's
 * originals, builds two lists of time slots off the main thread, then picks a start second and
 * hands everything to the view. Playback and download requests go to a VideoPlayHelper created by
 * inject, and that helper's listener events are forwarded back to the view.
 */
package cn.dralenex.cloudstorage.feature.presenter;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.common.http.RxDataProcessFactory;
import cn.dralenex.cloudstorage.common.utils.DateUtil;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.common.videoplay.VideoPlayHelper;
import cn.dralenex.cloudstorage.common.videoplay.VideoPlayListener;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.Summary;
import cn.dralenex.cloudstorage.feature.contract.LandscapeVideoPlayContract;
import cn.dralenex.cloudstorage.feature.model.LandscapeVideoPlayModel;
import cn.dralenex.timeruler.bean.TimeSlot;
import cn.dralenex.timeruler.bean.VideoArea;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LandscapeVideoPlayPresenter implements LandscapeVideoPlayContract.Presenter,
        VideoPlayListener {
    LandscapeVideoPlayContract.View mView;
    LandscapeVideoPlayContract.Model mModel;
    /**
     * Start of the first and end of the last day with recordings, in epoch milliseconds. Both stay
     * 0 until querySummary finds such a day, and while they are 0 every later play day fails the
     * range check.
     */
    private long timeRangeStarMillis;
    private long timeRangeEndMillis;
    /**
     * Stays true until the first day's data has reached the view; it lets only that first load
     * start at the latest recording.
     */
    private boolean isFristPlay = true;

    /**
     * Null until inject is called; every playback and download method below dereferences it.
     */
    VideoPlayHelper mPlayHelper;

    public LandscapeVideoPlayPresenter(LandscapeVideoPlayContract.View view) {
        this.mView = view;
        mModel = new LandscapeVideoPlayModel();
    }

    @Override
    public void inject(GLSurfaceView glSurfaceView) {
        mPlayHelper = new VideoPlayHelper(glSurfaceView);
        mPlayHelper.setVideoPlayListener(this);
    }

    @Override
    public void querySummary(String date, String groupId, String startDay) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(groupId)) {
            return;
        }
        mModel.querySummary(date, groupId, startDay)
                .compose(mView.<List<Summary>>bindToLife())
                .subscribe(new RxDataProcessFactory.AutoLoadObserver<List<Summary>>(mView) {
                    @Override
                    public void onNext(List<Summary> value) {
                        // Summaries are sorted by their natural order, and only days with a count
                        // above zero are kept; the first and last kept days bound the range. If no
                        // day has a count, the method returns without any view update or message.
                        if (value != null && !value.isEmpty()) {
                            Collections.sort(value);

                            List<Date> loadDays = new ArrayList<>(value.size());
                            for (Summary summary : value) {
                                if (summary.getCount() > 0) {
                                    loadDays.add(summary.getDayDate());
                                }
                            }

                            if (loadDays.isEmpty()) {
                                return;
                            }

                            timeRangeStarMillis = DateUtil.getTodayStart(loadDays.get(0));
                            timeRangeEndMillis = DateUtil.getTodayEnd(loadDays.get(loadDays.size() - 1));
                            // More than 8 loaded days raise weekDayCount from 7 to 30: 8 days keep
                            // 7, and 9 days give 30.
                            int weekDayCount = 7;
                            if (loadDays.size() > weekDayCount + 1) {
                                weekDayCount = 30;
                            }
                            Logger.e("timeRangeStarMillis = %s  timeRangeEndMillis = %s dates = %s", timeRangeStarMillis, timeRangeEndMillis, loadDays);
                            mView.updateSummary(weekDayCount, loadDays, timeRangeStarMillis, timeRangeEndMillis);
                        } else {
                            mView.showErrorMsg(R.string.cstorage_msg_no_all_video);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        mView.showErrorMsg(R.string.cstorage_msg_no_all_video);
                    }
                });
    }

    @Override
    public void queryGroupVideoInfo(String date, String groupId, Date playDate) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(groupId)) {
            return;
        }
        // The day string goes to the model; an empty result from formatting stops the call without
        // a message.
        final String dayDate = DateUtil.formatDate(playDate, "yyyy-MM-dd");
        if (TextUtils.isEmpty(dayDate)) {
            return;
        }

        final long playTodayStart = DateUtil.getTodayStart(playDate);
        // The check compares day starts, so any time on the first or last loaded day passes.
        // Before a successful querySummary the range is 0 to 0, and the view gets the out-of-range
        // message.
        if (playTodayStart < timeRangeStarMillis || playTodayStart > timeRangeEndMillis) {
            mView.showErrorMsg(R.string.cstorage_msg_more_than_day);
            return;
        }

        mModel.queryOneDayGroupVideoInfo(date, groupId, dayDate)
                .compose(mView.<GroupVideoInfo>bindToLife())
                .observeOn(Schedulers.io())
                .map(new Function<GroupVideoInfo, Object[]>() {
                    @Override
                    public Object[] apply(GroupVideoInfo oneDayGroupVideoInfo) throws Exception {
                        List<GroupVideoInfo.Original> fullOriginals = oneDayGroupVideoInfo.fullSortOriginals();

                        if (fullOriginals == null || fullOriginals.isEmpty()) {
                            // Both slots are null, which onNext reports as no more video.
                            return new Object[2];
                        }
                        oneDayGroupVideoInfo.setOriginal(fullOriginals);

                        GroupVideoInfo.Original workOriginal = null;
                        GroupVideoInfo.Original continuousWorkOriginal = null;
                        GroupVideoInfo.Original mergeWorkOriginal = null;

                        TimeSlot continuousVideoTimeSlot = null;
                        TimeSlot mergeVideoTimeSlot = null;
                        List<TimeSlot> continuousVideoAreas = new ArrayList<>(fullOriginals.size() / 2);
                        List<TimeSlot> mergeVideoAreas = new ArrayList<>(fullOriginals.size() / 2);

                        // Each original is added to two lists. Continuous areas join only when an
                        // original starts exactly at the previous one's end index, while merged
                        // areas also bridge small gaps. Index units are treated as seconds and
                        // multiplied by 1000.
                        for (GroupVideoInfo.Original original : fullOriginals) {
                            boolean isReset = workOriginal == null || workOriginal.getEnd_index() != original.getStart_index();
                            if (isReset) {
                                continuousVideoTimeSlot = getTimeSlot(original);
                                continuousVideoAreas.add(continuousVideoTimeSlot);

                                continuousWorkOriginal = original;
                            } else {
                                // The area's end is recomputed from its first original: a first
                                // start_index of 0 at timestamp T, followed by an original ending
                                // at 120, gives an end of T*1000 + 120000 ms. A negative span
                                // clamps to 0.
                                long duration = original.getEnd_index() - continuousWorkOriginal.getStart_index();
                                duration = duration >= 0 ? (duration * 1000) : 0;
                                continuousVideoTimeSlot.setEndTime(continuousWorkOriginal.getStartTimestamp() * 1000L + duration);
                            }

                            // Gaps of up to 12 index units are merged into the previous area
                            isReset = workOriginal == null || (workOriginal.getEnd_index() != original.getStart_index() && original.getStart_index() - workOriginal.getEnd_index() > 12);
                            // The test compares against the original just before this one. With
                            // its end_index at 100, a start_index of 112 merges and 113
                            // starts a new area; a start below 100 also merges.
                            if (isReset) {
                                mergeVideoTimeSlot = getTimeSlot(original);
                                mergeVideoAreas.add(mergeVideoTimeSlot);

                                mergeWorkOriginal = original;
                            } else {
                                long duration = original.getEnd_index() - mergeWorkOriginal.getStart_index();
                                duration = duration >= 0 ? (duration * 1000) : 0;
                                mergeVideoTimeSlot.setEndTime(mergeWorkOriginal.getStartTimestamp() * 1000L + duration);
                            }

                            // workOriginal always holds the original just before the current one,
                            // so both gap tests compare neighbours, not area starts.
                            workOriginal = original;
                        }

                        // The merged list fills the first two constructor slots and the continuous
                        // list the third.
                        VideoArea videoArea = new VideoArea(mergeVideoAreas, mergeVideoAreas, continuousVideoAreas);
                        Logger.e("一天的视频数据  fullOriginals = %s  continuousVideoAreas = %s mergeVideoAreas = %s ", fullOriginals.size(), continuousVideoAreas.size(), mergeVideoAreas.size());
                        return new Object[]{oneDayGroupVideoInfo, videoArea};
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxDataProcessFactory.AutoLoadObserver<Object[]>(mView) {
                    @Override
                    public void onNext(Object[] values) {
                        GroupVideoInfo oneDayGroupVideoInfo = (GroupVideoInfo) values[0];

                        if (oneDayGroupVideoInfo == null || oneDayGroupVideoInfo.getOriginal() == null || oneDayGroupVideoInfo.getOriginal().isEmpty()) {
                            mView.showErrorMsg(R.string.cstorage_msg_no_more_video);
                            return;
                        }

                        int playStartTime;
                        // On the first successful load of the range's last day, play starts at the
                        // day's last recording start. Otherwise a playDate exactly at midnight
                        // means the start of the day's first recording, and any other time is used
                        // as is, in epoch seconds; for example, 08:30:00 becomes that instant
                        // divided by 1000.
                        if (isFristPlay && playTodayStart == DateUtil.getTodayStart(new Date(timeRangeEndMillis))) {
                            playStartTime = oneDayGroupVideoInfo.getLastStartTimestamp();
                        } else {
                            long todayPlayStartTime = playDate.getTime();
                            if (todayPlayStartTime == playTodayStart) {
                                playStartTime = oneDayGroupVideoInfo.getStartTimestamp();
                            } else {
                                playStartTime = (int) (todayPlayStartTime / 1000);
                            }
                        }
                        VideoArea videoArea = (VideoArea) values[1];

                        long localStartTime = oneDayGroupVideoInfo.getStartTimestamp() * 1000L;
                        mView.updateGroupVideoInfo(oneDayGroupVideoInfo, playStartTime, localStartTime, videoArea);
                        // Cleared only here, so loads that end in an error or an empty day keep
                        // the first-play rule for the next call.
                        isFristPlay = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        mView.showErrorMsg(R.string.cstorage_msg_no_more_video);
                    }
                });
    }

    /**
     * Builds a slot from the original's start timestamp in ms spanning (end_index - start_index)
     * seconds. Timestamp 1000 with indices 10 and 70 gives 1,000,000 to 1,060,000, and a reversed
     * pair gives a zero-length slot.
     */
    private TimeSlot getTimeSlot(GroupVideoInfo.Original original) {
        long duration = original.getEnd_index() - original.getStart_index();
        duration = duration >= 0 ? (duration * 1000) : 0;
        long localStartTime = original.getStartTimestamp() * 1000L;
        return new TimeSlot(localStartTime, localStartTime + duration);
    }

    /**
     * VideoPlayHelper callbacks pass straight to the view; the throwable given here is dropped and
     * only the orientation flag is forwarded.
     */
    @Override
    public void playReady(boolean isLandscape, Throwable throwable) {
        mView.playReady(isLandscape);
    }

    @Override
    public void showLoading(boolean isLoading) {
        mView.showPlayLoading(isLoading);
    }

    @Override
    public void updateVideoTimeInfo(int currentSecond, int currentPosition, int totalDuration) {
        mView.updateVideoTimeInfo(currentSecond, currentPosition, totalDuration);
    }

    @Override
    public void playFinished() {
        mView.playFinished();
    }

    @Override
    public void updateDownload(boolean isStart, boolean isFinished, boolean result, int progress, int total) {
        mView.updateVideoDownloadInfo(isStart, isFinished, result, progress, total);
    }

    /**
     * Playback requests are delegated to the helper and need inject to have run first; playTime is
     * passed through unchanged.
     */
    @Override
    public void startPlay(GroupVideoInfo oneDayGroupVideoInfo, int playTime) {
        mPlayHelper.playBatch(oneDayGroupVideoInfo, playTime);
    }

    @Override
    public void draggingPlay(int progress) {
        mPlayHelper.playToTimePointByActualTime(progress);
    }

    @Override
    public void pause(boolean pause) {
        mPlayHelper.pause(pause);
    }

    @Override
    public void stop(boolean needCallback) {
        mPlayHelper.stop(needCallback);
    }

    @Override
    public void release() {
        mPlayHelper.release();
    }

    @Override
    public int downloadVideo(long startTime, long endTime) {
        // The helper's int result is returned unchanged; cancelDownload below asks the same helper
        // to cancel the conversion.
        return mPlayHelper.downloadAndConvertToMp4Video(startTime, endTime);
    }

    @Override
    public void cancelDownload() {
        mPlayHelper.cancelDownloadAndConvertToMp4Video();
    }
}

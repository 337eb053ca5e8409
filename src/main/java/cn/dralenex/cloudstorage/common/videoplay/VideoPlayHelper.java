/*
 * Simulated playback timeline and batch downloader for a group of cloud recordings. playBatch, the
 * seek methods and stop reset the state, and playBatch and seeking then call prepare. prepare
 * probes the URL of the recording at the current position on a background executor and posts the
 * result to the main thread. ready then starts mTick, which advances mPosition once a second
 * through the main Handler until mTotal. mPlayId ties each probe to the call that started it, so a
 * late result from an older probe is ignored. Downloads run on a second executor, append each
 * recording's bytes to one file and report progress on the main thread.
 */
package cn.dralenex.cloudstorage.common.videoplay;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.dralenex.cloudstorage.common.AM;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 云录像的播放和下载：把一批 original 按 start_index 排成一条时间线（每个 original 长 end_index - start_index 秒），
 * 按秒推进播放位置并回调进度，放完最后一个时回调结束。开始播放前先向视频地址请求，能取到数据才算就绪。
 * 这里没有解码器，画面不会画到 GLSurfaceView 上。
 */
public class VideoPlayHelper {

    /**
     * Only its Context is used, to choose the download directory.
     */
    private final GLSurfaceView mSurfaceView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so probes run one at a time in request order; a stale probe still runs but its
     * result is discarded.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Separate from the probe executor so a long download does not hold up playback probes.
     */
    private final ExecutorService mDownloadExecutor = Executors.newSingleThreadExecutor();
    private VideoPlayListener mListener;

    /**
     * Ordered by fullSortOriginals; timeline positions are offsets into their concatenated
     * durations.
     */
    private List<GroupVideoInfo.Original> mOriginals = new ArrayList<>();
    private String mUid;
    /**
     * Sum of all durations in seconds; mPosition runs from 0 to this value.
     */
    private int mTotal;
    private int mPosition;
    /**
     * True only after a successful probe for the current play id; pause(false) resumes ticking
     * only when it is set.
     */
    private boolean isReady;
    private boolean isPaused;
    private boolean isFinished;
    /** 每次 playBatch/stop 加一，过期的就绪回调被丢弃 */
    private int mPlayId;
    /**
     * Volatile because it is set on the caller's thread and read by the download thread between
     * recordings.
     */
    private volatile boolean isDownloadCanceled;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Advances before notifying, so the first tick reports one second past the start
            // position; on reaching mTotal it fires playFinished and does not reschedule.
            mPosition++;
            notifyTime();
            if (mPosition >= mTotal) {
                isFinished = true;
                if (mListener != null) mListener.playFinished();
                return;
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public VideoPlayHelper(GLSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        mListener = listener;
    }

    /**
     * 播放一批视频，从实际时间 startTimestamp（秒）开始
     */
    public void playBatch(GroupVideoInfo group, int startTimestamp) {
        // Removes any pending tick first so the old batch stops advancing while the new one is
        // probed.
        stopTicking();
        mUid = group == null ? null : group.getUid();
        // A null group gives an empty timeline with mTotal 0, which prepare reports as a failure.
        mOriginals = group == null ? new ArrayList<GroupVideoInfo.Original>() : group.fullSortOriginals();
        mTotal = 0;
        for (GroupVideoInfo.Original original : mOriginals) {
            mTotal += duration(original);
        }
        mPosition = positionOf(startTimestamp);
        isPaused = false;
        isFinished = false;
        isReady = false;
        prepare();
    }

    /** 跳到整批视频中的第 progress 秒 */
    public void playToTimePoint(int progress) {
        // Clamped to [0, mTotal]; seeking to mTotal makes prepare report that no video is there.
        seek(Math.max(0, Math.min(progress, mTotal)));
    }

    /** 跳到实际时间 timestamp（秒），落在两段视频之间时从后一段开始 */
    public void playToTimePointByActualTime(int timestamp) {
        seek(positionOf(timestamp));
    }

    public void pause(boolean pause) {
        isPaused = pause;
        stopTicking();
        // While a probe is still pending isReady is false, and ready itself checks isPaused before
        // ticking.
        if (!pause && isReady && !isFinished) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    public void restart() {
        seek(0);
    }

    public void stop(boolean needCallback) {
        stopTicking();
        // Bumping the id invalidates any probe in flight, so its ready call is ignored.
        mPlayId++;
        isReady = false;
        mOriginals = new ArrayList<>();
        mTotal = 0;
        mPosition = 0;
        if (needCallback && mListener != null) {
            mListener.showLoading(false);
            mListener.playReady(false, null);
        }
    }

    public void release() {
        stop(false);
        // The flag is set before the executors shut down; shutdownNow interrupts the running
        // workers.
        cancelDownloadAndConvertToMp4Video();
        mExecutor.shutdownNow();
        mDownloadExecutor.shutdownNow();
        mListener = null;
    }

    /** 下载整批视频 */
    public void downloadAndConvertToMp4Video() {
        // Snapshot of the current batch for the download thread.
        download(new ArrayList<>(mOriginals));
    }

    /**
     * 下载实际时间 startTime~endTime（秒）内的视频
     * @return 要下载的视频数，0 表示区间内没有视频
     */
    public int downloadAndConvertToMp4Video(long startTime, long endTime) {
        List<GroupVideoInfo.Original> selected = new ArrayList<>();
        for (GroupVideoInfo.Original original : mOriginals) {
            long start = original.getStartTimestamp();
            // Keeps recordings whose span [start, start + duration) overlaps the range: a
            // recording at 100 lasting 10 s is kept for 105–300 but not for 110–200, since 110 >
            // 110 fails.
            if (start < endTime && start + duration(original) > startTime) {
                selected.add(original);
            }
        }
        if (!selected.isEmpty()) {
            download(selected);
        }
        return selected.size();
    }

    public void cancelDownloadAndConvertToMp4Video() {
        isDownloadCanceled = true;
    }

    //----------------------------------------------------------------

    private static int duration(GroupVideoInfo.Original original) {
        // Negative lengths clamp to 0, so a bad index pair adds nothing to the timeline.
        return Math.max(0, original.getEnd_index() - original.getStart_index());
    }

    /**
     * Example with recordings at 100 (10 s) and 200 (20 s): timestamp 205 maps to 10 + 5 = 15,
     * timestamp 150 falls in the gap and maps to 10, and anything from 220 on maps to mTotal 30.
     */
    private int positionOf(int timestamp) {
        int offset = 0;
        for (GroupVideoInfo.Original original : mOriginals) {
            int start = original.getStartTimestamp();
            int duration = duration(original);
            if (timestamp < start) {
                return offset;
            }
            if (timestamp < start + duration) {
                return offset + timestamp - start;
            }
            offset += duration;
        }
        return mTotal;
    }

    /**
     * Returns the first recording whose cumulative end passes position, so zero-length recordings
     * are never chosen; positions at or past the end give the last recording, and an empty batch
     * gives null.
     */
    private GroupVideoInfo.Original originalAt(int position) {
        int offset = 0;
        for (GroupVideoInfo.Original original : mOriginals) {
            offset += duration(original);
            if (position < offset) {
                return original;
            }
        }
        return mOriginals.isEmpty() ? null : mOriginals.get(mOriginals.size() - 1);
    }

    /**
     * Inverse of positionOf: with the recordings above, position 15 gives 200 + 15 - 10 = 205, and
     * positions at or past the end give the end of the last recording.
     */
    private int timestampAt(int position) {
        int offset = 0;
        for (GroupVideoInfo.Original original : mOriginals) {
            int duration = duration(original);
            if (position < offset + duration) {
                return original.getStartTimestamp() + position - offset;
            }
            offset += duration;
        }
        GroupVideoInfo.Original last = mOriginals.isEmpty() ? null : mOriginals.get(mOriginals.size() - 1);
        return last == null ? 0 : last.getStartTimestamp() + duration(last);
    }

    /** 跳转后从新的位置播放 */
    private void seek(int position) {
        stopTicking();
        isPaused = false;
        mPosition = position;
        isFinished = false;
        // Cleared so pause(false) during the new probe does not start ticking early.
        isReady = false;
        prepare();
    }

    private void stopTicking() {
        mHandler.removeCallbacks(mTick);
    }

    private void notifyTime() {
        if (mListener != null) {
            mListener.updateVideoTimeInfo(mTotal, mPosition, timestampAt(mPosition));
        }
    }

    /** 向当前位置所在视频的地址请求数据，取到后开始按秒推进 */
    private void prepare() {
        // Each prepare takes a fresh id; only the ready call carrying the same id acts.
        final int playId = ++mPlayId;
        final GroupVideoInfo.Original original = originalAt(mPosition);
        if (mListener != null) mListener.showLoading(true);
        // An empty batch or a position at the end reports failure through ready without a network
        // probe.
        if (original == null || mPosition >= mTotal) {
            ready(playId, new IllegalStateException("no video at " + mPosition));
            return;
        }
        final String url = original.getVideoUrl();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                // Reads the whole body into memory just to check that it is non-empty;
                // try-with-resources closes the response, and any exception becomes the error.
                try (Response response = AM.api().client().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null || response.body().bytes().length == 0) {
                        error = new IOException("video " + url + " answered " + response.code());
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Throwable result = error;
                // Returns to the main thread before ready touches the playback state.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ready(playId, result);
                    }
                });
            }
        });
    }

    private void ready(int playId, Throwable error) {
        // Drops stale results and any result that arrives after release cleared the listener.
        if (playId != mPlayId || mListener == null) {
            return;
        }
        isReady = error == null;
        mListener.showLoading(false);
        mListener.playReady(isReady, error);
        if (error != null) {
            Logger.e(error, "视频无法播放");
            return;
        }
        notifyTime();
        // If paused while probing, playback stays at the position until pause(false).
        if (!isPaused) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    /** 依次下载视频并按顺序合为一个文件 */
    private void download(final List<GroupVideoInfo.Original> originals) {
        // Resets the flag, so a cancel issued earlier does not carry over to this download.
        isDownloadCanceled = false;
        final int total = originals.size();
        final Context context = mSurfaceView.getContext();
        // Progress 0 of total is posted before any work starts.
        postDownload(true, false, false, 0, total);
        mDownloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                if (dir == null) dir = context.getFilesDir();
                // The name is uid or "video", then "_", the first start timestamp and the
                // extension; an empty list yields "video_.mp4" when no uid is set.
                String first = originals.isEmpty() ? "" : String.valueOf(originals.get(0).getStartTimestamp());
                File file = new File(dir, (TextUtils.isEmpty(mUid) ? "video" : mUid) + "_" + first + extension(originals));
                int done = 0;
                // Creates or truncates the file, and every recording's bytes are appended to this
                // one stream in list order.
                try (OutputStream out = new FileOutputStream(file)) {
                    for (GroupVideoInfo.Original original : originals) {
                        // Cancel is checked only between recordings; one already downloading runs
                        // to its end first.
                        if (isDownloadCanceled) {
                            throw new IOException("canceled");
                        }
                        try (Response response = AM.api().client().newCall(new Request.Builder().url(original.getVideoUrl()).build()).execute()) {
                            if (!response.isSuccessful() || response.body() == null) {
                                throw new IOException("video " + original.getVideoUrl() + " answered " + response.code());
                            }
                            InputStream in = response.body().byteStream();
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        done++;
                        // The final step is left to the finished callback, so progress equal to
                        // total arrives only with isFinished.
                        if (done < total) postDownload(true, false, false, done, total);
                    }
                } catch (Exception e) {
                    Logger.e(e, "视频下载失败");
                    // The partial file is deleted on any error or cancel, and failure is reported
                    // only when not cancelled, so a cancel ends with no callback.
                    file.delete();
                    if (!isDownloadCanceled) postDownload(false, true, false, done, total);
                    return;
                }
                Logger.d("视频已保存 %s", file);
                postDownload(false, false, true, total, total);
            }
        });
    }

    /** 视频文件的扩展名，取自第一个 original 的 key，没有时为 .mp4 */
    private static String extension(List<GroupVideoInfo.Original> originals) {
        String key = originals.isEmpty() ? null : originals.get(0).getKey();
        // Key "a/b/clip.ts" gives name "clip.ts" and ".ts"; a key without '/' is used whole, and a
        // name without a dot gives ".mp4".
        String name = key == null ? "" : key.substring(key.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : ".mp4";
    }

    /**
     * Posted through the main Handler so the listener sees download state on the UI thread; the
     * listener is checked when the post runs, not when it is queued.
     */
    private void postDownload(final boolean isDownloading, final boolean isFailed, final boolean isFinished, final int progress, final int total) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.updateDownload(isDownloading, isFailed, isFinished, progress, total);
            }
        });
    }
}

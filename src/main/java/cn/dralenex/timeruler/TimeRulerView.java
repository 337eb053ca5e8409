/*
 * Keeps one time, mCurrentTimeMillis, at the view's centre and maps every other time to x through
 * mMsPerPx, the milliseconds one pixel spans. Touch events reach the ScaleGestureDetector first. A
 * pinch changes mMsPerPx through zoom, while a one-finger drag shifts the centre time and, in
 * selection mode, the selection end. Listeners hear each move, the drag's end (as a day change
 * when it crossed midnight) and the scale limits, and onDraw repaints everything from this state.
 */
package cn.dralenex.timeruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.dralenex.timeruler.bean.OnTimeBarMoveListener;
import cn.dralenex.timeruler.bean.OnTimeBarScaleListener;
import cn.dralenex.timeruler.bean.TimeSlot;
import cn.dralenex.timeruler.bean.VideoArea;
import cn.dralenex.timeruler.utils.DateUtils;

import java.util.Calendar;

/**
 * 时间刻度尺：中线为当前时间，左右拖动改变时间，双指缩放改变每格的时长；录像区域画成色块。
 * 下载选择模式下，从选择开始时拖动得到选择的结束时间，长度限制在 setSelectTimeArea 的范围内。
 */
public class TimeRulerView extends View {

    /** 每像素的毫秒数的范围 */
    private static final float MIN_MS_PER_PX = 1000f;
    private static final float MAX_MS_PER_PX = 5 * 60 * 1000f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;

    private long mCurrentTimeMillis = System.currentTimeMillis();
    private long mRangeStart;
    private long mRangeEnd;
    private VideoArea mVideoArea;
    /**
     * Thirty seconds per pixel to start: a 1080 px wide view then spans 1080 × 30 s = 9 hours.
     */
    private float mMsPerPx = 30 * 1000f;

    private boolean isShowSelectArea;
    private long mSelectMin = 60 * 1000L;
    private long mSelectMax = 30 * 60 * 1000L;
    private long mSelectStart;
    private long mSelectEnd;

    private OnTimeBarMoveListener mMoveListener;
    private OnTimeBarScaleListener mScaleListener;

    private float mLastX;
    /**
     * Local midnight of the centre time when the finger went down, compared with the end time in
     * finishDrag.
     */
    private long mDragStartDay;
    /**
     * isDragging turns true on the first move with a nonzero dx. isScaling is set by onScaleBegin
     * and cleared only on the next ACTION_DOWN, so a pinch keeps the whole gesture from counting
     * as a drag.
     */
    private boolean isDragging;
    private boolean isScaling;
    private boolean isZoomIn;

    public TimeRulerView(Context context) {
        this(context, null);
    }

    public TimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                isScaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Reports the direction of the pinch's last scale step.
                if (mScaleListener != null) mScaleListener.onZoomEnd(isZoomIn);
            }
        });
    }

    public void setOnTimeBarMoveListener(OnTimeBarMoveListener listener) {
        mMoveListener = listener;
    }

    public void setOnTimeBarScaleListener(OnTimeBarScaleListener listener) {
        mScaleListener = listener;
    }

    public long getCurrentTimeMillis() {
        return mCurrentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        mCurrentTimeMillis = currentTimeMillis;
        invalidate();
    }

    /** 有录像数据的时间范围 */
    public void setTimeRange(long startTimeMillis, long endTimeMillis) {
        mRangeStart = startTimeMillis;
        mRangeEnd = endTimeMillis;
        invalidate();
    }

    public void setVideoArea(VideoArea videoArea) {
        mVideoArea = videoArea;
        invalidate();
    }

    /** 下载选择的最短和最长时长（毫秒） */
    public void setSelectTimeArea(long minMillis, long maxMillis) {
        mSelectMin = minMillis;
        // Not re-applied to the current selection; the new bounds take effect on the next drag
        // move.
        mSelectMax = maxMillis;
    }

    public boolean isShowSelectTimeArea() {
        return isShowSelectArea;
    }

    /** 显示时从当前时间开始选择最短时长 */
    public void showSelectTimeArea(boolean show) {
        isShowSelectArea = show;
        if (show) {
            mSelectStart = mCurrentTimeMillis;
            // The end starts at the shortest allowed length and is later changed by dragging.
            mSelectEnd = mCurrentTimeMillis + mSelectMin;
        }
        invalidate();
    }

    public long getSelectStartTime() {
        return mSelectStart;
    }

    public long getSelectEndTime() {
        return mSelectEnd;
    }

    //----------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isScaling is already set by the time ACTION_MOVE
        // is handled.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                isDragging = false;
                isScaling = false;
                mDragStartDay = dayStart(mCurrentTimeMillis);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isScaling || event.getPointerCount() > 1) {
                    return true;
                }
                float dx = event.getX() - mLastX;
                // A move without horizontal motion neither starts a drag nor notifies the
                // listener.
                if (dx == 0) {
                    return true;
                }
                if (!isDragging) {
                    isDragging = true;
                    // Reports the time from before this first shift.
                    if (mMoveListener != null) mMoveListener.onBarMoveStart(mCurrentTimeMillis);
                }
                mLastX = event.getX();
                // 手指向右拖，时间向前
                mCurrentTimeMillis -= (long) (dx * mMsPerPx);
                if (isShowSelectArea) {
                    // Clamps the end to [start + min, start + max]: with min 1 min and max 30 min,
                    // dragging to start − 5 min gives start + 1 min, and to start + 2 h gives
                    // start + 30 min.
                    long end = Math.max(mSelectStart + mSelectMin, Math.min(mSelectStart + mSelectMax, mCurrentTimeMillis));
                    mSelectEnd = end;
                }
                invalidate();
                if (mMoveListener != null) {
                    // Having no VideoArea counts as outside video; dx > 0 is passed as a drag
                    // toward earlier time.
                    boolean outside = mVideoArea == null || !mVideoArea.hasVideo(mCurrentTimeMillis);
                    mMoveListener.onBarMoving(outside, dx > 0, mCurrentTimeMillis);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that included a pinch ends without any finish callback.
                if (isDragging && !isScaling) {
                    finishDrag();
                }
                isDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void finishDrag() {
        // In selection mode no day change is reported, and the finish call still goes out when a
        // listener exists.
        if (mMoveListener == null || isShowSelectArea) {
            if (mMoveListener != null) mMoveListener.onBarMoveFinish(mCurrentTimeMillis);
            return;
        }
        long day = dayStart(mCurrentTimeMillis);
        // Day boundaries are the local midnights from dayStart, so a drag from 00:10 back to 23:50
        // reports onMoveToLastDay.
        if (day < mDragStartDay) {
            mMoveListener.onMoveToLastDay(mCurrentTimeMillis);
        } else if (day > mDragStartDay) {
            mMoveListener.onMoveToNextDay(mCurrentTimeMillis);
        } else {
            mMoveListener.onBarMoveFinish(mCurrentTimeMillis);
        }
    }

    private void zoom(float factor) {
        if (factor == 1f) {
            return;
        }
        // Runs on each scale step, so onZoomStart fires repeatedly during one pinch. Spreading the
        // fingers (a factor above 1) divides mMsPerPx and zooms in.
        isZoomIn = factor > 1f;
        if (mScaleListener != null) mScaleListener.onZoomStart(isZoomIn);
        mMsPerPx = mMsPerPx / factor;
        // At either limit the value is pinned, and the matching listener call is made again on
        // every further step that reaches it.
        if (mMsPerPx <= MIN_MS_PER_PX) {
            mMsPerPx = MIN_MS_PER_PX;
            if (mScaleListener != null) mScaleListener.onMaxScale();
        } else if (mMsPerPx >= MAX_MS_PER_PX) {
            mMsPerPx = MAX_MS_PER_PX;
            if (mScaleListener != null) mScaleListener.onMinScale();
        }
        invalidate();
    }

    private static long dayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private float xOf(long timeMillis) {
        // The centre x is the current time: with width 1080 and 30000 ms/px, a time one minute
        // later is drawn at 540 + 2 = 542.
        return getWidth() / 2f + (timeMillis - mCurrentTimeMillis) / mMsPerPx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Times at the view's left and right edges; slots wholly outside them are skipped.
        long left = mCurrentTimeMillis - (long) (width / 2f * mMsPerPx);
        long right = mCurrentTimeMillis + (long) (width / 2f * mMsPerPx);

        // 有录像数据的范围之外画暗色
        mPaint.setStyle(Paint.Style.FILL);
        if (mRangeEnd > mRangeStart) {
            mPaint.setColor(0x33FFFFFF);
            canvas.drawRect(Math.max(0, xOf(mRangeStart)), 0, Math.min(width, xOf(mRangeEnd)), height, mPaint);
        }
        // 录像区域
        if (mVideoArea != null) {
            mPaint.setColor(0xFF3584DB);
            for (TimeSlot slot : mVideoArea.getShowAreas()) {
                if (slot.getEndTime() < left || slot.getStartTime() > right) continue;
                canvas.drawRect(xOf(slot.getStartTime()), height / 2f, xOf(slot.getEndTime()), height, mPaint);
            }
        }
        // 下载选择区域
        if (isShowSelectArea) {
            mPaint.setColor(0x66FFC107);
            canvas.drawRect(xOf(mSelectStart), 0, xOf(mSelectEnd), height, mPaint);
        }
        // 刻度：每格 60 像素，整点刻度标出时间
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(24);
        long step = stepMillis();
        // Rounds left down to a multiple of step so ticks stay at fixed times while the ruler
        // scrolls.
        long first = left - left % step;
        for (long t = first; t <= right; t += step) {
            float x = xOf(t);
            // Every fifth tick, counted from time zero, is tall and labelled with HH:mm.
            boolean major = (t / step) % 5 == 0;
            canvas.drawLine(x, 0, x, major ? height / 3f : height / 6f, mPaint);
            if (major) canvas.drawText(DateUtils.getHourMinute(t), x + 4, height / 3f + 24, mPaint);
        }
        // 中线
        mPaint.setColor(Color.YELLOW);
        canvas.drawLine(width / 2f, 0, width / 2f, height, mPaint);
    }

    private long stepMillis() {
        long[] steps = {60 * 1000L, 5 * 60 * 1000L, 10 * 60 * 1000L, 30 * 60 * 1000L, 60 * 60 * 1000L};
        for (long step : steps) {
            // Picks the first step at least 30 px wide. At 30000 ms/px, steps of 1, 5 and 10
            // minutes are 2, 10 and 20 px, so 30 minutes (60 px) wins. At 300000 ms/px none fits,
            // and one hour is used.
            if (step / mMsPerPx >= 30) return step;
        }
        return steps[steps.length - 1];
    }
}

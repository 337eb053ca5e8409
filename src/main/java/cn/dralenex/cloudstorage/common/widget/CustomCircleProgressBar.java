/*
 * Custom view that draws a full gray ring and a white arc proportional to progress, with a stroke
 * one tenth of the smaller side. Both setters call invalidate so the next onDraw shows the new
 * value.
 */
package cn.dralenex.cloudstorage.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色底环上按 progress / maxProgress 画出进度弧
 */
public class CustomCircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 200×100 view gets stroke 10, and the oval is inset by one full stroke on each
        // side.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(Color.GRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        // Progress is capped at max, and a max of zero or less draws no arc; 25 of 100 sweeps 90°,
        // starting at -90°, the top of the ring.
        float sweep = mMaxProgress <= 0 ? 0 : 360f * Math.min(mProgress, mMaxProgress) / mMaxProgress;
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
    }
}

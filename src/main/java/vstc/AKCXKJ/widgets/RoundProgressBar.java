/*
 * Replaces the ProgressBar's drawing with a grey ring, a blue arc from twelve o'clock for the
 * progress and the percentage text in the middle. The constructor sets the max to 100, so the
 * progress reads as a percent.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar drawn as a ring: a grey circle with an arc over it for the progress (0 to 100)
 * and the percentage in the middle.
 */
public class RoundProgressBar extends ProgressBar {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.parseColor("#3584DB"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by the stroke width so the stroke stays inside the square of the shorter side,
        // anchored at the top left corner.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#3584DB"));
        // The sweep is 360 times progress over max, so 25 of 100 draws a quarter turn clockwise
        // from the top.
        canvas.drawArc(oval, -90, 360f * getProgress() / getMax(), false, ringPaint);
        // Subtracting half of ascent plus descent centres the text vertically on the ring's
        // middle.
        canvas.drawText(getProgress() + "%", size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}

/*
 * Keeps a list of items, a centre index and a pixel offset for the drag in progress. Each full row
 * height of offset steps the centre index by one and is taken back out, so less than a row
 * remains; release snaps to the nearer row. Drawing puts the items in rows around the middle,
 * shifted by the offset, with the centre row opaque and the rest faded. A circular wheel wraps
 * indices modulo the item count; a plain one stops at its first and last items.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: a drag moves the items up or down a row at a time and the row in the
 * middle, between the two lines, is the chosen one. A circular wheel goes on from the last item to
 * the first and back.
 */
public class WheelView extends View {
    /**
     * Rows the default height holds; drawing paints one extra row above and below so rows sliding
     * in during a drag show.
     */
    private static final int SHOWN = 5;
    private final List<Object> data = new ArrayList<Object>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerIndex = 0;
    private boolean circle = false;
    private int itemHeight;
    /**
     * Drag distance not yet turned into steps; positive when the items have moved down.
     */
    private float offset = 0;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Row height of 40 dp rounded to whole pixels, e.g. 80 px at density 2.
        itemHeight = (int) (40 * density + 0.5f);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
    }

    public void addData(Object item) {
        data.add(item);
        invalidate();
    }

    public Object getCenterItem() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(centerIndex);
    }

    public void setCenterItem(int index) {
        if (index >= 0 && index < data.size()) {
            centerIndex = index;
            offset = 0;
            invalidate();
        }
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows, 200 dp at the default height, but resolveSize lets an exact or
        // smaller limit from the parent win.
        int height = resolveSize(itemHeight * SHOWN, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /** Moves the chosen row by steps (positive: to later items); false at an end of a plain wheel. */
    private boolean step(int steps) {
        int n = data.size();
        if (n == 0) {
            return false;
        }
        int index = centerIndex + steps;
        if (circle) {
            // The double modulo keeps the result non-negative: with 5 items, index -1 becomes 4
            // and 5 becomes 0.
            index = ((index % n) + n) % n;
        } else if (index < 0 || index >= n) {
            return false;
        }
        centerIndex = index;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // A finger moving up brings the later items into the middle.
                while (offset <= -itemHeight) {
                    // At an end of a plain wheel the step fails and the offset resets to 0, which
                    // also ends the loop.
                    offset = step(1) ? offset + itemHeight : 0;
                }
                while (offset >= itemHeight) {
                    offset = step(-1) ? offset - itemHeight : 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Less than a row is left here; more than half a row moves one more step, e.g.
                // with 80 px rows an offset of -50 steps to the next item.
                if (offset < -itemHeight / 2f) {
                    step(1);
                } else if (offset > itemHeight / 2f) {
                    step(-1);
                }
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        if (n == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int color = textPaint.getColor();
        for (int i = -SHOWN / 2 - 1; i <= SHOWN / 2 + 1; i++) {
            int index = centerIndex + i;
            if (circle) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // setAlpha changes the paint's colour, so the colour saved before the loop is put back
            // after it.
            textPaint.setAlpha(i == 0 ? 255 : 110);
            canvas.drawText(String.valueOf(data.get(index)), x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        textPaint.setColor(color);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}

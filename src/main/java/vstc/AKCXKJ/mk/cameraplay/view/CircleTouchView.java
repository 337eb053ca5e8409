package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The round pan pad. The ring around the small middle circle is cut into four quarters (up, down,
 * left, right). A short tap on a quarter reports a click (one step); holding it past the
 * sensitivity time reports the direction as held until the finger leaves.
 */
public class CircleTouchView extends View {
    private static final int TOP = 0, BOTTOM = 1, LEFT = 2, RIGHT = 3;

    private CircleOnClickListener listener;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long holdMillis = 300;
    private boolean explicitMode = true;
    private int pressed = -1;
    private boolean holding;
    private final Runnable startHold = new Runnable() {
        @Override
        public void run() {
            if (pressed >= 0) {
                holding = true;
                report(true);
            }
        }
    };

    public CircleTouchView(Context context) {
        this(context, null);
    }

    public CircleTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        pressPaint.setColor(Color.parseColor("#F5A623"));
    }

    public void setCircleOnClickListener(CircleOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 0 is the most sensitive: a press turns into a held direction after 300 ms; each step adds
     * 100 ms.
     */
    public void setTouchSensitivity(int sensitivity) {
        holdMillis = 300 + Math.max(0, sensitivity) * 100L;
    }

    /** Sizes the pad to the area between the controls above and below it. */
    public void requestOnLayout(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        requestLayout();
    }

    /** False draws the pad dimmed, while the camera's state is still loading. */
    public void setBgExplicitMode(boolean explicit) {
        explicitMode = explicit;
        setAlpha(explicit ? 1f : 0.5f);
        invalidate();
    }

    /**
     * Width and height of the small middle circle of a pad of the given size: a fifth of its
     * shorter side, 0 when the pad has no room.
     */
    public static int[] areaSmallCalculation(Context context, int width, int height) {
        int side = Math.max(0, Math.min(width, height) / 5);
        return new int[]{side, side};
    }

    /** The picture resId scaled to width x height. */
    public static Drawable zoomImage(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, width, height);
            return drawable;
        }
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, ringPaint);
        if (pressed >= 0 && explicitMode) {
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float start = pressed == TOP ? 225 : pressed == BOTTOM ? 45 : pressed == LEFT ? 135 : 315;
            canvas.drawArc(oval, start, 90, true, pressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = quarter(event.getX(), event.getY());
                if (pressed < 0) {
                    return false;
                }
                holding = false;
                postDelayed(startHold, holdMillis);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startHold);
                if (pressed >= 0) {
                    if (holding) {
                        report(false);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                        listener.OnChoiceClickCallBack(pressed == TOP, pressed == BOTTOM, pressed == LEFT, pressed == RIGHT);
                    }
                }
                pressed = -1;
                holding = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void report(boolean held) {
        if (listener != null) {
            listener.OnChoiceDirectionCallBack(held && pressed == TOP, held && pressed == BOTTOM,
                    held && pressed == LEFT, held && pressed == RIGHT);
        }
    }

    /** The quarter under (x, y), or -1 in the middle circle or outside the ring. */
    private int quarter(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        double d = Math.sqrt(dx * dx + dy * dy);
        if (d > r || d < r / 5) {
            return -1;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? RIGHT : LEFT;
        }
        return dy > 0 ? BOTTOM : TOP;
    }

    public interface CircleOnClickListener {
        /** A held direction (several may be true), or all false once the finger leaves. */
        void OnChoiceDirectionCallBack(boolean top, boolean bottom, boolean left, boolean right);

        void OnChoiceClickCallBack(boolean top, boolean bottom, boolean left, boolean right);
    }
}

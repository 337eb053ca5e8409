package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red point on a corner of a target view. position 2 is the top right corner, any other value
 * the top left. The first show puts the target and the point together in a frame where the
 * target stood.
 */
public class RedPointView extends View {
    private final View target;
    private final int position;

    public RedPointView(Context context, View target, int position) {
        super(context);
        this.target = target;
        this.position = position;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setVisibility(GONE);
    }

    public void show() {
        if (getParent() == null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(size, size,
                    Gravity.TOP | (position == 2 ? Gravity.RIGHT : Gravity.LEFT));
            frame.addView(this, dotParams);
            parent.addView(frame, index, targetParams);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

/*
 * GridView that measures tall enough to show every row rather than scrolling, for use inside
 * another scrolling container.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AdjustHeightGridView extends GridView {

    public AdjustHeightGridView(Context context) {
        super(context);
    }

    public AdjustHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so shifting by two leaves the largest
        // size that still fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * Makes a GridView measure itself at the full height of all its rows, so it can sit inside a
 * scrolling parent.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInScorllView extends GridView {

    public GridViewInScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScorllView(Context context) {
        super(context);
    }

    public GridViewInScorllView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 按内容展开全部高度，便于嵌套在ScrollView中
        int height_spec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's 30 size bits; AT_MOST lets the grid take
        // all the height its rows need.
        super.onMeasure(widthMeasureSpec, height_spec);

    }

}

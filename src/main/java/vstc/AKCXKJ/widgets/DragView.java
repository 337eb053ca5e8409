/*
 * Lets the user reorder ListView rows by dragging a handle view. A down event over a row's iv_hua
 * handle snapshots that row into a bitmap and floats it in a WindowManager overlay. While the
 * overlay exists, onTouchEvent moves it and tracks the target row. On release it removes the
 * overlay and moves the adapter item from its source index to the target. The list auto-scrolls 8
 * pixels per move while the finger is in the top or bottom band.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.fragment.MenuAlamMessageFragment;

/**
 * 可拖拽排序的ListView
 */

public class DragView extends ListView {
    // 移动的view
    private ImageView imageView;
    // 轨迹的窗口的管理
    private WindowManager windowManager = null;
    // 我们移动的view的属性
    private WindowManager.LayoutParams layoutParams = null;
    // 点击的位置
    private int dragPoint;
    // 真个屏幕的移动偏移位置
    private int dragOffset;
    // 拖动条目的实际位置
    private int dragPosition;
    // 向上的弹性
    private int upScrollBounce;
    // 向下的弹性
    private int downScrollBounce;
    // 移动item实际原来位置
    private int dragSrcPosition;
    /**
     * Minimum movement counted as a gesture, used to widen the auto-scroll bands around the
     * starting touch.
     */
    private int scaledTouchSlop;

    public DragView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        scaledTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only a down event can start a drag; every other action keeps the default intercepting
        // behaviour.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        int vivX = (int) ev.getX();
        int vivY = (int) ev.getY();
        // 得到所在条目的位置
        dragSrcPosition = dragPosition = pointToPosition(vivX, vivY);
        if (dragPosition == AdapterView.INVALID_POSITION) {
            return super.onInterceptTouchEvent(ev);
        }

        // 得到所在条目
        ViewGroup layout = (ViewGroup) getChildAt(dragPosition
                - getFirstVisiblePosition());
        // 点击的条目位置 y
        dragPoint = vivY - layout.getTop();
        // 得到本类容器相对父容器的偏移位置
        dragOffset = (int) (ev.getRawY() - vivY);
        // Rows without an iv_hua view never start a drag; a touch counts if it lies right of the
        // handle's left edge less 20 pixels.
        View dragger = layout.findViewById(R.id.iv_hua);
        if (dragger != null) {
            // Auto-scroll bands: with height 900, touch y 500 and slop 24, upScrollBounce =
            // min(476, 300) = 300 and downScrollBounce = max(524, 600) = 600, so scrolling starts
            // above y 300 or below y 600.
            if (vivX > dragger.getLeft() - 20) {
                // 开启移动拖拽item。
                upScrollBounce = Math.min(vivY - scaledTouchSlop, getHeight()
                        / 3);
                downScrollBounce = Math.max(vivY + scaledTouchSlop,
                        getHeight() * 2 / 3);
                layout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
                startDrag(bitmap, vivY);
            }
        }
        // Returns false on every down event, drag or not; the drag then runs through onTouchEvent
        // while imageView is non-null.
        return false;
    }


    // 拖拽中处理抬起和移动事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // While dragging, super is skipped, so the list's own scrolling and item clicks do not
        // run.
        if (imageView != null && dragPosition != AdapterView.INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    int vuvY = (int) ev.getY();
                    // 停止拖拽
                    stopDrag();
                    // The overlay is removed first, then the item is moved using the release y.
                    onDrop(vuvY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 拖动
                    int vmvY = (int) ev.getY();
                    onDrag(vmvY);
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 当拖动时候创建那个要显示的图片位置
     *
     * @param bm
     * @param y
     */
    public void startDrag(Bitmap bm, int y) {
        // Removing any earlier overlay keeps at most one floating image at a time.
        stopDrag();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = android.view.Gravity.TOP;
        layoutParams.x = 0;
        // Converts list y to the screen y of the row top: touch y 500, dragPoint 30 and dragOffset
        // 200 give 670.
        layoutParams.y = (y - dragPoint + dragOffset);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay takes no focus or touches, so events keep going to the list.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bm);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // //加入到Windows当中显示
        windowManager.addView(imageView, layoutParams);
        this.imageView = imageView;
    }

    // 拖动完毕移除
    public void stopDrag() {
        if (imageView != null) {
            //移除window
            windowManager.removeView(imageView);
            // Clearing the field ends drag handling in onTouchEvent.
            imageView = null;
        }
    }

    /**
     * 拖动事件
     *
     * @param y
     */
    public void onDrag(int y) {
         int position = 0;
        if (imageView != null) {
            layoutParams.alpha = 0.8f;
            //透明度
            layoutParams.y = (y - dragPoint + dragOffset);
            //从新绘制window和图片位置
            windowManager.updateViewLayout(imageView, layoutParams);
        }

        // 用点滑动的y，获取应该到达哪个条目。
        position = pointToPosition(0, y);
        // Over a divider or outside any row, the previous target is kept.
        if (position != INVALID_POSITION) {
            dragPosition = position;
        }
        int scrollHeight = 0;
        if (y < upScrollBounce) {
            // 当前点小于所在容器的顶部位置。
            scrollHeight = 8;
        } else if (y > downScrollBounce) {
            // 当前点大于所在容器的底部位置
            scrollHeight = -8;
        }
        // A positive offset pushes the target row down, scrolling toward earlier rows; the target
        // row must be visible, since its child view is read.
        if (scrollHeight != 0) {
            // 让ListView滚动到拖动到的position
            setSelectionFromTop(dragPosition, getChildAt(dragPosition - getFirstVisiblePosition()).getTop() + scrollHeight);
        }
    }

    /**
     * 拖放松开手时事件处理。
     */
    public void onDrop(int y) {
        int tempPostion = pointToPosition(0, y);
        if (tempPostion != INVALID_POSITION) {
            this.dragPosition = tempPostion;
        }
        // 超出滚动范围
        if (getChildCount() > 1 && y < getChildAt(1).getTop()) {
            dragPosition = 1;
        } else if (y > getChildAt(getChildCount() - 1).getBottom()) {
            dragPosition = getAdapter().getCount() - 1;
        }
        // Position 0 is never a drop target. The cast requires the adapter to be a
        // MenuAlamMessageFragment.DragListAdapter.
        if (dragPosition > 0 && dragPosition < getAdapter().getCount()) {
            MenuAlamMessageFragment.DragListAdapter adapter = (MenuAlamMessageFragment.DragListAdapter) getAdapter();
            String string = adapter.getItem(dragSrcPosition);
            // Remove then insert: moving index 2 to 5 shifts items 3 to 5 down by one, and the
            // insert puts the item back at index 5.
            adapter.remove(string);
            adapter.insert(string, dragPosition);
            Toast.makeText(getContext(), adapter.getList().toString(), Toast.LENGTH_SHORT).show();
        }
    }
}

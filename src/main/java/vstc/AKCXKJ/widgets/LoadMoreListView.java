/*
 * Watches its own scrolling and touches to raise three callbacks. A load-more request goes out
 * when the list comes to rest at its end or a release drags up past the touch slop there, and
 * isLoading holds back further requests until setLoadCompleted. A downward release at the top
 * fires the top listener. Each change of the first visible row tells the direction listener true
 * for later rows or false for earlier ones.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import vstc.AKCXKJ.rx.RxOnFinishListenner;

/**
 * An expandable list that asks for more when it is scrolled to its end, tells when it is pulled
 * down at its top, and tells whether the content is scrolling on (true) or back (false).
 */
public class LoadMoreListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private ScrollTopListenner mScrollTopListenner;
    private RxOnFinishListenner<Boolean> mScorllMoreListenner;
    /**
     * Set on each request and cleared only by setLoadCompleted; without that call no further loads
     * are asked for.
     */
    private boolean isLoading = false;
    /**
     * First visible position from the last onScroll, the reference for the next direction report.
     */
    private int lastFirstVisible = 0;
    private float downY;
    private final int touchSlop;

    public interface OnLoadMoreListener {
        /**
         * num is the id of the list that reached its end.
         */
        void onloadMore(int num);
    }

    public interface ScrollTopListenner {
        void onAction();
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A move shorter than the system touch slop counts as a tap, not a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The list is its own scroll listener, so another call to setOnScrollListener replaces it
        // and stops both load-on-idle and direction reports.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setmScrollTopListenner(ScrollTopListenner listenner) {
        this.mScrollTopListenner = listenner;
    }

    public void setmScorllMoreListenner(RxOnFinishListenner<Boolean> listenner) {
        this.mScorllMoreListenner = listenner;
    }

    /**
     * Ends a load, so the next time the end is reached more is asked for again.
     */
    public void setLoadCompleted() {
        isLoading = false;
    }

    private boolean atTop() {
        View first = getChildAt(0);
        // A null first child means no rows are laid out; otherwise the top row must sit at or
        // below the top padding, not merely be partly visible.
        return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= getPaddingTop());
    }

    private boolean atEnd() {
        // An empty list counts as at its end, so a drag up on it can still ask for more.
        return getCount() == 0 || getLastVisiblePosition() >= getCount() - 1;
    }

    private void loadMore() {
        if (!isLoading && onLoadMoreListener != null) {
            isLoading = true;
            onLoadMoreListener.onloadMore(getId());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Positive dy means the finger moved down between press and release.
                float dy = ev.getY() - downY;
                if (dy > touchSlop && atTop() && mScrollTopListenner != null) {
                    mScrollTopListenner.onAction();
                } else if (dy < -touchSlop && atEnd()) {
                    loadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && atEnd()) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScorllMoreListenner != null) {
            if (firstVisibleItem > lastFirstVisible) {
                mScorllMoreListenner.onFinish(true);
            } else if (firstVisibleItem < lastFirstVisible) {
                mScorllMoreListenner.onFinish(false);
            }
        }
        lastFirstVisible = firstVisibleItem;
    }
}

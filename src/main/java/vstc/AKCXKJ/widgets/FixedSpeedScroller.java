/*
 * Replaces a ViewPager's page scroller with one whose scrolls last a fixed duration. Call
 * setScrollDuration, then initViewPagerScroll, which writes this instance into ViewPager's private
 * mScroller field by reflection. Both startScroll overloads then swap in mDuration for whatever
 * duration was requested.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自定义ViewPager滚动Scroller 结合{@link NoScrollViewPager}使用
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Stays 0 until setScrollDuration is called.
     */
    private int mDuration = 0;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setScrollDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * 需要用ViewPager解析其自带的mScroller设置为自定义的scroller
     *
     * @param viewpager
     */
    public void initViewPagerScroll(NoScrollViewPager viewpager) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewpager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

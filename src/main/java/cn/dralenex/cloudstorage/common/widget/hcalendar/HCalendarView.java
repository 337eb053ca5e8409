/*
 * Shows a horizontal strip of day cells ending at a given last day, where only days marked as
 * having recordings can be tapped and the selected day is highlighted in bold. initCalendar fills
 * mDays with local-midnight dates, and setSchemesByDate fills mSchemes with the millisecond values
 * of those midnights. Each setter then calls draw, which rebuilds every cell from mDays, mSchemes,
 * mSelected and the colour fields. Both sets pass through DateUtil.getTodayStart, so matching is
 * an exact millisecond comparison. Selection goes through select, which redraws and may notify the
 * listener. The view starts out GONE until showOrHide(true) is called.
 */
package cn.dralenex.cloudstorage.common.widget.hcalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralenex.cloudstorage.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 横向日历：显示到最后一天为止的若干天，有录像的日期可点击选中
 */
public class HCalendarView extends HorizontalScrollView {

    private final LinearLayout mDaysLayout;
    /**
     * Days in display order, oldest first; each is a local midnight, so its getTime() can be
     * looked up directly in mSchemes.
     */
    private final List<Date> mDays = new ArrayList<>();
    /**
     * Midnight millis of days that have recordings; being a set, several recordings on one day
     * collapse into one entry.
     */
    private final Set<Long> mSchemes = new HashSet<>();
    /**
     * Selected day at midnight, or null; draw matches it by millis, so a day outside mDays is kept
     * but no cell is highlighted.
     */
    private Date mSelected;
    private OnHCalendarSelectListener mListener;

    private int mBgColor = 0xFF000000;
    private int mTextColor = 0xFFFFFFFF;
    private int mSchemeTextColor = 0xFFFFFFFF;
    private int mSelectedColor = 0xFF3584DB;
    private int mNoSchemeTextColor = 0xFF524B42;

    public HCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDaysLayout = new LinearLayout(context);
        mDaysLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mDaysLayout);
        // The strip stays hidden until showOrHide(true), even after it is filled.
        setVisibility(GONE);
    }

    /**
     * @param bgColor 背景
     * @param textColor 星期的文字
     * @param schemeTextColor 有录像日期的文字
     * @param selectedColor 选中日期的背景
     * @param noSchemeTextColor 没有录像日期的文字
     */
    public void setColor(int bgColor, int textColor, int schemeTextColor, int selectedColor, int noSchemeTextColor) {
        mBgColor = bgColor;
        mTextColor = textColor;
        mSchemeTextColor = schemeTextColor;
        mSelectedColor = selectedColor;
        mNoSchemeTextColor = noSchemeTextColor;
        setBackgroundColor(bgColor);
        // Redraws so the new colours also apply to cells that already exist.
        draw();
    }

    public void setOnHCalendarSelectListener(OnHCalendarSelectListener listener) {
        mListener = listener;
    }

    public void showOrHide(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /** 显示以 lastDate 结束的 dayCount 天 */
    public void initCalendar(int dayCount, Date lastDate) {
        mDays.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getTodayStart(lastDate));
        // Steps back dayCount - 1 days so that the last entry lands on lastDate; for example,
        // dayCount 7 gives the six days before lastDate plus lastDate itself. A dayCount of zero
        // or less leaves mDays empty.
        calendar.add(Calendar.DAY_OF_MONTH, -(dayCount - 1));
        for (int i = 0; i < dayCount; i++) {
            // Calendar.getTime returns a new Date each time, so stepping the calendar on does not
            // change dates already added.
            mDays.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        draw();
    }

    /** 标记有录像的日期 */
    public void setSchemesByDate(List<Date> dates) {
        mSchemes.clear();
        if (dates != null) {
            for (Date date : dates) {
                // Normalising to midnight lets a recording at any hour mark its whole day.
                mSchemes.add(DateUtil.getTodayStart(date));
            }
        }
        draw();
    }

    /** 选中最后一天有录像的日期并回调 */
    public void selectLastDate() {
        // Scans from newest to oldest so the latest recorded day wins; when no day has recordings,
        // nothing is selected and the listener is not called.
        for (int i = mDays.size() - 1; i >= 0; i--) {
            if (mSchemes.contains(mDays.get(i).getTime())) {
                select(mDays.get(i), false, true);
                return;
            }
        }
    }

    public void selectDate(Date date, boolean notify) {
        // Normalised so that it can equal an entry of mDays; the day need not be in range or have
        // recordings.
        select(new Date(DateUtil.getTodayStart(date)), false, notify);
    }

    private void select(Date day, boolean isClick, boolean notify) {
        // Stored and redrawn before notifying, so the listener sees the strip already updated.
        mSelected = day;
        draw();
        if (notify && mListener != null) {
            mListener.onHCalendarSelected(isClick, day);
        }
    }

    private void draw() {
        if (mDaysLayout == null) return;
        // Every call discards and recreates all cells, so its cost grows with the number of days.
        mDaysLayout.removeAllViews();
        for (final Date day : mDays) {
            boolean hasScheme = mSchemes.contains(day.getTime());
            boolean selected = mSelected != null && mSelected.getTime() == day.getTime();
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, not dp.
            cell.setPadding(24, 12, 24, 12);
            cell.setText(DateUtil.formatDate(day, "EEE") + "\n" + DateUtil.formatDate(day, "MM-dd"));
            // A selected day with recordings uses mTextColor and other recorded days use
            // mSchemeTextColor; days without recordings keep mNoSchemeTextColor even when selected
            // through selectDate.
            cell.setTextColor(hasScheme ? (selected ? mTextColor : mSchemeTextColor) : mNoSchemeTextColor);
            cell.setBackgroundColor(selected ? mSelectedColor : mBgColor);
            if (selected) cell.setTypeface(Typeface.DEFAULT_BOLD);
            // Only days with recordings get a click handler, so tapping can never select an empty
            // day.
            if (hasScheme) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps report isClick true, unlike selectLastDate and selectDate.
                        select(day, true, true);
                    }
                });
            }
            mDaysLayout.addView(cell);
        }
    }
}

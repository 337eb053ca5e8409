/*
 * Stand-in for the haibin CalendarView library (com.haibin.calendarview), which is not served: a
 * month of day cells (a click selects a day unless the intercept listener refuses it), marks for
 * the days given to setSchemeDate, and a year layout whose month cells and year arrows change the
 * month shown.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range, so it never calls onCalendarOutOfRange, unlike the library,
         * which calls it when a day outside the set minimum and maximum range is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final LinearLayout monthView;
    private final View weekView;
    private final LinearLayout yearView;
    private final TextView yearTitle;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private int year;
    private int month;
    private int yearShown;

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = new LinearLayout(context);
        monthView.setOrientation(VERTICAL);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView = new View(context);
        weekView.setVisibility(GONE);
        addView(weekView);
        yearView = new LinearLayout(context);
        yearView.setOrientation(VERTICAL);
        yearView.setVisibility(GONE);
        addView(yearView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout yearBar = new LinearLayout(context);
        yearTitle = cell(context, "");
        TextView last = cell(context, "<");
        TextView next = cell(context, ">");
        last.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYear(yearShown - 1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYear(yearShown + 1);
            }
        });
        yearBar.addView(last, weight());
        yearBar.addView(yearTitle, weight());
        yearBar.addView(next, weight());
        yearView.addView(yearBar);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 4; col++) {
                final int m = row * 4 + col + 1;
                TextView cell = cell(context, String.valueOf(m));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeYearSelectLayout();
                        showMonth(yearShown, m);
                    }
                });
                line.addView(cell, weight());
            }
            yearView.addView(line);
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        drawMonth();
    }

    /**
     * This gives a plain View that stays GONE in this stub, unlike the library, which gives its
     * week ViewPager with a row of day cells.
     */
    public View getWeekViewPager() {
        return weekView;
    }

    /**
     * The month here is one fixed grid of rows that is rebuilt on each change, with no swiping
     * between months, unlike the library's month ViewPager, which pages to the next or last month
     * by swipe.
     */
    public View getMonthViewPager() {
        return monthView;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        drawMonth();
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Shows the current month and selects today. */
    public void scrollToCurrent() {
        showMonth(getCurYear(), getCurMonth());
        select(day(getCurYear(), getCurMonth(), getCurDay()), false);
    }

    public boolean isYearSelectLayoutVisible() {
        return yearView.getVisibility() == VISIBLE;
    }

    public void showYearSelectLayout(int year) {
        yearShown = year;
        yearTitle.setText(String.valueOf(year));
        yearView.setVisibility(VISIBLE);
        monthView.setVisibility(GONE);
    }

    public void closeYearSelectLayout() {
        yearView.setVisibility(GONE);
        monthView.setVisibility(VISIBLE);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        if (selected != null) selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        drawMonth();
    }

    public void clearSchemeDate() {
        schemes = new HashMap<>();
        if (selected != null) selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        drawMonth();
    }

    private void changeYear(int newYear) {
        showYearSelectLayout(newYear);
        if (yearListener != null) yearListener.onYearChange(newYear);
    }

    private void showMonth(int y, int m) {
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        drawMonth();
        if (changed && monthListener != null) monthListener.onMonthChange(y, m);
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(true);
            c.setSchemeColor(scheme.getSchemeColor());
        }
        return c;
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        drawMonth();
        if (selectListener != null) selectListener.onCalendarSelect(c, isClick);
    }

    private void drawMonth() {
        if (monthView == null) return;
        monthView.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout line = null;
        for (int i = 0; i < offset + days; i++) {
            if (i % 7 == 0) {
                line = new LinearLayout(getContext());
                monthView.addView(line);
            }
            if (i < offset) {
                // Cells before the first day stay blank in this stub, unlike the library's default
                // month mode, which fills them with the last days of the month before.
                line.addView(cell(getContext(), ""), weight());
                continue;
            }
            final Calendar c = day(year, month, i - offset + 1);
            TextView cell = cell(getContext(), String.valueOf(c.getDay()));
            if (c.hasScheme()) {
                cell.setBackgroundColor(c.getSchemeColor());
                cell.setTextColor(c.getSchemeColor() == Color.WHITE ? Color.BLACK : Color.WHITE);
            }
            if (selected != null && selected.toString().equals(c.toString())) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
                cell.setTextColor(Color.YELLOW);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
                        interceptListener.onCalendarInterceptClick(c, true);
                        return;
                    }
                    select(c, true);
                }
            });
            line.addView(cell, weight());
        }
        while (line != null && line.getChildCount() < 7) {
            line.addView(cell(getContext(), ""), weight());
        }
    }

    private static TextView cell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        cell.setPadding(0, 12, 0, 12);
        return cell;
    }

    private static LayoutParams weight() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }
}

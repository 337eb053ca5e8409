/*
 * Stand-in for the haibin CalendarView library (com.haibin.calendarview), which is not served:
 * the layout that holds a CalendarView above its content.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

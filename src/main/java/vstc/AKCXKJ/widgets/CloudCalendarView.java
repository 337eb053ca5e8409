package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The cloud screen's calendar panel (rl_calendar_view), shown and hidden by the calendar button.
 */
public class CloudCalendarView extends RelativeLayout {

    public CloudCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

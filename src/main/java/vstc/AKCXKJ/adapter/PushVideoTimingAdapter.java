/*
 * Keeps a push plan's time slots and shows each as a clock range with its week days. Each slot is
 * one list entry mapping the plan key to a packed time value, and the static helpers pack and
 * unpack that value. addPlan appends a slot, notify replaces the value of matching slots, and
 * removePlan drops them. getView decodes the value into a "start-end" label and a row of short day
 * names.
 */
package vstc.AKCXKJ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import vstc.AKCXKJ.client.R;

/**
 * The times of a push plan, one row each: the plan slot (key) and its time value. A time value
 * holds the start minute of the day (bits 0-10), the end minute (bits 11-21) and the week days
 * (bits 22-28, Sunday first).
 */
public class PushVideoTimingAdapter extends BaseAdapter {
    /**
     * Each entry is a single-entry map from slot key to packed time. The list is public, so other
     * code can also change it.
     */
    public List<Map<Integer, Integer>> movetiming = new ArrayList<Map<Integer, Integer>>();
    private final Context mContext;

    public PushVideoTimingAdapter(Context context) {
        mContext = context;
    }

    /**
     * Each field is masked, to 11 bits (0-2047, enough for the 1440 minutes of a day) and to 7
     * bits for the days. Higher bits are dropped and bits 29-31 stay zero. Example: 08:30 to 17:00
     * on Mondays gives 510 | 1020<<11 | 2<<22 = 510 + 2088960 + 8388608 = 10478078.
     */
    public static int encode(int startMinute, int endMinute, int days) {
        return (startMinute & 0x7FF) | (endMinute & 0x7FF) << 11 | (days & 0x7F) << 22;
    }

    public static int startMinute(int time) {
        return time & 0x7FF;
    }

    public static int endMinute(int time) {
        // The shift binds tighter than &, so the bits are shifted down first and then masked. The
        // mask also hides any sign bits.
        return time >> 11 & 0x7FF;
    }

    public static int days(int time) {
        return time >> 22 & 0x7F;
    }

    /** "08:30". */
    public static String clock(int minute) {
        // Example: minute 510 gives 510/60 = 8 and 510%60 = 30, so "08:30". Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60);
    }

    public void addPlan(int key, int time) {
        // singletonMap is immutable, which is why notify replaces whole entries instead of putting
        // a new value in.
        movetiming.add(Collections.singletonMap(key, time));
    }

    /** The slot key's time changed. */
    public void notify(int key, int time) {
        // Every entry with the key is replaced. A key that isn't present adds nothing.
        for (int i = 0; i < movetiming.size(); i++) {
            if (movetiming.get(i).containsKey(key)) {
                movetiming.set(i, Collections.singletonMap(key, time));
            }
        }
    }

    public void removePlan(int key) {
        // The loop walks backwards so that removing an entry doesn't shift the next one past the
        // index.
        for (int i = movetiming.size() - 1; i >= 0; i--) {
            if (movetiming.get(i).containsKey(key)) {
                movetiming.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        return movetiming.size();
    }

    @Override
    public Object getItem(int position) {
        return movetiming.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_push_video_timing, parent, false);
        }
        // Reads the first value of the map, which for entries built by addPlan or notify is the
        // only one.
        int time = movetiming.get(position).values().iterator().next();
        ((TextView) convertView.findViewById(R.id.ipvt_time_tv)).setText(clock(startMinute(time)) + "-" + clock(endMinute(time)));
        // getShortWeekdays uses the default locale and puts Sunday at index 1, with index 0
        // unused. That is why bit d maps to names[d + 1].
        String[] names = new DateFormatSymbols().getShortWeekdays();
        StringBuilder days = new StringBuilder();
        for (int d = 0; d < 7; d++) {
            if ((days(time) & 1 << d) != 0) {
                // Names are joined with single spaces. Example: days 34 (bits 1 and 5) gives "Mon
                // Fri" in an English locale.
                days.append(days.length() > 0 ? " " : "").append(names[d + 1]);
            }
        }
        ((TextView) convertView.findViewById(R.id.ipvt_days_tv)).setText(days.toString());
        return convertView;
    }
}

/*
 * Edits one weekly time slot and returns it packed by PushVideoTimingAdapter.encode. The fields
 * are filled from the packed value, or from a whole-day, every-day value when adding. Save parses
 * both clocks with minutes, packs the ticked days into bits 0 to 6, and refuses an empty or
 * backward range or no day at all. The result code tells the caller whether to add, replace or
 * delete the slot.
 */
package vstc.AKCXKJ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.adapter.PushVideoTimingAdapter;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.ToastUtils;

/**
 * Edits one time of a plan: its start and end ("HH:mm", end up to 24:00) and its week days. Type 0
 * adds a time (result 2011 with "jnitime"); type 1 edits the time "value" of slot "key" (result
 * 2012 with "jnitime" and "key") or deletes it (result 2013 with "key").
 */
public class SCameraSetPushVideoTiming extends GlobalActivity implements View.OnClickListener {
    /**
     * The index in this array is the bit number of the day in the packed value: DAY_IDS[d] stands
     * for bit 1 << d.
     */
    private static final int[] DAY_IDS = {R.id.spvt_day0, R.id.spvt_day1, R.id.spvt_day2, R.id.spvt_day3,
            R.id.spvt_day4, R.id.spvt_day5, R.id.spvt_day6};
    private int type;
    private int key;
    private EditText startEt;
    private EditText endEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_video_timing);
        // A missing type reads as 0, the add mode.
        type = getIntent().getIntExtra("type", 0);
        // Stays -1 when adding; delete and edit results send back whatever key came in.
        key = getIntent().getIntExtra("key", -1);
        // Adding starts from minute 0 to 1440 on all days: 0x7F sets bits 0 to 6, one for each
        // box.
        int time = type == 1 ? getIntent().getIntExtra("value", 0) : PushVideoTimingAdapter.encode(0, 24 * 60, 0x7F);
        startEt = findViewById(R.id.spvt_start_et);
        endEt = findViewById(R.id.spvt_end_et);
        startEt.setText(PushVideoTimingAdapter.clock(PushVideoTimingAdapter.startMinute(time)));
        endEt.setText(PushVideoTimingAdapter.clock(PushVideoTimingAdapter.endMinute(time)));
        for (int d = 0; d < 7; d++) {
            ((CheckBox) findViewById(DAY_IDS[d])).setChecked((PushVideoTimingAdapter.days(time) & 1 << d) != 0);
        }
        ((TextView) findViewById(R.id.spvt_title_tv)).setText(type == 1 ? R.string.timing_edit : R.string.timing_add);
        findViewById(R.id.spvt_delete_tv).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.spvt_back).setOnClickListener(this);
        findViewById(R.id.spvt_save_tv).setOnClickListener(this);
        findViewById(R.id.spvt_delete_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.spvt_back) {
            finish();
        } else if (id == R.id.spvt_delete_tv) {
            // The delete result carries only the key and no time.
            setResult(2013, new Intent().putExtra("key", key));
            finish();
        } else if (id == R.id.spvt_save_tv) {
            int start = minutes(startEt.getText().toString());
            int end = minutes(endEt.getText().toString());
            // The end must be strictly after the start: "08:00" to "08:00" is refused, and so is
            // any field that minutes rejects.
            if (start < 0 || end < 0 || start >= end) {
                ToastUtils.showToast(this, R.string.timing_time_error);
                return;
            }
            int days = 0;
            for (int d = 0; d < 7; d++) {
                if (((CheckBox) findViewById(DAY_IDS[d])).isChecked()) {
                    // Example: days 0 and 2 ticked give 1 | 4 = 5.
                    days |= 1 << d;
                }
            }
            // A slot with no day is refused, so a saved value always has at least one of bits 0 to
            // 6 set.
            if (days == 0) {
                ToastUtils.showToast(this, R.string.timing_day_empty);
                return;
            }
            Intent data = new Intent().putExtra("jnitime", PushVideoTimingAdapter.encode(start, end, days));
            if (type == 1) {
                // An edit returns the key as well, so the caller knows which slot to replace.
                setResult(2012, data.putExtra("key", key));
            } else {
                setResult(2011, data);
            }
            finish();
        }
    }

    /** Minutes of the day of "HH:mm" (24:00 is 1440), or -1 when it isn't such a time. */
    static int minutes(String clock) {
        // Surrounding spaces are trimmed first; "8:30" splits to two parts and gives 8 * 60 + 30 =
        // 510.
        String[] parts = clock.trim().split(":");
        // Anything other than exactly one colon, such as "830" or "8:30:00", is refused.
        if (parts.length != 2) {
            return -1;
        }
        try {
            int h = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            // Hours 0 to 24 and minutes 0 to 59, with 24 allowed only as "24:00": "24:00" gives
            // 1440, "24:01" gives -1.
            if (h < 0 || m < 0 || m > 59 || h > 24 || (h == 24 && m > 0)) {
                return -1;
            }
            return h * 60 + m;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

package vstc.AKCXKJ.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import vstc.AKCXKJ.BaseMenuFragment;
import vstc.AKCXKJ.client.R;

/**
 * The alarm page: motion detection and the alarm's push, read from and set on the camera, and
 * whether the server counts the camera's alarms as over its total (updateAlarmSumView).
 */
public class SAlarmFragment extends BaseMenuFragment {
    static final int CMD_ALARM = 2003;
    protected final String name;
    private boolean isAlarmSum;
    private TextView tvAlarmSum;

    public SAlarmFragment(String did, String pwd, String name) {
        super(did, pwd);
        this.name = name;
    }

    /** The cmd the alarm values are read and set with. */
    protected int alarmCmd() {
        return CMD_ALARM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_alarm, container, false);
        ((TextView) view.findViewById(R.id.saf_name_tv)).setText(name);
        tvAlarmSum = view.findViewById(R.id.saf_alarm_sum_tv);
        tvAlarmSum.setVisibility(isAlarmSum ? View.VISIBLE : View.GONE);
        bindSwitch((CompoundButton) view.findViewById(R.id.saf_motion_tb), alarmCmd(), "motion");
        bindSwitch((CompoundButton) view.findViewById(R.id.saf_push_tb), alarmCmd(), "push");
        sendCgi(alarmCmd(), COMMAND_GET, "");
        return view;
    }

    /** isAlarmSum: the server has counted more alarms of this camera than it keeps. */
    public void updateAlarmSumView(boolean isAlarmSum) {
        this.isAlarmSum = isAlarmSum;
        if (tvAlarmSum != null) {
            tvAlarmSum.setVisibility(isAlarmSum ? View.VISIBLE : View.GONE);
        }
    }
}

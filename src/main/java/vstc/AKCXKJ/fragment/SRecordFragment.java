package vstc.AKCXKJ.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import vstc.AKCXKJ.BaseMenuFragment;
import vstc.AKCXKJ.client.R;

/**
 * The TF-card recording page: recording all day and recording with sound, read from and set on the
 * camera (cmd 2002).
 */
public class SRecordFragment extends BaseMenuFragment {
    static final int CMD_RECORD = 2002;

    public SRecordFragment(String did, String pwd) {
        super(did, pwd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_record, container, false);
        bindSwitch((CompoundButton) view.findViewById(R.id.srf_record_tb), CMD_RECORD, "record");
        bindSwitch((CompoundButton) view.findViewById(R.id.srf_audio_tb), CMD_RECORD, "record_audio");
        sendCgi(CMD_RECORD, COMMAND_GET, "");
        return view;
    }
}

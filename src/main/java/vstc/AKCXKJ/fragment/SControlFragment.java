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
 * The control page of a camera with a remote or Zigbee hub: whether the hub's sensors set off the
 * camera's alarm, read from and set on the camera (cmd 2004).
 */
public class SControlFragment extends BaseMenuFragment {
    static final int CMD_CONTROL = 2004;
    private final String name;

    public SControlFragment(String did, String name, String pwd, String deviceType, int status) {
        super(did, pwd);
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_control, container, false);
        ((TextView) view.findViewById(R.id.scf_name_tv)).setText(name);
        bindSwitch((CompoundButton) view.findViewById(R.id.scf_linkage_tb), CMD_CONTROL, "linkage");
        sendCgi(CMD_CONTROL, COMMAND_GET, "");
        return view;
    }
}

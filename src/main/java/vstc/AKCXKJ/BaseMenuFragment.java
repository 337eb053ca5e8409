package vstc.AKCXKJ;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.service.BridgeService;
import vstc2.nativecaller.NativeCaller;

/**
 * A page of the camera's settings. It talks to the camera through CGI commands
 * ("trans_cmd_string.cgi?cmd=N&command=..&key=value") and hears the answers
 * ("cmd=N;result=0;key=value;...") through BridgeService. A command sent while the camera isn't
 * online waits until it is, and the camera is connected again. A switch bound to a cmd and key
 * shows the camera's value ("1" on) and sends its new value when tapped.
 */
public abstract class BaseMenuFragment extends Fragment implements BridgeService.CgiStatusInterface {
    /** command=1 asks for the values of a cmd, command=2 sets them. */
    protected static final int COMMAND_GET = 1;
    protected static final int COMMAND_SET = 2;

    protected String did;
    protected String pwd;
    private final List<String> waiting = new ArrayList<String>();
    private final Map<Integer, Map<String, CompoundButton>> switches = new HashMap<Integer, Map<String, CompoundButton>>();

    public BaseMenuFragment(String did, String pwd) {
        this.did = did;
        this.pwd = pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BridgeService.addCgiStatusInterface(this);
    }

    @Override
    public void onDestroy() {
        BridgeService.removeCgiStatusInterface(this);
        super.onDestroy();
    }

    /** Sends "trans_cmd_string.cgi?cmd=..&command=..&" followed by params (k=v&...). */
    protected void sendCgi(int cmd, int command, String params) {
        String msg = "trans_cmd_string.cgi?cmd=" + cmd + "&command=" + command + "&" + params
                + "loginuse=admin&loginpas=" + pwd + "&";
        int state = NativeCaller.GetP2PConnetState(did);
        if (state == 1) {
            NativeCaller.TransferMessage(did, msg, 1);
        } else {
            waiting.add(msg);
            if (state != 0) {
                DualauthenticationUtils.check_reConnect(getActivity(), did, pwd);
            }
        }
    }

    /** Binds the switch to key of cmd. */
    protected void bindSwitch(final CompoundButton button, final int cmd, final String key) {
        Map<String, CompoundButton> keys = switches.get(cmd);
        if (keys == null) {
            keys = new LinkedHashMap<String, CompoundButton>();
            switches.put(cmd, keys);
        }
        keys.put(key, button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCgi(cmd, COMMAND_SET, key + "=" + (button.isChecked() ? 1 : 0) + "&");
            }
        });
    }

    @Override
    public void setPPPPMsgNotifyData(String did, int type, int param) {
        if (this.did.equals(did) && type == ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS && param == ContentCommon.PPPP_STATUS_ON_LINE) {
            List<String> send = new ArrayList<String>(waiting);
            waiting.clear();
            for (String msg : send) {
                NativeCaller.TransferMessage(did, msg, 1);
            }
        }
    }

    @Override
    public void CallBackGetStatus(String did, String result, int cmd) {
        if (!this.did.equals(did) || !isAdded()) {
            return;
        }
        Map<String, String> values = parse(result);
        Map<String, CompoundButton> keys = switches.get(cmd);
        if (keys != null) {
            for (Map.Entry<String, CompoundButton> e : keys.entrySet()) {
                if (values.containsKey(e.getKey())) {
                    e.getValue().setChecked("1".equals(values.get(e.getKey())));
                }
            }
        }
        onCameraAnswer(cmd, values);
    }

    /** The camera answered cmd with these values. */
    protected void onCameraAnswer(int cmd, Map<String, String> values) {
    }

    /** "k=v;k2=v2;" as a map. */
    public static Map<String, String> parse(String result) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String pair : result.split(";")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                values.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
        return values;
    }
}

package vstc.AKCXKJ.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.service.BridgeService;
import vstc2.nativecaller.NativeCaller;

/**
 * Reads and sets a camera's smoke alarm through its CGI (cmd 2126): whether the alarm is on
 * ("enable") and its plan, 21 slots "plan1" … "plan21" holding a time value each (0 or -1 empty).
 * The camera's answer to a reading goes to the ResetPlanDeatils listener; its answers to settings
 * are not passed on. A command sent while the camera isn't online waits until it is, and the
 * camera is connected again.
 */
public class AISomkeAlarmCgiHelper implements BridgeService.CgiStatusInterface {
    static final int CMD_SMOKE = 2126;
    public static final int PLAN_SIZE = 21;

    public interface ResetPlanDeatils {
        void planEnable(boolean isEnable);

        void planChange(Map<Integer, Integer> planList);
    }

    private static AISomkeAlarmCgiHelper instance;
    private String did;
    private String pwd;
    private ResetPlanDeatils mResetPlanDeatils;
    private final List<String> waiting = new ArrayList<String>();
    /** Per command sent and not yet answered, in order: whether it reads the plan. */
    private final LinkedList<Boolean> answers = new LinkedList<Boolean>();

    private AISomkeAlarmCgiHelper() {
        BridgeService.addCgiStatusInterface(this);
    }

    public static synchronized AISomkeAlarmCgiHelper l() {
        if (instance == null) {
            instance = new AISomkeAlarmCgiHelper();
        }
        return instance;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setmResetPlanDeatils(ResetPlanDeatils resetPlanDeatils) {
        mResetPlanDeatils = resetPlanDeatils;
    }

    public void getDevicePlan(String did, String pwd) {
        this.did = did;
        this.pwd = pwd;
        send("command=1&");
    }

    /** Switches the alarm on or off, leaving the plan. */
    public void justEnable(boolean enable) {
        send("command=2&enable=" + (enable ? 1 : 0) + "&");
    }

    /** Sets the switch and every slot of the plan (a missing slot is sent empty, -1). */
    public void reSetPlan(boolean enable, Map<Integer, Integer> plan) {
        StringBuilder params = new StringBuilder("command=2&enable=" + (enable ? 1 : 0) + "&");
        for (int i = 1; i <= PLAN_SIZE; i++) {
            Integer time = plan.get(i);
            params.append("plan").append(i).append('=').append(time == null ? -1 : time).append('&');
        }
        send(params.toString());
    }

    private void send(String params) {
        String msg = "trans_cmd_string.cgi?cmd=" + CMD_SMOKE + "&" + params + "loginuse=admin&loginpas=" + pwd + "&";
        int state = NativeCaller.GetP2PConnetState(did);
        if (state == 1) {
            transfer(msg);
        } else {
            waiting.add(msg);
            if (state != 0) {
                DualauthenticationUtils.check_reConnect(BaseApplication.getContext(), did, pwd);
            }
        }
    }

    private void transfer(String msg) {
        answers.add(msg.contains("&command=1&"));
        NativeCaller.TransferMessage(did, msg, 1);
    }

    @Override
    public void setPPPPMsgNotifyData(String did, int type, int param) {
        if (did.equals(this.did) && type == ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS && param == ContentCommon.PPPP_STATUS_ON_LINE) {
            List<String> send = new ArrayList<String>(waiting);
            waiting.clear();
            for (String msg : send) {
                transfer(msg);
            }
        }
    }

    @Override
    public void CallBackGetStatus(String did, String result, int cmd) {
        if (cmd != CMD_SMOKE || !did.equals(this.did)) {
            return;
        }
        Boolean reading = answers.poll();
        if (reading == null || !reading || mResetPlanDeatils == null) {
            return;
        }
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : result.split(";")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                values.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
        mResetPlanDeatils.planEnable("1".equals(values.get("enable")));
        Map<Integer, Integer> plan = new HashMap<Integer, Integer>();
        for (int i = 1; i <= PLAN_SIZE; i++) {
            String time = values.get("plan" + i);
            try {
                plan.put(i, time == null ? -1 : Integer.parseInt(time));
            } catch (NumberFormatException e) {
                plan.put(i, -1);
            }
        }
        mResetPlanDeatils.planChange(plan);
    }
}

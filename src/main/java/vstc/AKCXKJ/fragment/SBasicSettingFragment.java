/*
 * Binds to BridgeService in onCreate and unbinds in onDestroy. Once connected, it asks for the
 * users and checks the P2P state. Status notifications update the status text, and a change to
 * online asks for the users again. The users' answer sets the login user text. Clicks on the four
 * entries go to listener as a CHOICEITEM.
 */
package vstc.AKCXKJ.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vstc.AKCXKJ.BaseMenuFragment;
import vstc.AKCXKJ.activity.SCameraSettingMainActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utilss.DisplayStatusUtil;
import vstc.AKCXKJ.utilss.SystemVer;
import vstc.AKCXKJ.widgets.OnCameraSettingListener;
import vstc2.nativecaller.NativeCaller;

/**
 * The first settings page: the camera's name, uid, firmware, state and login user, which it asks
 * the camera for (its users, through BridgeService), and the entries to the other pages. Once the
 * camera has answered, the settings screen is told (updateSBasicSettingFragmentView).
 */
public class SBasicSettingFragment extends BaseMenuFragment implements View.OnClickListener, BridgeService.UserParamsInterface {
    private final String name;
    /**
     * Starts at the constructor's value and follows notifications; it is compared so that a
     * repeated status changes nothing.
     */
    private int status;
    private final OnCameraSettingListener listener;
    /**
     * Optional and set after construction; while null, nobody is told of the users' answer.
     */
    private OnCameraSettingListener callBackUpdate;
    /**
     * Null until onServiceConnected, which is why setPPPPMsgNotifyData and onDestroy check it
     * before use.
     */
    private BridgeService bridgeService;
    private TextView tvStatus;
    private TextView tvUser;

    public SBasicSettingFragment(String did, String name, String pwd, int status, OnCameraSettingListener listener) {
        super(did, pwd);
        this.name = name;
        this.status = status;
        this.listener = listener;
    }

    public void setSBasicSettingFragmentCallBackUpdate(OnCameraSettingListener callBackUpdate) {
        this.callBackUpdate = callBackUpdate;
    }

    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            bridgeService = ((BridgeService.ControllerBinder) service).getBridgeService();
            // The answer comes back through CallBack_UserParams.
            bridgeService.getUserParams(SBasicSettingFragment.this, did, ContentCommon.MSG_TYPE_GET_USER_PARAMS);
            int state = NativeCaller.GetP2PConnetState(did);
            // Any state other than 0 or 1 asks check_reConnect to connect the camera again with
            // its did and pwd.
            if (state != 1 && state != 0) {
                DualauthenticationUtils.check_reConnect(getActivity(), did, pwd);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if it is not running. Binding here, not in
        // onCreateView, pairs with the unbind in onDestroy and outlives view re-creation.
        getActivity().bindService(new Intent(getActivity(), BridgeService.class), conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_basic, container, false);
        Context context = inflater.getContext();
        // Read once and used both as the shown firmware text and for the Rzi support check.
        String ver = SystemVer.getSystemVer(context, did);
        ((TextView) view.findViewById(R.id.sbs_name_tv)).setText(name);
        ((TextView) view.findViewById(R.id.sbs_uid_tv)).setText(did);
        ((TextView) view.findViewById(R.id.sbs_version_tv)).setText(ver);
        tvStatus = view.findViewById(R.id.sbs_status_tv);
        // The first text comes from the constructor's status; later changes come from
        // setPPPPMsgNotifyData.
        tvStatus.setText(DisplayStatusUtil.displayStatus(status, context));
        tvUser = view.findViewById(R.id.sbs_user_tv);
        view.findViewById(R.id.sbs_video_rl).setOnClickListener(this);
        view.findViewById(R.id.sbs_tf_rl).setOnClickListener(this);
        view.findViewById(R.id.sbs_alarm_rl).setOnClickListener(this);
        view.findViewById(R.id.sbs_rzi_rl).setOnClickListener(this);
        // A stored "0" for this did hides the TF-card entry.
        if (MySharedPreferenceUtil.getDeviceInformation(context, did, "camera_havetf").equals("0")) {
            view.findViewById(R.id.sbs_tf_rl).setVisibility(View.GONE);
        }
        // The Rzi entry stays when either the plain or the Zigbee check passes for this did and
        // version.
        if (!SystemVer.isSupportRzi(did, ver) && !SystemVer.isSupportRzi_zigbee(did, ver)) {
            view.findViewById(R.id.sbs_rzi_rl).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Unknown ids are ignored; listener is dereferenced, so it must be non-null for these four
        // entries.
        int id = v.getId();
        if (id == R.id.sbs_video_rl) {
            listener.choiceItem(SCameraSettingMainActivity.CHOICEITEM.video);
        } else if (id == R.id.sbs_tf_rl) {
            listener.choiceItem(SCameraSettingMainActivity.CHOICEITEM.tf);
        } else if (id == R.id.sbs_alarm_rl) {
            listener.choiceItem(SCameraSettingMainActivity.CHOICEITEM.alarm);
        } else if (id == R.id.sbs_rzi_rl) {
            listener.choiceItem(SCameraSettingMainActivity.CHOICEITEM.rzi);
        }
    }

    @Override
    public void setPPPPMsgNotifyData(String did, int type, int param) {
        // The base class sees every notification before the filter below.
        super.setPPPPMsgNotifyData(did, type, param);
        // Ignores other cameras, other message types and an unchanged status. For example, with
        // status 2 a notification whose param is 2 does nothing.
        if (!this.did.equals(did) || type != ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS || status == param) {
            return;
        }
        status = param;
        // isAdded guards against a notification that arrives while the fragment is detached and
        // getActivity() would give null.
        if (tvStatus != null && isAdded()) {
            tvStatus.setText(DisplayStatusUtil.displayStatus(status, getActivity()));
        }
        // Asking again on going online fills the user text after a reconnection.
        if (param == ContentCommon.PPPP_STATUS_ON_LINE && bridgeService != null) {
            bridgeService.getUserParams(this, did, ContentCommon.MSG_TYPE_GET_USER_PARAMS);
        }
    }

    @Override
    public void CallBack_UserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
        // The bridge may pass on answers meant for other cameras.
        if (!this.did.equals(did)) {
            return;
        }
        if (tvUser != null) {
            // Only the third user name is shown; the other names and all passwords are unused.
            tvUser.setText(user3);
        }
        if (callBackUpdate != null) {
            callBackUpdate.updateSBasicSettingFragmentView();
        }
    }

    @Override
    public void CallBack_SetSystemParamsResult(String did, int paramType, int result) {
    }

    @Override
    public void onDestroy() {
        // Lets the service drop its reference under this tag before the connection is unbound.
        if (bridgeService != null) {
            bridgeService.unbindSetNull("SBasicSettingFragment");
        }
        getActivity().unbindService(conn);
        super.onDestroy();
    }
}

package vstc.AKCXKJ.mk.dualauthentication.crl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import vstc.AKCXKJ.service.BridgeService;

/**
 * Connections that the app opens itself to check a camera on the LAN (e.g. a new camera still on
 * the default password). Each uid in the map has a cmd; while it is 1 the connection is held here
 * and DisplayStatusUtil.stopP2p leaves it open. The camera's notices for mapped uids are handed
 * to the listener.
 */
public class DualauthenticationLocalManager implements DualauthenticationCallBack {

    private static class UidMap {
        String vuid;
        String tempUid;
        int cmd;
        int timeOut;
        int count;
        boolean isAdd;
        int status = -1;
    }

    private static final DualauthenticationLocalManager instance = new DualauthenticationLocalManager();

    private final Map<String, UidMap> uidMaps = new HashMap<String, UidMap>();
    private DualauthenticationCallBack mListen;

    public static DualauthenticationLocalManager getInstance() {
        return instance;
    }

    /** Makes sure the P2P library's notices reach this manager. */
    public DualauthenticationLocalManager checkBind() {
        BridgeService.setLocalManager(this);
        return this;
    }

    public DualauthenticationLocalManager setListen(DualauthenticationCallBack listen) {
        mListen = listen;
        return this;
    }

    public synchronized DualauthenticationLocalManager addUidMap(String uid, String vuid, String tempUid, int cmd, int timeOut, int count, boolean isAdd) {
        UidMap map = new UidMap();
        map.vuid = vuid;
        map.tempUid = tempUid;
        map.cmd = cmd;
        map.timeOut = timeOut;
        map.count = count;
        map.isAdd = isAdd;
        uidMaps.put(uid, map);
        return this;
    }

    /** The cmd of uid, or -1 when it isn't mapped. */
    public synchronized int getUidMapCmd(String uid) {
        UidMap map = uidMaps.get(uid);
        return map == null ? -1 : map.cmd;
    }

    /** Restarts the connection to uid with pwd. */
    public void resetPPPP(Context context, String uid, String pwd) {
        DualauthenticationUtils.restartPPPPOld(context, uid, pwd);
    }

    /** Restarts the connection to the camera of vuid. */
    public void resetPPPP(Context context, String uid, String pwd, String vuid, long time) {
        DualauthenticationUtils.restartPPPPVuidConnect(context, uid, pwd, vuid, time);
    }

    private synchronized boolean mapped(String uid, int msgType, int param) {
        UidMap map = uidMaps.get(uid);
        if (map != null && msgType == 0) {
            map.status = param;
        }
        return map != null;
    }

    @Override
    public void setPPPPMsgNotifyData(String did, int msgType, int param) {
        if (mapped(did, msgType, param) && mListen != null) {
            mListen.setPPPPMsgNotifyData(did, msgType, param);
        }
    }

    @Override
    public void setPPPPMsgNotifyDataVuid(String vuid, String did, int msgType, long param) {
        if ((mapped(vuid, msgType, (int) param) || mapped(did, msgType, (int) param)) && mListen != null) {
            mListen.setPPPPMsgNotifyDataVuid(vuid, did, msgType, param);
        }
    }

    @Override
    public void CallBack_SetSystemParamsResult(String did, int paramType, int result) {
        if (mListen != null && getUidMapCmd(did) != -1) {
            mListen.CallBack_SetSystemParamsResult(did, paramType, result);
        }
    }

    @Override
    public void CallBackGetStatus(String did, String strParams, int cmd) {
        if (mListen != null && getUidMapCmd(did) != -1) {
            mListen.CallBackGetStatus(did, strParams, cmd);
        }
    }
}

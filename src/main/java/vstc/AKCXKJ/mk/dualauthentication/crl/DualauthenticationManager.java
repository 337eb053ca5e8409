package vstc.AKCXKJ.mk.dualauthentication.crl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utils.LogTools;

/**
 * Checks a camera being added for dual authentication: it connects to the camera (resetPPPP) and
 * tells the listener given to setUid the camera's first answer, once: success (this account now
 * manages the camera), a wrong manager password (also a refused connection password), a wrong
 * password of a shared user, no support, offline, an invalid UID, or a time-out when no answer
 * came within the seconds given to setUid.
 */
public class DualauthenticationManager {

    public enum DUALAUTHENTICATION_STATUS {
        dualauthentication_status_success, dualauthentication_major_pwd_error, dualauthentication_minor_pwd_error,
        dualauthentication_no_support
    }

    public interface dualauthenticationCallBack {
        void resultCallBack(DUALAUTHENTICATION_STATUS status, String uid, String pwd);

        void offline(String uid);

        void invalid(String uid);

        void timeOut(String uid);

        /** A VUID camera named its temporary UID and the time it holds. */
        void saveTempUidTime(String uid, String tempUid, long time);
    }

    private static volatile DualauthenticationManager instance;
    private BridgeService mBridgeService;
    private Msg MSG;
    private boolean isCheckBind = false;
    private dualauthenticationCallBack mListen;
    private String uid;
    private String pwd;
    private Timer timer;

    private final ServiceConnection cameraServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BridgeService.ControllerBinder binder = (BridgeService.ControllerBinder) service;
            mBridgeService = binder.getBridgeService();
            mBridgeService.setCommonManager(MSG);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private DualauthenticationManager() {
    }

    public static DualauthenticationManager getInstance() {
        if (instance == null) {
            synchronized (DualauthenticationManager.class) {
                if (instance == null) {
                    instance = new DualauthenticationManager();
                }
            }
        }
        return instance;
    }

    public void msgBindService(Context context) {
        msgUnBindService(context);
        LogTools.debug("camera_config", "dual bind service");
        MSG = new Msg();
        Intent it = new Intent(context, BridgeService.class);
        BaseApplication.getContext().bindService(it, cameraServiceConn, Context.BIND_AUTO_CREATE);
    }

    public void msgUnBindService(Context context) {
        LogTools.debug("camera_config", "dual unbind service");
        MSG = null;
        isCheckBind = false;
        stopCheck();
        if (mBridgeService != null) {
            mBridgeService.setCommonManager(null);
            BaseApplication.getContext().unbindService(cameraServiceConn);
            mBridgeService = null;
        }
    }

    /**
     * Binds again, once until the next unbind, when the service connection was lost.
     */
    public DualauthenticationManager checkBind() {
        if ((MSG == null || mBridgeService == null) && !isCheckBind) {
            msgBindService(BaseApplication.getContext());
        }
        isCheckBind = true;
        return this;
    }

    /**
     * Watches uid; listen hears its answer, or timeOut after time seconds.
     */
    public synchronized DualauthenticationManager setUid(String uid, long time, dualauthenticationCallBack listen) {
        stopCheck();
        this.uid = uid;
        this.mListen = listen;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dualauthenticationCallBack l = finish();
                if (l != null) {
                    l.timeOut(DualauthenticationManager.this.uid);
                }
            }
        }, time * 1000);
        return this;
    }

    /** Connects to a camera by its UID. */
    public void resetPPPP(Context context, String uid, String pwd) {
        this.pwd = pwd;
        LogTools.debug("camera_config", "dual p2p uid=" + uid);
        DualauthenticationUtils.restartPPPPOld(context, uid, pwd);
    }

    /** Connects to a camera by its VUID; uid is its temporary UID, "0" when none is known. */
    public void resetPPPP(Context context, String uid, String pwd, String vuid, long time) {
        this.pwd = pwd;
        LogTools.debug("camera_config", "dual p2p vuid=" + vuid + ", uid=" + uid);
        DualauthenticationUtils.restartPPPPVuidConnect(context, uid, pwd, vuid, time);
    }

    private synchronized void stopCheck() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mListen = null;
    }

    /** Takes the listener for the one answer it gets, and stops the check. */
    private synchronized dualauthenticationCallBack finish() {
        dualauthenticationCallBack l = mListen;
        stopCheck();
        return l;
    }

    private void answer(String did, int msgType, int param) {
        if (msgType == 5) {
            DUALAUTHENTICATION_STATUS status;
            if (param == -1000) {
                status = DUALAUTHENTICATION_STATUS.dualauthentication_status_success;
            } else if (param == -3) {
                status = DUALAUTHENTICATION_STATUS.dualauthentication_major_pwd_error;
            } else if (param == -4) {
                status = DUALAUTHENTICATION_STATUS.dualauthentication_minor_pwd_error;
            } else if (param == -1 || param == -2 || param == -6 || param == -2000) {
                status = DUALAUTHENTICATION_STATUS.dualauthentication_no_support;
            } else {
                return;
            }
            dualauthenticationCallBack l = finish();
            if (status != DUALAUTHENTICATION_STATUS.dualauthentication_status_success) {
                DualauthenticationUtils.stopPPPPAuto(did);
            }
            if (l != null) {
                l.resultCallBack(status, uid, pwd);
            }
        } else if (msgType == 0 || msgType == 7) {
            if (param != 5 && param != 6 && param != 8) {
                return;
            }
            dualauthenticationCallBack l = finish();
            DualauthenticationUtils.stopPPPPAuto(did);
            if (l == null) {
                return;
            }
            if (param == 6) {
                l.offline(uid);
            } else if (param == 5) {
                l.invalid(uid);
            } else {
                l.resultCallBack(DUALAUTHENTICATION_STATUS.dualauthentication_major_pwd_error, uid, pwd);
            }
        }
    }

    /**
     * Hears the camera notices the service passes on, and answers those of the watched uid.
     */
    private class Msg implements DualauthenticationCallBack {
        @Override
        public void setPPPPMsgNotifyData(String did, int msgType, int param) {
            if (uid != null && uid.equals(did)) {
                answer(did, msgType, param);
            }
        }

        @Override
        public void setPPPPMsgNotifyDataVuid(String vuid, String did, int msgType, long param) {
            if (uid == null || !uid.equals(vuid)) {
                return;
            }
            if (msgType == 8) {
                DualauthenticationData.getInstance().putVuidTempUid(BaseApplication.getContext(), vuid, did);
                DualauthenticationData.getInstance().putVuidTempTime(BaseApplication.getContext(), vuid, param);
                dualauthenticationCallBack l = mListen;
                if (l != null) {
                    l.saveTempUidTime(vuid, did, param);
                }
            } else {
                answer(vuid, msgType, (int) param);
            }
        }

        @Override
        public void CallBack_SetSystemParamsResult(String did, int paramType, int result) {
        }

        @Override
        public void CallBackGetStatus(String did, String strParams, int cmd) {
        }
    }
}

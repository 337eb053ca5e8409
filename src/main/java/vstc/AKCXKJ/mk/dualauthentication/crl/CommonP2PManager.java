/*
 * Tracks the connection and dual-authentication state of one device id at a time and reports it to
 * a callback the caller supplies. msgBindService binds to BridgeService and, once it is connected,
 * hands the service a CommonMsg, through which the service pushes notifications. Each notification
 * for the current uid is handled on a new thread by setDualAuthentication, which updates the
 * shared volatile status and may call the listener or stop the automatic connection. setUid
 * selects the device, resets the status and arms a one-shot timer whose CheckTimerTask reads that
 * status when it fires. msgUnBindService clears the uid, listener, timer and service link, so
 * setUid must be called again after it.
 */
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
 * 公有云管理
 */
public class CommonP2PManager {


    /**
     * States written by setDualAuthentication and read by CheckTimerTask; other is the value
     * setUid resets to, and also the fallback for unmatched type-5 codes.
     */
    public enum DUALAUTHENTICATION_STATUS {
        dualauthentication_status_success, dualauthentication_major_pwd_error, dualauthentication_minor_pwd_error,//主用户密码错误，子用户密码错误
        dualauthentication_no_open, dualauthentication_open, dualauthentication_open_pwd, dualauthentication_no_support,
        dualauthentication_wait,
        dualauthentication_off_line, dualauthentication_invalid, dualauthentication_on_line,//离线，无效，在线
        dualauthentication_pwd_wrong,//密码错误
        dualauthentication_tempuid,//临时UID
        other
    }

    /**
     * Receives results for the current uid; msgUnBindService clears it, so every call site checks
     * it for null first.
     */
    private CommonP2PCallBack mListen;

    /**
     * Only notifications whose id equals this value are acted on; while it is null or empty, every
     * notification is ignored.
     */
    private String uid;


    /**
     * Handler given to BridgeService on connect; msgBindService creates it lazily and unbinding
     * sets it to null, which checkBind treats as a reason to rebind.
     */
    private CommonMsg MSG;


    /**
     * Volatile because notification worker threads write it and the Timer thread reads it in
     * CheckTimerTask.
     */
    private volatile DUALAUTHENTICATION_STATUS dualauthenticationStatus = DUALAUTHENTICATION_STATUS.other;

    /**
     * Limits checkBind to one automatic rebind attempt until msgUnBindService resets it.
     */
    private boolean isCheckBind = false;

    /**
     * Guards unbindService so it is only called after msgBindService has issued a bindService
     * request.
     */
    private boolean isBound = false;

    private BridgeService mBridgeService;

    /**
     * On connect, stores the service and registers MSG with it; if MSG has been cleared in the
     * meantime, null is registered. A disconnect does not clear mBridgeService.
     */
    protected ServiceConnection cameraServiceConn = new ServiceConnection() {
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

    private static volatile CommonP2PManager instance;

    private CommonP2PManager() {

    }

    /**
     * Lazily created singleton using double-checked locking; the volatile field keeps other
     * threads from seeing a partly built instance.
     */
    public static CommonP2PManager getInstance() {
        if (instance == null) {
            synchronized (CommonP2PManager.class) {
                if (instance == null) {
                    instance = new CommonP2PManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts from a clean state by unbinding first, which also clears uid, listener and timer. It
     * then creates MSG if needed and binds through the application context; the given context is
     * used only to build the intent. isBound is set as soon as the request is made, before
     * onServiceConnected runs.
     */
    public void msgBindService(Context context) {
        msgUnBindService(BaseApplication.getContext());
        LogTools.debug("camera_config", "bind service");
        if (MSG == null) {
            MSG = new CommonMsg();
        }
        Intent it = new Intent();
        it.setClass(context, BridgeService.class);
        BaseApplication.getContext().bindService(it, cameraServiceConn, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    /**
     * Undoes what setUid and msgBindService set up; the context argument is not used, and the
     * application context is used instead. Every step checks its field or flag first, so calling
     * it again only logs.
     */
    public void msgUnBindService(Context context) {
        LogTools.debug("camera_config", "unbind service");
        if (MSG != null) {
            MSG = null;
        }

        isCheckBind = false;
        uid = null;
        mListen = null;

        if (mcheckTimerTask != null) {
            mcheckTimerTask.cancel();
            mcheckTimerTask = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        // Clears the handler held by the service before the local reference is dropped.
        if (mBridgeService != null) {
            mBridgeService.setCommonManager(null);
            mBridgeService = null;
        }
        if (isBound) {
            BaseApplication.getContext().unbindService(cameraServiceConn);
            isBound = false;
        }
    }

    /**
     * Rebinds when the handler or service is missing, but only once until the next unbind;
     * isCheckBind is set even when no rebind was needed. Binding is asynchronous, so
     * mBridgeService is still null right after a rebind returns.
     */
    private void checkBind() {
        if ((MSG == null || mBridgeService == null) && !isCheckBind) {
            LogTools.debug("camera_config", "!!!!!!!!!!!!!!bind error and rebind");
            msgBindService(BaseApplication.getContext());
        }
        isCheckBind = true;
    }


    private CheckTimerTask mcheckTimerTask;
    private Timer timer1;


    public CommonP2PManager setUid(String uidd, long time, CommonP2PCallBack listen) {
        // Must run before the fields below are set, because a rebind calls msgUnBindService, which
        // would clear mListen and uid.
        checkBind();
        mListen = listen;
        // Reset so the new timer cannot read a status left over from the previous device.
        dualauthenticationStatus = DUALAUTHENTICATION_STATUS.other;
        uid = uidd;

        // Any pending check is cancelled, so each setUid call leaves exactly one timer armed.
        if (mcheckTimerTask != null) {
            mcheckTimerTask.cancel();
            mcheckTimerTask = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        timer1 = new Timer();
        mcheckTimerTask = new CheckTimerTask();
        // One-shot check after time milliseconds, run on the Timer's own thread; for example, time
        // 30000 runs CheckTimerTask once, 30 seconds later.
        timer1.schedule(mcheckTimerTask, time);

        // Returns the singleton so calls can be chained.
        return instance;
    }


    /**
     * Logs and hands the restart to DualauthenticationUtils; uid, status and timer are left
     * untouched.
     */
    public void resetPPPPOld(Context context, String uidd, String pwdd) {
        LogTools.debug("camera_config", "p2p ：---restart uid---" + " uid=" + uidd);
        DualauthenticationUtils.restartPPPPOld(context, uidd, pwdd);
    }

    /**
     * Virtual-id variant, passing vuidd and timett through unchanged.
     */
    public void resetPPPPVuid(Context context, String uidd, String pwdd, String vuidd, long timett) {
        LogTools.debug("camera_config", "p2p ：---restart uid---" + " vuid=" + vuidd + ", uid=" + uidd);
        DualauthenticationUtils.restartPPPPVuidConnect(context, uidd, pwdd, vuidd, timett);
    }

    /**
     * Methods are called from notification worker threads or from the Timer thread, not from the
     * thread that registered the listener.
     */
    public interface CommonP2PCallBack {
        void onLine();

        void offline();

        void invalid();

        void timeOut();

        void pwdWrong();
    }

    /**
     * Inner (non-static) class so it can read the manager's uid; registered with BridgeService in
     * onServiceConnected.
     */
    public class CommonMsg implements DualauthenticationCallBack {

        @Override
        public void setPPPPMsgNotifyData(String did, int msgType, int param) {
            // Drops notifications for other devices; each match is processed on a new thread, so
            // this method returns at once.
            if (uid != null && uid.length() > 0 && uid.equals(did)) {
                LogTools.debug("camera_config", "Msg notify：" + "did=" + did + ", msgType=" + msgType + ", param=" + param);
                new Thread(new setDualAuthentication(uid, msgType, param)).start();
            }
        }

        @Override
        public void setPPPPMsgNotifyDataVuid(String vuidd, String didd, int msgType, long param) {
            // Here the virtual id, not didd, is compared with uid, so setUid must be given the
            // virtual id to receive these notifications.
            if (uid != null && uid.length() > 0 && uid.equals(vuidd)) {
                LogTools.debug("camera_config", "Msg notify：" + "vuid=" + vuidd + ", did=" + didd + ", msgType=" + msgType + ", param=" + param);

                // Type 8 uses the four-argument constructor, which stores didd as tempUid and the
                // long param as tempTime; other types narrow param to int, which keeps only its
                // low 32 bits.
                if (msgType == 8) {
                    new Thread(new setDualAuthentication(vuidd, didd, param, msgType)).start();
                } else {
                    new Thread(new setDualAuthentication(vuidd, msgType, (int) param)).start();
                }
            }
        }

        /**
         * Not acted on by this manager; only the two notify methods are handled.
         */
        @Override
        public void CallBack_SetSystemParamsResult(String did, int paramType, int result) {

        }

        @Override
        public void CallBackGetStatus(String did, String strParams, int cmd) {

        }
    }


    /**
     * Handles one notification by mapping msgType and its parameter to a status; for some codes it
     * also stops the automatic connection and notifies mListen. Each instance runs on its own
     * thread, so concurrent notifications can finish in any order, and the last write to the
     * status wins.
     */
    class setDualAuthentication implements Runnable {

        private String did;
        private int msgType;
        private int dualAuthentication;

        private String tempUid;
        private long tempTime;

        /**
         * Used for status and connection messages, where the parameter is a code.
         */
        public setDualAuthentication(String didd, int msgTypee, int dualAuthenticationed) {
            did = didd;
            msgType = msgTypee;
            dualAuthentication = dualAuthenticationed;
        }

        /**
         * Used for temporary-id messages; dualAuthentication stays 0 and is not read on this path.
         */
        public setDualAuthentication(String didd, String tempUidd, long tempTimee, int msgTypee) {
            did = didd;
            tempUid = tempUidd;
            tempTime = tempTimee;
            msgType = msgTypee;
        }

        /**
         * Type-5 codes go through one if-chain. For example, -2 sets no_support, stops the
         * automatic connection and calls pwdWrong, while -1, -2000 and -6 set the same status
         * without stopping anything or calling back.
         */
        @Override
        public void run() {
            //双重认证状态
            if (msgType == 5) {

                if (dualAuthentication == 0) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_no_open;
                    LogTools.debug("camera_config", "dual：---dualauthentication no open---" + " did=" + did);
                } else if (dualAuthentication == 1) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_open;
                    LogTools.debug("camera_config", "dual：---dualauthentication have open---" + " did=" + did);
                } else if (dualAuthentication == 2) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_open_pwd;
                    LogTools.debug("camera_config", "dual：---dualauthentication have open and lawpwd---" + " did=" + did);
                }
                //主用户密码错误
                else if (dualAuthentication == -3) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_major_pwd_error;
                    LogTools.debug("camera_config", "dual：---dualauthentication major pwd error---" + " did=" + did);
                }
                //次用户密码错误
                else if (dualAuthentication == -4) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_minor_pwd_error;
                    LogTools.debug("camera_config", "dual：---dualauthentication minor pwd error---" + " did=" + did);
                } else if (dualAuthentication == -1000) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_status_success;
                    LogTools.debug("camera_config", "dual：---dualauthentication server support---" + " did=" + did);
                } else if (dualAuthentication == -1) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_no_support;
                    LogTools.debug("camera_config", "dual：---public---" + " did=" + did);
                } else if (dualAuthentication == -2) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_no_support;
                    DualauthenticationUtils.stopPPPPAuto(did);
                    LogTools.debug("camera_config", "dual：---public pwd error---" + " did=" + did);
                    if (mListen != null) {
                        mListen.pwdWrong();
                    }
                } else if (dualAuthentication == -2000) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_no_support;
                    LogTools.debug("camera_config", "dual：---public server no support---" + " did=" + did);
                }  else if (dualAuthentication == -6) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_no_support;
                    LogTools.debug("camera_config", "dual：---public device is resetting---" + " did=" + did);
                }
                else if (dualAuthentication == 101) {
                    // Both 101 and -5 map to wait.
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_wait;
                    LogTools.debug("camera_config", "dual：---wait.....---" + " did=" + did);
                } else if (dualAuthentication == -5) {
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_wait;
                    LogTools.debug("camera_config", "dual：---wait.....---" + " did=" + did);
                } else {
                    // Any type-5 code not listed above resets the status to other.
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.other;
                    LogTools.debug("camera_config", "dual：---other.....---" + " did=" + did);
                }
            //连接状态
            } else if (msgType == 0 || msgType == 7) {
                // Only codes 6, 5, 2 and 8 are handled; any other code leaves the previous status
                // unchanged. Offline, invalid and wrong password stop the automatic connection
                // before notifying, while online does not.
                if (dualAuthentication == 6) {
                    //设备不在线
                    DualauthenticationUtils.stopPPPPAuto(did);
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_off_line;
                    LogTools.debug("camera_config", "dual：---public offline---" + " did=" + did);
                    if (mListen != null) {
                        mListen.offline();
                    }
                } else if (dualAuthentication == 5) {
                    //uid 无效
                    DualauthenticationUtils.stopPPPPAuto(did);
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_invalid;
                    LogTools.debug("camera_config", "dual：---public invalid uid---" + " did=" + did);
                    if (mListen != null) {
                        mListen.invalid();
                    }
                } else if (dualAuthentication == 2) {
                    //设备在线
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_on_line;
                    LogTools.debug("camera_config", "dual：---public online uid---" + " did=" + did);
                    if (mListen != null) {
                        mListen.onLine();
                    }
                } else if (dualAuthentication == 8) {
                    //密码错误
                    DualauthenticationUtils.stopPPPPAuto(did);
                    dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_pwd_wrong;
                    LogTools.debug("camera_config", "dual：---public pwd error---" + " did=" + did);
                    if (mListen != null) {
                        mListen.pwdWrong();
                    }
                }
            //临时UID
            } else if (msgType == 8) {
                // Stores the temporary id and its time under the virtual id held in did; no
                // listener is called.
                LogTools.debug("camera_config", "dual：---vuid temp---" + " did=" + did + ", tempUid=" + tempUid + ", tempTime=" + tempTime);
                dualauthenticationStatus = DUALAUTHENTICATION_STATUS.dualauthentication_tempuid;
                DualauthenticationData.getInstance().putVuidTempUid(BaseApplication.getContext(), did, tempUid);
                DualauthenticationData.getInstance().putVuidTempTime(BaseApplication.getContext(), did, tempTime);
            }
        }
    }


    /**
     * Runs once when the timer set in setUid expires. Only the pwd_wrong status calls timeOut and
     * stops the automatic connection for uid; on_line and every other status, including wait and
     * other, do nothing.
     */
    class CheckTimerTask extends TimerTask {
        @Override
        public void run() {

            if (dualauthenticationStatus == DUALAUTHENTICATION_STATUS.dualauthentication_on_line) {
            } else if (dualauthenticationStatus == DUALAUTHENTICATION_STATUS.dualauthentication_pwd_wrong) {
                if (mListen != null) {
                    mListen.timeOut();
                }
                // uid may have been cleared by msgUnBindService on another thread, so it is
                // checked first.
                if (uid != null) {
                    DualauthenticationUtils.stopPPPPAuto(uid);
                }
            }

        }
    }


}

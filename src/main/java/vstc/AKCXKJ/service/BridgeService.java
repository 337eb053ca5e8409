/*
 * Passes the P2P library's callbacks on to whatever screens and managers have registered. Every
 * listener slot is a static field, so registrations outlive any one service instance, and binding
 * only gives screens a way to reach the setters. Most slots hold one listener, and the latest set
 * replaces the earlier one. CgiStatusInterface listeners are kept in a list, and each callback
 * reaches all of them. Each dispatch method skips empty slots, so a callback that comes in with
 * nobody registered is dropped. The unbind methods clear a slot only when the caller is still the
 * one it holds.
 */
package vstc.AKCXKJ.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationCallBack;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc2.nativecaller.dao.CameraPlayDao;

/**
 * The service through which the camera's P2P library calls back. The library calls the static
 * methods below (on the main thread); each hands its callback to the screens and managers that
 * registered for it. Screens bind to the service and register through ControllerBinder.
 */
public class BridgeService extends Service {

    /**
     * Lets a bound screen get this service object, so it can call the instance setters such as
     * setCommonManager and getUserParams.
     */
    public class ControllerBinder extends Binder {
        public BridgeService getBridgeService() {
            return BridgeService.this;
        }
    }

    /**
     * The one binder this instance hands to every client that binds.
     */
    private final ControllerBinder mBinder = new ControllerBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** The live view's answers about the TF card and about settings it sent. */
    public interface SDCardInterface {
        /**
         * The 26 schedule values arrive unpacked from CallBack_RecordSchParams's array in index
         * order, followed by the card status and its three sizes.
         */
        void callBackRecordSchParams(String did, int recordParam0, int recordParam1, int recordParam2,
                int recordParam3, int recordParam4, int recordParam5, int recordParam6, int recordParam7,
                int recordParam8, int recordParam9, int recordParam10, int recordParam11, int recordParam12,
                int recordParam13, int recordParam14, int recordParam15, int recordParam16, int recordParam17,
                int recordParam18, int recordParam19, int recordParam20, int recordParam21, int recordParam22,
                int recordParam23, int recordParam24, int recordParam25, int record_sd_status,
                int sdParam0, int sdParam1, int sdParam2);

        /**
         * Gets the same result as UserParamsInterface.CallBack_SetSystemParamsResult, so the live
         * view hears back about settings it sent.
         */
        void callBackSetSystemParamsResult(String did, int paramType, int resultId);
    }

    /** A screen that reads and sets the camera's users (the weak-password screen). */
    public interface UserParamsInterface {
        void CallBack_UserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);

        void setPPPPMsgNotifyData(String did, int type, int param);

        void CallBack_SetSystemParamsResult(String did, int paramType, int result);
    }

    /** LAN search: each camera that answers. */
    public interface SearchResultInterface {
        void onSearchResult(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr, int port, String version);
    }

    /** Settings pages and helpers that wait for the camera's answers to the commands they sent. */
    public interface CgiStatusInterface {
        void setPPPPMsgNotifyData(String did, int type, int param);

        void CallBackGetStatus(String did, String result, int cmd);
    }

    /** The play model registers for these; the camera stand-in sends none of them. */
    public interface BabyCallInterface {
    }

    public interface PlayBackTFInterface {
    }

    public interface DB1NotifyInterface {
    }

    public interface LowPwerInterface {
    }

    public interface CameraPresetInterface {
    }

    /**
     * Single slot: a second setCameraPlayActivity replaces the first dao, which then hears nothing
     * more.
     */
    private static CameraPlayDao cameraPlayDao;
    private static BabyCallInterface babyCallInterface;
    private static PlayBackTFInterface playBackTFInterface;
    public static DB1NotifyInterface db1NotifyInterface;
    public static LowPwerInterface mLowPwerInterface;
    public static CameraPresetInterface presetInter;
    private static SDCardInterface sdCardInterface;
    private static SearchResultInterface searchResultInterface;
    /**
     * Both managers get the same notices, status answers and set results, commonManager first,
     * then localManager.
     */
    private static DualauthenticationCallBack commonManager;
    private static DualauthenticationCallBack localManager;
    private static UserParamsInterface userParamsInterface;
    /**
     * Copy-on-write, so a listener can add or remove itself from inside a callback without a
     * ConcurrentModificationException. The running loop keeps going over the list as it was when
     * the loop began.
     */
    private static final List<CgiStatusInterface> cgiStatusInterfaces = new CopyOnWriteArrayList<CgiStatusInterface>();

    public void setCameraPlayActivity(CameraPlayDao dao) {
        cameraPlayDao = dao;
    }

    public void unBindCameraPlayActivity(CameraPlayDao dao) {
        // Compares identity, so a screen that unbinds late can't clear a newer screen's
        // registration. For example, A registers, then B registers; when A later unbinds with A, B
        // stays.
        if (cameraPlayDao == dao) {
            cameraPlayDao = null;
        }
    }

    public void setBabyCallInterface(BabyCallInterface babyCall) {
        babyCallInterface = babyCall;
    }

    public void unBindBabyCallInterface(BabyCallInterface babyCall) {
        if (babyCallInterface == babyCall) {
            babyCallInterface = null;
        }
    }

    public void setPlayBackTFInterface(PlayBackTFInterface playBackTF) {
        playBackTFInterface = playBackTF;
    }

    /**
     * Same identity rule as unBindCameraPlayActivity: only the registered listener can clear
     * itself.
     */
    public void unBindDB1NotifyInterface(DB1NotifyInterface db1Notify) {
        if (db1NotifyInterface == db1Notify) {
            db1NotifyInterface = null;
        }
    }

    /**
     * Static, so callers can register without binding. Passing null clears the slot.
     */
    public static void setCameraSDCardInterface(SDCardInterface sdCard) {
        sdCardInterface = sdCard;
    }

    public static void setsearchResultInterface(SearchResultInterface searchResult) {
        searchResultInterface = searchResult;
    }

    public void setCommonManager(DualauthenticationCallBack manager) {
        commonManager = manager;
    }

    /** The P2P library's notices also go to the manager of connections started on the LAN. */
    public static void setLocalManager(DualauthenticationCallBack manager) {
        localManager = manager;
    }

    public static void addCgiStatusInterface(CgiStatusInterface cgiStatus) {
        // The contains check uses equals, so each listener is stored only once and hears each
        // dispatch only once.
        if (!cgiStatusInterfaces.contains(cgiStatus)) {
            cgiStatusInterfaces.add(cgiStatus);
        }
    }

    public static void removeCgiStatusInterface(CgiStatusInterface cgiStatus) {
        // Removing a listener that was never added does nothing.
        cgiStatusInterfaces.remove(cgiStatus);
    }

    /** Registers the screen for the user callbacks and asks the camera for its parameters of type. */
    public void getUserParams(UserParamsInterface screen, String did, int type) {
        // The screen is registered before the request is sent, so the answer, which comes back
        // through CallBack_UserParams, finds it in place.
        userParamsInterface = screen;
        vstc2.nativecaller.NativeCaller.PPPPGetSystemParams(did, type);
    }

    /** Drops the user-callback screen when it is the one of that class name. */
    public void unbindSetNull(String name) {
        // Matches on the simple class name, not the instance, so any registered object of that
        // class is dropped. The null check comes first because getClass would fail on an empty
        // slot.
        if (userParamsInterface != null && userParamsInterface.getClass().getSimpleName().equals(name)) {
            userParamsInterface = null;
        }
    }

    // ---- called by the P2P library ----

    public static void PPPPMsgNotify(String did, int msgType, int param) {
        // Delivery order: play dao, common manager, local manager, user screen, then each
        // CgiStatus listener in the order it was added.
        if (cameraPlayDao != null) {
            cameraPlayDao.callBackMessageNotify(did, msgType, param);
        }
        if (commonManager != null) {
            commonManager.setPPPPMsgNotifyData(did, msgType, param);
        }
        if (localManager != null) {
            localManager.setPPPPMsgNotifyData(did, msgType, param);
        }
        if (userParamsInterface != null) {
            userParamsInterface.setPPPPMsgNotifyData(did, msgType, param);
        }
        for (CgiStatusInterface cgiStatus : cgiStatusInterfaces) {
            cgiStatus.setPPPPMsgNotifyData(did, msgType, param);
        }
    }

    /**
     * Notices keyed by vuid go only to the two managers.
     */
    public static void PPPPMsgNotifyVuid(String vuid, String did, int msgType, long param) {
        if (commonManager != null) {
            commonManager.setPPPPMsgNotifyDataVuid(vuid, did, msgType, param);
        }
        if (localManager != null) {
            localManager.setPPPPMsgNotifyDataVuid(vuid, did, msgType, param);
        }
    }

    public static void VideoData(String did, byte[] buf, int len, int width, int height) {
        // Frames go only to the play dao. The buffer is handed over as it is, with len giving the
        // bytes to read.
        if (cameraPlayDao != null) {
            cameraPlayDao.callBackVideoData(did, buf, len, width, height);
        }
    }

    /**
     * cmd tells the listeners which command this result answers. The same result reaches every
     * registered listener.
     */
    public static void CallBackGetStatus(String did, String result, int cmd) {
        if (cameraPlayDao != null) {
            cameraPlayDao.callBackGetStatus(did, result, cmd);
        }
        if (commonManager != null) {
            commonManager.CallBackGetStatus(did, result, cmd);
        }
        if (localManager != null) {
            localManager.CallBackGetStatus(did, result, cmd);
        }
        for (CgiStatusInterface cgiStatus : cgiStatusInterfaces) {
            cgiStatus.CallBackGetStatus(did, result, cmd);
        }
    }

    public static void CallBack_UserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
        if (userParamsInterface != null) {
            userParamsInterface.CallBack_UserParams(did, user1, pwd1, user2, pwd2, user3, pwd3);
        }
    }

    public static void CallBack_SetSystemParamsResult(String did, int paramType, int result) {
        // Reaches the user screen, the TF-card listener and both managers.
        if (userParamsInterface != null) {
            userParamsInterface.CallBack_SetSystemParamsResult(did, paramType, result);
        }
        if (sdCardInterface != null) {
            sdCardInterface.callBackSetSystemParamsResult(did, paramType, result);
        }
        if (commonManager != null) {
            commonManager.CallBack_SetSystemParamsResult(did, paramType, result);
        }
        if (localManager != null) {
            localManager.CallBack_SetSystemParamsResult(did, paramType, result);
        }
    }

    /** record holds the 26 schedule values; then the card status and its three sizes. */
    public static void CallBack_RecordSchParams(String did, int[] record, int record_sd_status, int sdParam0, int sdParam1, int sdParam2) {
        if (sdCardInterface != null) {
            // Reads indices 0 to 25, so record must hold at least 26 values or an
            // ArrayIndexOutOfBoundsException is thrown. Nothing is read when no TF-card listener
            // is registered.
            int[] r = record;
            sdCardInterface.callBackRecordSchParams(did, r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9],
                    r[10], r[11], r[12], r[13], r[14], r[15], r[16], r[17], r[18], r[19], r[20], r[21], r[22], r[23],
                    r[24], r[25], record_sd_status, sdParam0, sdParam1, sdParam2);
        }
    }

    /** Low-power state of a battery camera: 21 awake, 22 asleep. */
    public static void CallBack_LowpowerStatus(String did, int status) {
        // Overwrites the did's earlier state. Once any state is stored, LowPowerUtils.isLowPower
        // treats the did as low-power, and isSupperLowpowerState compares the value with 22.
        LocalCameraData.LowerPowerDevices.put(did, status);
    }

    /** The camera's status parameters after a connect: its firmware version. */
    public static void CallBack_StatusParams(String did, String sysver) {
        // Saved per did through the application context, so the version is kept even when no
        // screen is open.
        MySharedPreferenceUtil.saveSystemVer(BaseApplication.getContext(), did, sysver);
    }

    public static void CallBack_SearchResult(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr, int port, String version) {
        // Only the latest search listener hears results. With none registered, the result is lost.
        if (searchResultInterface != null) {
            searchResultInterface.onSearchResult(cameraType, strMac, strName, strDeviceID, strIpAddr, port, version);
        }
    }
}

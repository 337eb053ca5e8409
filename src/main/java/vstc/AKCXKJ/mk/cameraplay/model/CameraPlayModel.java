package vstc.AKCXKJ.mk.cameraplay.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.cameraplay.view.TakeRouteView;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utils.LogTools;
import vstc2.nativecaller.NativeCaller;
import vstc2.nativecaller.dao.CameraPlayDao;

/**
 * The camera side of the live view. It connects to the camera through the P2P library
 * (NativeCaller), whose answers arrive through BridgeService as CameraPlayDao calls, starts and
 * stops the stream, and sends each control as a command:
 * <ul>
 * <li>pan/tilt: NativeCaller.PPPPPTZControl with the camera's move codes (0 up, 2 down, 4 left,
 * 6 right, each stopped by the next number; 26/27 vertical and 28/29 horizontal cruise); a single
 * step (move2) is decoder_control.cgi?command=N&amp;onestep=1;</li>
 * <li>everything else: a CGI through NativeCaller.TransferMessage: camera_params.cgi?key=value
 * sets one of the camera's values (listen, talk, light, siren, resolution, privacy, laser, zoom
 * ...), camera_params.cgi alone asks for all of them; the presets go through preset_control.cgi.</li>
 * </ul>
 * The camera answers camera_params.cgi with its values as "key=value;" pairs. Light, siren and
 * laser show their state; the answer to the question after connecting also tells what the camera
 * has: ptz=0 means no pan/tilt, audio=0 no microphone and speaker, and light, siren and laser are
 * there only when the camera reports them; resolution is the stream's quality (1 HD, 2 SD,
 * 4 smooth, 100 ultra HD, offered when resolution_super is reported).
 */
public class CameraPlayModel implements ICameraPlayModel, CameraPlayDao, BridgeService.BabyCallInterface,
        BridgeService.LowPwerInterface, BridgeService.DB1NotifyInterface, BridgeService.CameraPresetInterface {
    private static final String TAG = "CameraPlayModel";
    static final String PARAMS = "camera_params.cgi";

    protected final Context context;
    protected ICameraPlayModelCallBack callBack;
    protected String uid;
    protected String pwd = "";
    protected String user = "admin";
    protected String name = "";
    protected int status = -1;
    private boolean weakPwdNoCheck;
    /** The screen wants video: set by openLiveStream, cleared by closeLiveSteam. */
    private boolean streamWanted;
    private boolean online;
    private boolean streaming;
    /** Questions for the camera's values still unanswered. */
    private int pendingGets;
    private int quality = 2;
    private byte[] lastFrame;
    private int frameWidth;
    private int frameHeight;
    private FileOutputStream recordOut;
    private long speedStart;
    private int speedBytes;
    private List<Map<String, Object>> otherList;

    public CameraPlayModel(Context context) {
        this.context = context;
    }

    @Override
    public void setICameraPlayModelCallBack(ICameraPlayModelCallBack callBack) {
        this.callBack = callBack;
    }

    /** Also connects, when the screen already asked for video before the uid was known. */
    @Override
    public void setUID(String uid) {
        this.uid = uid;
        if (streamWanted) {
            openLiveStream();
        }
    }

    @Override
    public void setPwd(String pwd) {
        this.pwd = pwd == null ? "" : pwd;
    }

    @Override
    public void setCUser(String user) {
        if (user != null && user.length() > 0) {
            this.user = user;
        }
    }

    @Override
    public void setCName(String name) {
        this.name = name;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setWeakPwdNoCheck(boolean weakPwdNoCheck) {
        this.weakPwdNoCheck = weakPwdNoCheck;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getPwd() {
        return pwd;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The user's cameras ("name", "uid", "pwd"), with this one's place among them. */
    @Override
    public void initOtherList() {
        otherList = new ArrayList<Map<String, Object>>();
        int index = 0;
        for (Map<String, Object> item : LocalCameraData.listItems) {
            Map<String, Object> other = new HashMap<String, Object>();
            other.put("name", item.get("camera_name"));
            other.put("uid", item.get("cameraid"));
            other.put("pwd", item.get("camera_pwd"));
            if (uid != null && uid.equalsIgnoreCase((String) item.get("cameraid"))) {
                index = otherList.size();
            }
            otherList.add(other);
        }
        if (callBack != null) {
            callBack.getOtherCameraList(otherList, index);
        }
    }

    @Override
    public void openLiveStream() {
        streamWanted = true;
        if (uid == null) {
            return;
        }
        if (online) {
            startStream();
        } else if (NativeCaller.GetP2PConnetState(uid) == 1) {
            callBackMessageNotify(uid, ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS, ContentCommon.PPPP_STATUS_ON_LINE);
        } else {
            NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "", 0);
        }
    }

    @Override
    public void forceOpenLiveStream() {
        if (uid != null && streaming) {
            NativeCaller.StopPPPPLivestream(uid);
            streaming = false;
        }
        openLiveStream();
    }

    @Override
    public void closeLiveSteam() {
        streamWanted = false;
        stopRecord();
        if (uid != null && streaming) {
            NativeCaller.StopPPPPLivestream(uid);
        }
        streaming = false;
    }

    @Override
    public void release() {
        closeLiveSteam();
        callBack = null;
    }

    /** Keeps the new password for this camera and connects again with it. */
    @Override
    public void resetPwd(String pwd) {
        setPwd(pwd);
        LocalCameraData.updateCameraInfo(uid, LocalCameraData.getCameraName(uid), this.pwd);
        NativeCaller.StopPPPP(uid);
        online = false;
        streaming = false;
        if (streamWanted) {
            openLiveStream();
        }
    }

    private void startStream() {
        if (!streaming && streamWanted) {
            streaming = NativeCaller.StartPPPPLivestream(uid, 10, quality) == 0;
        }
    }

    // ---- the camera's answers (BridgeService) ----

    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
        if (uid == null || !uid.equalsIgnoreCase(did) || msgType != ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS) {
            return;
        }
        status = param;
        LocalCameraData.upDateCameraStatus(uid, param);
        if (callBack != null) {
            callBack.setStatus(param);
            callBack.updateCameraState(param);
        }
        if (param == ContentCommon.PPPP_STATUS_ON_LINE) {
            onOnline();
        } else {
            online = false;
            streaming = false;
            if (param == ContentCommon.PPPP_STATUS_WRONG_PWD && callBack != null) {
                callBack.worngPwd();
            }
        }
    }

    /**
     * Connected: a weak password goes to the weak-password screen first; otherwise the camera is
     * asked what it has and the stream starts.
     */
    private void onOnline() {
        online = true;
        if (!weakPwdNoCheck && isWeakPwd(pwd) && callBack != null) {
            callBack.toRestPwd(uid);
            return;
        }
        getParams();
        startStream();
    }

    private void getParams() {
        pendingGets++;
        cgi(PARAMS + "?");
    }

    /**
     * The rule of the weak-password screen: shorter than 8 characters, or the cameras' built-in
     * 888888.
     */
    static boolean isWeakPwd(String pwd) {
        return pwd == null || pwd.length() < 8 || pwd.equals("888888");
    }

    @Override
    public void callBackVideoData(String did, byte[] buf, int len, int width, int height) {
        if (uid == null || !uid.equalsIgnoreCase(did) || !streaming) {
            return;
        }
        lastFrame = buf;
        frameWidth = width;
        frameHeight = height;
        if (recordOut != null) {
            try {
                recordOut.write(buf, 0, len);
            } catch (IOException e) {
                LogTools.e(TAG, "record: " + e.getMessage());
            }
        }
        long now = SystemClock.elapsedRealtime();
        if (speedStart == 0) {
            speedStart = now;
        }
        speedBytes += len;
        if (callBack != null) {
            if (now - speedStart >= 1000) {
                callBack.videoSpeed(String.valueOf(speedBytes / 1024));
                speedStart = now;
                speedBytes = 0;
            }
            callBack.videoData(buf, 1, len, width, height);
        }
    }

    @Override
    public void callBackGetStatus(String did, String result, int cmd) {
        if (uid == null || !uid.equalsIgnoreCase(did) || result == null || callBack == null
                || !result.startsWith("cmd=" + PARAMS + ";")) {
            return;
        }
        Map<String, String> params = parse(result);
        if (pendingGets > 0) {
            pendingGets--;
            callBack.cameraType(CameraType.NORMAL);
            boolean ptz = !"0".equals(params.get("ptz"));
            boolean audio = !"0".equals(params.get("audio"));
            boolean lightOrSiren = params.containsKey("light") || params.containsKey("siren");
            callBack.is54Camera(layout(ptz, audio, lightOrSiren));
            callBack.haveMic(audio);
            callBack.haveHron(audio);
            callBack.isLight(params.containsKey("light"));
            callBack.isSiren(params.containsKey("siren"));
            callBack.haveLaser(params.containsKey("laser"));
            if (params.containsKey("resolution")) {
                try {
                    quality = Integer.parseInt(params.get("resolution"));
                } catch (NumberFormatException e) {
                    LogTools.e(TAG, "resolution " + params.get("resolution"));
                }
            }
            callBack.updateQlity(params.containsKey("resolution_super"), false, quality);
            callBack.updateFuncationView();
            if (context.getSharedPreferences("cameraplay_listen", Context.MODE_PRIVATE).getBoolean(uid, false)) {
                callBack.initStutsView(1);
            }
        }
        if (params.containsKey("light")) {
            callBack.updateLightState("1".equals(params.get("light")));
        }
        if (params.containsKey("siren")) {
            callBack.updateSirenState("1".equals(params.get("siren")));
        }
        if (params.containsKey("laser")) {
            callBack.updateLaserState("1".equals(params.get("laser")));
        }
    }

    /**
     * The view's control set (is54CameraView) for what the camera has: 1 pan, listen, light and
     * siren; 3 pan only; 5 pan, talk and listen; 6 listen, light and siren; 7 talk, listen, light
     * and siren; 4 talk and listen; 2 none of them.
     */
    static int layout(boolean ptz, boolean audio, boolean lightOrSiren) {
        if (ptz) {
            return lightOrSiren ? 1 : audio ? 5 : 3;
        }
        if (lightOrSiren) {
            return audio ? 7 : 6;
        }
        return audio ? 4 : 2;
    }

    /** "k=v;k2=v2;" as a map. */
    static Map<String, String> parse(String result) {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : result.split(";")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
        return map;
    }

    // ---- commands ----

    protected void cgi(String command) {
        if (uid != null) {
            NativeCaller.TransferMessage(uid, command, 1);
        }
    }

    protected void control(String key, int value) {
        cgi(PARAMS + "?" + key + "=" + value + "&");
    }

    private void ptz(int command) {
        if (uid != null) {
            NativeCaller.PPPPPTZControl(uid, command);
        }
    }

    /** Saves the latest frame as a (grey) picture. */
    private boolean saveFrame(File file) {
        if (lastFrame == null || frameWidth <= 0 || frameHeight <= 0) {
            return false;
        }
        int[] pixels = new int[frameWidth * frameHeight];
        for (int i = 0; i < pixels.length && i < lastFrame.length; i++) {
            int y = lastFrame[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return saveBitmap(Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_8888), file);
    }

    private static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogTools.e(TAG, "save " + file + ": " + e.getMessage());
            return false;
        }
    }

    private File snapshotFile(String suffix) {
        return new File(ContentCommon.BASE_SDCARD_IMAGES, uid + "_" + System.currentTimeMillis() + suffix);
    }

    private File presetFile(int pos) {
        return new File(ContentCommon.BASE_SDCARD_IMAGES + "preset/", uid + "_" + pos + ".jpg");
    }

    @Override
    public void sendTakePhoto() {
        if (saveFrame(snapshotFile(".jpg")) && callBack != null) {
            callBack.savePhtoSucess();
        }
    }

    @Override
    public void savePhoto(Bitmap bitmap) {
        if (saveBitmap(bitmap, snapshotFile(".jpg")) && callBack != null) {
            callBack.savePhtoSucess();
        }
    }

    /** Records the stream's frames, as they come, to a file beside the snapshots. */
    @Override
    public void sendTakeVideo(boolean isRecord) {
        if (!isRecord) {
            stopRecord();
            return;
        }
        if (recordOut == null && uid != null) {
            File file = snapshotFile(".yuv");
            file.getParentFile().mkdirs();
            try {
                recordOut = new FileOutputStream(file);
            } catch (IOException e) {
                LogTools.e(TAG, "record " + file + ": " + e.getMessage());
            }
        }
    }

    private void stopRecord() {
        if (recordOut != null) {
            try {
                recordOut.close();
            } catch (IOException e) {
                LogTools.e(TAG, "record: " + e.getMessage());
            }
            recordOut = null;
        }
    }

    /** Also kept per camera, so that the next live view of it starts listening again. */
    @Override
    public void sendListen(boolean isListen) {
        control("listen", isListen ? 1 : 0);
        if (uid != null) {
            SharedPreferences sp = context.getSharedPreferences("cameraplay_listen", Context.MODE_PRIVATE);
            sp.edit().putBoolean(uid, isListen).apply();
        }
    }

    /** mod 1 is talking with echo cancelling (listening stays on). */
    @Override
    public void sendSpeak(boolean isSpeak, int mod) {
        cgi(PARAMS + "?talk=" + (isSpeak ? 1 : 0) + "&talk_mode=" + mod + "&");
    }

    @Override
    public void sendLight(boolean isOpen) {
        control("light", isOpen ? 1 : 0);
    }

    @Override
    public void sendSiren(boolean isOpen) {
        control("siren", isOpen ? 1 : 0);
    }

    @Override
    public void move2(int direction) {
        cgi("decoder_control.cgi?command=" + direction + "&onestep=1&");
    }

    @Override
    public void sendPanUpCruise(boolean isStart) {
        ptz(isStart ? 0 : 1);
    }

    @Override
    public void sendPanDownCruise(boolean isStart) {
        ptz(isStart ? 2 : 3);
    }

    @Override
    public void sendPanLeftCruise(boolean isStart) {
        ptz(isStart ? 4 : 5);
    }

    @Override
    public void sendPanRightCruise(boolean isStart) {
        ptz(isStart ? 6 : 7);
    }

    @Override
    public void sendPanVerticalCruise(boolean isStart) {
        ptz(isStart ? 26 : 27);
    }

    @Override
    public void sendPanHorizontalCruise(boolean isStart) {
        ptz(isStart ? 28 : 29);
    }

    @Override
    public void sendPanRresetCruise(boolean isStart) {
        control("preset_cruise", isStart ? 1 : 0);
    }

    @Override
    public String getPresetBitmapFilePath(int pos) {
        File file = presetFile(pos);
        return file.exists() ? file.getPath() : null;
    }

    /** The camera keeps its position as preset id; the current frame becomes its picture. */
    @Override
    public void setResetCruise(int id) {
        cgi("preset_control.cgi?preset=" + id + "&action=set&");
        if (saveFrame(presetFile(id)) && callBack != null) {
            callBack.savePresetPhtoSucess();
        }
    }

    @Override
    public void deletePresetCruise(int id) {
        cgi("preset_control.cgi?preset=" + id + "&action=delete&");
        if (presetFile(id).delete() && callBack != null) {
            callBack.savePresetPhtoSucess();
        }
    }

    @Override
    public void backRoute(TakeRouteView.CHOICE_TYPE type) {
        control("cruise_route", type.ordinal());
    }

    /** Leaves this camera's stream for the camera at index of the other-camera list. */
    @Override
    public void sendChangeToOther(int other) {
        if (otherList == null || other < 0 || other >= otherList.size()) {
            return;
        }
        Map<String, Object> camera = otherList.get(other);
        closeLiveSteam();
        online = false;
        setPwd((String) camera.get("pwd"));
        name = (String) camera.get("name");
        setUID((String) camera.get("uid"));
        openLiveStream();
    }

    /** 1 HD, 2 SD, 4 smooth, 100 ultra HD; the stream restarts in the new quality. */
    @Override
    public void setMultiStreamValue(int value) {
        quality = value;
        control("resolution", value);
        if (streaming) {
            NativeCaller.StopPPPPLivestream(uid);
            streaming = false;
            startStream();
        }
    }

    @Override
    public void mstarReset() {
        control("mstar_reset", 1);
    }

    @Override
    public void sendPrivacyPosition(boolean isChecked) {
        control("privacy", isChecked ? 1 : 0);
    }

    @Override
    public void setC46sWatchPosition(int position) {
        control("watch_position", position);
    }

    @Override
    public void setLaserState(boolean isOpen) {
        control("laser", isOpen ? 1 : 0);
    }

    @Override
    public void getLaserState() {
        cgi(PARAMS + "?");
    }

    /** Focus and zoom of a C34 camera: a code and 1 to start, then 0 to stop. */
    @Override
    public void sendC34Cmd(int type, int data) {
        cgi("decoder_control.cgi?command=" + type + "&onestep=" + data + "&");
    }

    @Override
    public void zoomMultiple(int mult) {
        control("zoom", mult);
    }
}

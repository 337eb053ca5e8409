package vstc2.nativecaller.dao;

/**
 * Stand-in for the native library's live-view callback type: what BridgeService hands to the
 * camera play model (status, video frames, command answers) while a live view is open.
 */
public interface CameraPlayDao {
    /** msgType 0 carries a P2P status (ContentCommon.PPPP_STATUS_*) in param. */
    void callBackMessageNotify(String did, int msgType, int param);

    /** One decoded frame, YUV 4:2:0 planar, width x height. */
    void callBackVideoData(String did, byte[] buf, int len, int width, int height);

    /** The camera's answer to a command sent with NativeCaller.TransferMessage. */
    void callBackGetStatus(String did, String result, int cmd);
}

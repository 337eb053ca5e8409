// Stand-in for the P2P library's CGI helpers (a device library that can't be had). Each call
// sends its CGI command to the camera through NativeCaller.TransferMessage, whose stand-in keeps
// and answers it as the camera would.
package vstc2.nativecaller;

public class Native_CGI {

    /** Sets the camera's video encoding: 0 H.264, 1 H.265. Takes effect when the camera restarts. */
    public static void setDeviceVideoFormat(String did, String pwd, int format) {
        NativeCaller.TransferMessage(did, "trans_cmd_string.cgi?cmd=video_format&command=0&format=" + format
                + "&loginuse=admin&loginpas=" + pwd + "&", 1);
    }
}

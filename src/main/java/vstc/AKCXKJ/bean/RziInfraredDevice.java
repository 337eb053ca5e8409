package vstc.AKCXKJ.bean;

/**
 * An infrared (Zigbee) device joined to a camera: its type (for example "Zigbee_Environment"),
 * its MAC address as the camera reports it, and its name.
 */
public class RziInfraredDevice {
    public String type;
    public String mac;
    public String name;

    /** The MAC without its separators, the form the environment screen looks it up by. */
    public String getdeviceMac() {
        return mac == null ? null : mac.replace(":", "").replace("-", "");
    }
}

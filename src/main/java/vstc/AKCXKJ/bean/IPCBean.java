package vstc.AKCXKJ.bean;

import java.io.Serializable;

/**
 * An AP-mode camera found by its hotspot name.
 */
public class IPCBean implements Serializable {
    public String SSID;
}

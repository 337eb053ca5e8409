package vstc.AKCXKJ.bean;

import java.io.Serializable;

/**
 * A Wi-Fi network the AP-mode camera can be sent to.
 */
public class IPCWiFiBean implements Serializable {
    public String SSID;

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }
}

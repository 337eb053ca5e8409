package vstc.AKCXKJ.bean;

/**
 * A Wi-Fi network the AP-mode camera can be sent to, by its name.
 */
public class IPCWiFiBean extends IPCBean {

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }
}

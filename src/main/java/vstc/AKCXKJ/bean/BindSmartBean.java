package vstc.AKCXKJ.bean;

/** A camera hotspot found by the Wi-Fi scan, offered for binding. */
public class BindSmartBean {
    private String SSID;

    public BindSmartBean(String ssid) {
        this.SSID = ssid;
    }

    public String getSSID() {
        return SSID;
    }
}

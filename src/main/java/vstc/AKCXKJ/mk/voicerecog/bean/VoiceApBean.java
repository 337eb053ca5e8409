/*
 * Serializable holder for one Wi-Fi access point's SSID, which the voice-setup list and select
 * dialogs read and write.
 */
package vstc.AKCXKJ.mk.voicerecog.bean;

import java.io.Serializable;

public class VoiceApBean implements Serializable {

    public String SSID;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

}

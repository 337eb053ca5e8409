package vstc.AKCXKJ.mk.addcamerasearch.model;

/**
 * A search that first hands the phone's Wi-Fi to cameras being set up.
 */
public interface IWifiSearchCameraModel {
	void setWifi(String ssid, String pwd);
}

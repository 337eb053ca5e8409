package vstc.AKCXKJ.able;

import android.content.Intent;

/**
 * Reports a page of BindSmartDialog: isBind is true for the bind button and false for the exit
 * icon.
 */
public interface BindSmartCallBack {
	void bindSmart(String ssid, String pwd, String name, Intent intent, boolean isBind);
}

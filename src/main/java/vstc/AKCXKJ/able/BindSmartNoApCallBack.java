package vstc.AKCXKJ.able;

import elle.home.database.OneDev;

/**
 * Reports a page of BindSmartNoApDialog: isBind is true for the bind button and false for the exit
 * icon.
 */
public interface BindSmartNoApCallBack {
	void bindSmart(OneDev oneDev, boolean isBind);
}

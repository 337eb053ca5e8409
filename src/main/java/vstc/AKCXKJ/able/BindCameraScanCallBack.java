package vstc.AKCXKJ.able;

/**
 * Reports a choice made on a page of the scan or AP bind dialogs. isLoad tells whether the page's
 * progress button started; mode 1 binds with the default password, 2 with the typed one, 0 closes.
 */
public interface BindCameraScanCallBack {
	void bindCamera(int position, String name, String did, String ip, int port, String pwd, boolean isLoad, int mode);
}

package vstc.AKCXKJ.able;

/**
 * Reports a choice made on a page of BindCameraDialog: mode 1 binds, 3 binds and sets Wi-Fi, 2
 * closes the dialog.
 */
public interface BindCameraCallBack {
	void bindCamera(int position, String name, String did, String ip, int port, String pwd, int mode);
}

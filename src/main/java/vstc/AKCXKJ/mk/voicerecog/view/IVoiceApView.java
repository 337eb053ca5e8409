/*
 * Declares the setup view's contract: the model and activity register through the two setters, and
 * user actions such as connecting, binding, re-searching and leaving are reported through the
 * nested callbacks.
 */
package vstc.AKCXKJ.mk.voicerecog.view;

public interface IVoiceApView {
	
	void viewNoApType(VoiceApView.VIEW_TYPE type);
	
	void viewInfo(int type, String JSONResult, int times);

	void setIVoiceApView_CallBackModel(IVoiceApView_CallBackModel callBackModel);
	
	void setIVoiceApView_CallBackActivity(IVoiceApView_CallBackActivity callBackActivity);	
	
	void release();
	
	interface IVoiceApView_CallBackModel{
		void startConnectAp(String ssid,String pwd,String securityMode);
		void bindDevice(String uid,String name);
		void reSearch();
		void cancelConnectDialog();
	}
	
	interface IVoiceApView_CallBackActivity{
		void backActivity();
		void backFinish();
		void openSet();
	}
	
}

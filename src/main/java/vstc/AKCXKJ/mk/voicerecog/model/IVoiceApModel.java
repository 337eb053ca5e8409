/*
 * Declares the contract between a camera network-setup model and its view. The view registers
 * itself through setIVoiceApModel_CallBackView, passes in lifecycle calls, Wi-Fi credentials and a
 * MAC address, and receives progress, success, timeout and failure reports through the nested
 * callback interface.
 */
package vstc.AKCXKJ.mk.voicerecog.model;

import java.util.ArrayList;

import vstc.AKCXKJ.mk.voicerecog.bean.VoiceApBean;

public interface IVoiceApModel {
	
	interface IVoiceApModel_CallBackView{
		void cgiFail(String result);//cgi验证失败   result为cgi返回的内容
		void searchResult(ArrayList<VoiceApBean> voiceApList);//搜索livesdk添加的设备的结果   VoiceApBean对象为搜索到一个设备信息
		void alreadyHaveDevice();//添加的设备已存在本地(客户端账户或者本地)
		void setWIFISuccess();//完成添加设备,设置显示界面结束
		void showTIme(int time);//设置超时提示
		void connectTimeOut(int status,String info);//status为1时(连接wifi超时)info为需要连接的wifi的SSID   status为2时(其他情况超时)info为提示信息
		void connectWifiFailOther(String ssid);//连接wifi失败 ssid为失败的热点名字
		/**
		 * Reports a numbered setup stage; VoiceNoApModel passes 3 once the device UID has been
		 * read and validated.
		 */
		void step(int step);
		void bindShow(String uid);
	}
	
	void onStop();
	void onPause();
	void onResume();
	
	//设置ap热点账号和密码
	void setApInfo(String wifiAccount,String wifiPwd);
	
	//设置连接上的热点名字和密碼
	void setWifi(String ssid,String pwd,String mac);
	
	//设置net device 的mac
	void setWifiMac(String mac);
	
	void setIVoiceApModel_CallBackView(IVoiceApModel_CallBackView callBackView);
	
	void release();
}

/*
 * Collects the phone's current Wi-Fi details: the SSID, a short hex tag taken from the BSSID, the
 * local IP and the network's auth mode. It then sends network details to nearby cameras in two
 * ways: a background thread that calls Cooee.send over and over, and a VoicePlayer that plays a
 * sound-encoded payload of MAC bytes and SSID. setWifi must run before startSearch, because it
 * builds the thread that startSearch starts. startSearch also schedules a repeating timer task.
 * The sencondLater override stops both broadcasts and starts the LAN camera search. relase stops
 * the same broadcasters before the parent's release.
 */
package vstc.AKCXKJ.mk.addcamerasearch.model;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.broadcom.cooee.Cooee;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

import vstc.AKCXKJ.data.LANCamera;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utilss.MyUtil;

public class WifiSearchCameraModel extends NetSearchCameraModel implements IWifiSearchCameraModel{
	
	/**
	 * Plays the sound payload built in initSound; sencondLater and relase stop it.
	 */
	private VoicePlayer player =  new VoicePlayer();
	
	/**
	 * Holds the broadcaster that setWifi creates and startSearch starts. A Thread can only be
	 * started once, so each startSearch needs a fresh setWifi before it.
	 */
	private Thread boThread;
	/**
	 * getWifi fills ssid from the connected network and setSmartLink fills it again, both times
	 * with the surrounding quotes removed; initSound reads it.
	 */
	private String ssid , pwd;
	/**
	 * IPv4 address from WifiInfo.getIpAddress, set only when Wi-Fi is enabled and otherwise left
	 * at 0; it is handed to the broadcast thread.
	 */
	private int mLocalIp;
	/**
	 * Hex text of the chosen BSSID octets, for example "eeff" for aa:bb:cc:dd:ee:ff; it stays
	 * unset if getWifi finds no BSSID.
	 */
	private String sendMac;
	
    /**
     * Starts at the same value as AuthModeWPAPSK; setSmartLink replaces it when a scan result
     * matches the connected SSID.
     */
    byte mAuthMode = 4;
    private byte AuthModeOpen = 0;              /// Open
    private byte AuthModeWPA1PSKWPA2PSK = 9;    /// WPA1PSKWPA2PSK
    private byte AuthModeWPA2PSK = 7;           /// WPA2PSK only
    private byte AuthModeWPAPSK = 4;            /// WPA-PSK
    private byte AuthModeWPA1WPA2 = 8;          /// WPA1WPA2
    private byte AuthModeWPA2 = 6;              /// WPA2
    private byte AuthModeWPA = 3;               /// WPA-enterprise

	public WifiSearchCameraModel(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Starts the broadcast thread and cancels any earlier timer so only one schedule runs. It then
	 * resets the parent's UI flag and counter and runs MKTimerTask first after 15 s and every 15 s
	 * after that.
	 */
	@Override
    public void startSearch() {
		boThread.start();
		if(null != timer)
			timer.cancel();
		timer = new Timer();
		enableShowUI = false;
		timeMark = 0;
        timer.schedule(new MKTimerTask(), 15000, 15000);
    }
	
	/**
	 * Stops both broadcasts before starting the LAN search. This object is registered with
	 * BridgeService before the search starts, so results that arrive at once have a receiver.
	 */
	@Override
    protected void sencondLater() {
		stopBoThread();
		stopIoManager();
		player.stop();
		BridgeService.setsearchResultInterface(this);
		LANCamera.startSearchLANCamera();
		super.sencondLater();
    }
	

	/**
	 * Calls Cooee.send with the SSID, password and IP in a tight loop until interrupt clears
	 * isRun. The flag is volatile so the loop sees a change made from another thread, and the loop
	 * ends only after the send in progress returns.
	 */
	private class boThread extends Thread{
		private String mssid, mpwd;
		private int mip;
		private volatile boolean	isRun = false;
		private boThread(String ssid, String pwd, int ip, boolean papisRun){
			this.mssid = ssid;
			this.mpwd = pwd;
			mip = ip;
			isRun = papisRun;
		}
		
		@Override
		public void interrupt() {
			super.interrupt();
			isRun = false;
		}
		
		@Override
		public void run() {
			super.run();
			while(isRun){
		      		Cooee.send(mssid, mpwd, mip);
			}
		}
		
	}
	
	/**
	 * Interrupts only a thread that exists and is still running, so calling this before setWifi or
	 * twice does nothing.
	 */
	void stopBoThread(){
		if(null != boThread && boThread.isAlive())
		{
			boThread.interrupt();
		}
	}
	
	/**
	 * Order matters here. getWifi sets ssid and sendMac, setSmartLink sets mLocalIp and the auth
	 * mode, initSound needs sendMac and ssid, and the thread is built last so it gets mLocalIp.
	 * The thread receives the caller's ssid and trimmed pwd, while the sound payload uses the SSID
	 * read from the system.
	 */
	@Override
	public void setWifi(String ssid, String pwd) {
		getWifi();
		setSmartLink();
		initSound();
		this.boThread = new boThread(ssid,pwd.trim(),mLocalIp,true);
	}


	/**
	 * Stops the same broadcasters as sencondLater before the parent's release.
	 */
	@Override
	public void relase() {
		stopBoThread();
		stopIoManager();
		player.stop();
		super.relase();
	}
	
	/**
     * 初始化声音
     */
    private void initSound(){
    	// A parse failure is caught and leaves the array null, which makes the check below return
    	// without playing.
    	byte[] sendMacByte = null;
		try {
			sendMacByte = MyUtil.HexString2Bytes(sendMac);
	    	MyUtil.printHexString(sendMacByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

    	byte[] byteArray = null;
    	
    	// Arrays longer than six bytes stop the method; otherwise the copy has the same length as
    	// the parsed array, from one to six bytes.
    	if (sendMacByte == null || sendMacByte.length > 6) {
			return;
		}else if(sendMacByte.length == 6){
			byteArray = new byte[]{sendMacByte[0],sendMacByte[1],sendMacByte[2],sendMacByte[3],sendMacByte[4],sendMacByte[5]};
        }else if(sendMacByte.length == 5){
			byteArray = new byte[]{sendMacByte[0],sendMacByte[1],sendMacByte[2],sendMacByte[3],sendMacByte[4]};
        }else if(sendMacByte.length == 4){
			byteArray = new byte[]{sendMacByte[0],sendMacByte[1],sendMacByte[2],sendMacByte[3]};
        }else if(sendMacByte.length == 3){
			byteArray = new byte[]{sendMacByte[0],sendMacByte[1],sendMacByte[2]};
        }else if(sendMacByte.length ==2){
			byteArray = new byte[]{sendMacByte[0],sendMacByte[1]};
        }else if(sendMacByte.length ==1){
			byteArray = new byte[]{sendMacByte[0]};
		}
		
		//send keycode
		player.setFreqs(new int[]{6500,6700,6900,7100,7300,7500,7700,7900,8100,8300,8500,8700,8900,9100,9300,9500,9700,9900,10100});
        // The payload combines the MAC bytes with the trimmed SSID; any failure in encoding or
        // playing is only logged.
        try {
			player.play(DataEncoder.encodeMacWiFi(byteArray, ssid.trim()), 8, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }
	
	/*
     * if WIFI has connected
     * return ssid\pwd\MAC
     * */
    private void getWifi(){
    	WifiManager mWManager =  (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
    	
    	WifiInfo wifiinfo = mWManager.getConnectionInfo();
    	ssid = wifiinfo.getSSID() ;
        pwd = "12341234";
    	// A named SSID is reported wrapped in double quotes, so the quotes are stripped; a value
    	// of two characters or fewer is kept as is.
    	if(ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"'){
        	ssid = ssid.substring(1, ssid.length() -1);
    	}
    	
    	// Every scanned BSSID is kept so the loop below can test whether the connected BSSID's
    	// last octet is unique.
    	List<ScanResult> wifiList = mWManager.getScanResults();
    	List<String> listBSSID = new ArrayList<String>();
    	listBSSID.clear();
    	for(int i = 0; i < wifiList.size(); i ++){
    		listBSSID.add(wifiList.get(i).BSSID.toString());
    	}

    	// When the connection has no BSSID, or an all-zero or empty one, the first scan result
    	// with the same SSID supplies it.
    	String bssid = wifiinfo.getBSSID(); 
    	if(bssid == null){
    		for(int j = 0; j < wifiList.size (); j ++){
    			if(wifiList.get(j).SSID.toString().equals(ssid)){
    				bssid = wifiList.get(j).BSSID.toString();
    				break;
    			}
    		}
    	}else{
    		if(bssid.equals("00:00:00:00:00:00") || bssid.equals("")){
        		for(int j = 0; j < wifiList.size (); j ++){
        			if(wifiList.get(j).SSID.toString().equals(ssid)){
        				bssid = wifiList.get(j).BSSID.toString();
        				break;
        			}
        		}
        	}
    	}
    	
		// With no BSSID found, sendMac keeps its previous value.
		if(bssid == null){
			return;
		}
		String[] str = bssid.split(":");
    	String str1 = "";
    	// len becomes the index of the last octet, which is 5 for a normal six-part BSSID.
    	int len = bssid.split(":").length;
    	len = len -1;
    	if(len > -1){
    		
    		// Walks backwards so that removing by index skips no entries. It drops every other
    		// BSSID whose last octet differs from ours, leaving only those that share it.
    		for(int k = (listBSSID.size()-1); k > -1; k--){
				if(!bssid.equals(listBSSID.get(k))){
    				String[] marr = listBSSID.get(k).split(":");
    				if (!str[len].equals(marr[len])) {
						listBSSID.remove(k);
					}
				}
			}//end for
    		// For a six-part BSSID both branches join octets 4 and 5, so aa:bb:cc:dd:ee:ff gives
    		// "eeff".
    		if (listBSSID.size()==1||listBSSID.size()==0) {
				if (len==5) {
					str1 = str[(len-1)].toString()+str[len].toString();
				}else if (len==4) {
					str1 = str[(len)].toString()+str[len+1].toString();
				}else if(len==3){
					str1 = str[(len)].toString()+str[len+1].toString()+str[len+2].toString();
				}else if(len==2){
					str1 = str[(len)].toString()+str[len+1].toString()+str[len+2].toString()+str[len+3].toString();
				}else if(len==1){
					str1 = str[(len)].toString()+str[len+1].toString()+str[len+2].toString()+str[len+3].toString()+str[len+4].toString();
				}else{
					str1 = str[(len)].toString()+str[len+1].toString()+str[len+2].toString()+str[len+3].toString()+str[len+4].toString()+str[len+5].toString();
				}
			}else{
				str1 = str[4].toString()+str[5].toString();
			}
    		sendMac = str1;
    	}
    }
    
    /**
     * get ssid and local ip
     * set authmode
     * */
    private void setSmartLink(){
    	WifiManager mWifiAdmin = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
    	
	    // Nothing is updated when Wi-Fi is off, so ssid keeps the value from getWifi and mLocalIp
	    // keeps its previous value.
	    if(mWifiAdmin.isWifiEnabled())
	    {
	    	List<ScanResult> results = mWifiAdmin.getScanResults();
            WifiInfo mWifiInfo = mWifiAdmin.getConnectionInfo();
            
            ssid = mWifiInfo.getSSID();
            mLocalIp = mWifiInfo.getIpAddress();
            
            int detailLength = ssid.length();
            if(ssid.startsWith("\"") && ssid.endsWith("\"")){
            	ssid = ssid.substring(1, detailLength-1);
            }
            
            int len = results.size();
            boolean WpaPskCapabilities;
            boolean Wpa2PskCapabilities;
            boolean WpaEapCapabilities;
            boolean Wpa2EapCapabilities;
            ScanResult result;
            
            // For scan results with the connected SSID, the capability string is tested in a fixed
            // order, and the first match sets mAuthMode and returns. "WPA2-PSK" does not contain
            // "WPA-PSK", so the two PSK flags are independent.
            for (int i = 0; i < len; i++) {
                result = results.get(i);
				if(result.SSID.equals(ssid)){
					WpaPskCapabilities = result.capabilities.contains("WPA-PSK");
					Wpa2PskCapabilities = result.capabilities.contains("WPA2-PSK");
	
					WpaEapCapabilities = result.capabilities.contains("WPA-EAP");
					Wpa2EapCapabilities = result.capabilities.contains("WPA2-EAP");
	
					if (result.capabilities.contains("WEP")) { // WEP Mode
						mAuthMode = AuthModeOpen;
						return;
					} else if ( WpaPskCapabilities && Wpa2PskCapabilities){
						mAuthMode = AuthModeWPA1PSKWPA2PSK;
						return;
					} else if (Wpa2PskCapabilities){
						mAuthMode = AuthModeWPA2PSK;
						return;
					} else if (WpaPskCapabilities){
						mAuthMode = AuthModeWPAPSK;
						return;
					} else if (WpaEapCapabilities && Wpa2EapCapabilities){
						mAuthMode = AuthModeWPA1WPA2;
						return;
					} else if (Wpa2EapCapabilities){
						mAuthMode = AuthModeWPA2;
						return;
					} else if (WpaEapCapabilities){
						mAuthMode = AuthModeWPA;
						return;
					} else { // OPEN Mode
						// A matching result with none of these strings sets the open value, but
						// the loop goes on, so a later result with the same SSID can still
						// override it.
						mAuthMode = AuthModeOpen;
					}
				}
            }
        }
    }
    
	void stopIoManager() {
	}

}

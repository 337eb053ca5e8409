/*
 * Android broadcast receiver that checks a stored push switch whenever a broadcast arrives and
 * returns early when push is turned off.
 */
package vstc.AKCXKJ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AlarmInfoBroadCastReceiver extends BroadcastReceiver {

	private Context con;
	private View view;

	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String messageBean2 = (String) msg.obj;  
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {

		if(!getPushStatus(context)) return; 

	}



	/**
	 * Reads "open" from the private (mode 0) "startPush" preferences and defaults to true, so push
	 * counts as on until false is stored.
	 */
	private boolean getPushStatus(Context context) {
		SharedPreferences PushShare = context.getSharedPreferences(
				"startPush", 0);
		return  PushShare.getBoolean("open", true);
		
	}



}

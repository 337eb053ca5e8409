/*
 * Final screen after a camera is added. It shows an animated image and offers to play the new
 * camera or return home. The camera id arrives as the "cameraid" extra. play looks the id up in
 * the shared LocalCameraData.listItems and starts CameraPlayActivity for result with code 101.
 * Coming back from that activity, pressing OK and pressing back all end in gotoHome, which hands
 * this activity to BaseApplication.backHome.
 */
package vstc.AKCXKJ.activity.addcamera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.cameraplay.CameraPlayActivity;
import vstc.AKCXKJ.utils.UniversalLoader;
import vstc.AKCXKJ.utils.StatusUtils;

public class CameraAddSetActivity extends GlobalActivity implements View.OnClickListener {

	private ImageView iv_doudou;
	private Button bt_play;
	private Button bt_ok;

	private Context mContext;

	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusUtils.getIns().setColor(this, StatusUtils.Theme.Yellow);
		setContentView(R.layout.activity_camera_add_set);

		mContext = this;
		BaseApplication.getInstance().addActivity(this);

		initViews();
		initValues();
	}

	private void initViews() {

		iv_doudou = (ImageView) findViewById(R.id.iv_doudou);
		UniversalLoader.getIns().dispalyGif(mContext, R.drawable.doudou_view, iv_doudou);

		bt_play = (Button) findViewById(R.id.bt_play);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		bt_play.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
	}

	private void initValues() {

		uid = getIntent().getStringExtra("cameraid");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the key-down event, back goes home and returns without calling super.onKeyDown, so
		// the base handling of that press is skipped.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				gotoHome();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_ok:

				gotoHome();
				break;
			case R.id.bt_play:
				play();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// 101 is the request code used in play; any result code, including a cancel, leads
			// home.
			case 101:
				gotoHome();
				break;
		}
	}

	public void gotoHome() {
		BaseApplication.getInstance().backHome(this);
	}

	private void play() {

		Map<String, Object> cameraMap = new HashMap<String, Object>();
		// Linear search by "cameraid", where the first match wins. If no entry matches, cameraMap
		// stays the new empty map.
		for (int i = 0; i < LocalCameraData.listItems.size(); i++) {
			if (LocalCameraData.listItems.get(i).get("cameraid").equals(uid)) {
				cameraMap = LocalCameraData.listItems.get(i);
				break;
			}
		}

		// Example: a uid missing from listItems leaves the map empty, so nothing is launched and
		// the screen stays as it is.
		if (null == cameraMap || cameraMap.isEmpty())
			return;

		Intent intent;
		intent = new Intent(CameraAddSetActivity.this, CameraPlayActivity.class);
		// The remaining fields come from the matched map entry; the alarm flag, enter flag and
		// position are fixed values.
		intent.putExtra("camera_name", (String) cameraMap.get("camera_name"));
		intent.putExtra("cameraid", uid);
		intent.putExtra("camera_user", (String) cameraMap.get("camera_user"));
		intent.putExtra("camera_pwd", (String) cameraMap.get("camera_pwd"));
		intent.putExtra("isAlarm", 0);
		intent.putExtra("camera_type", (Integer) cameraMap.get("camera_type"));
		intent.putExtra("enterFlag", "play");
		// The map key "camera_type_zoom" is sent under the extra name "type_zoom".
		intent.putExtra("type_zoom", (Integer) cameraMap.get("camera_type_zoom"));
		intent.putExtra("position", "0");
		intent.putExtra("pppp_status", (Integer) cameraMap.get("pppp_status"));
		// The whole camera list is passed along, not just the matched entry.
		intent.putExtra("listobj", LocalCameraData.listItems);
		intent.putExtra("orientation", false);
		intent.putExtra("WeakPwdNoCheck", true);
		startActivityForResult(intent, 101);
	}

}

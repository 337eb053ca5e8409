/*
 * Shows a full-screen dialog with a swipeable gallery of found cameras, one card for each map in a
 * shared list, and a row of indicator dots under it. showDialog must be called first. It shows the
 * dialog, stores the list, builds the adapter and draws the dots. Later calls append only entries
 * that are not already in the list, while refreshDialog replaces the list outright. Selecting a
 * card copies its id, address and port into fields that the card buttons pass to the callback.
 * Each card picks a default name, an icon and whether a password is needed, and its bind and Wi-Fi
 * buttons stay disabled until it has a password of at least six characters or needs none.
 */
package vstc.AKCXKJ.activity.wirelessConfiguration;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pay.library.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.able.BindCameraCallBack;
import vstc.AKCXKJ.able.MyTextWatcher;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.utilss.SystemVer;
import vstc.AKCXKJ.widgets.MyGallery;

/**
 * The dialog listens to its own gallery, so the selected-camera fields and the dots follow
 * whichever card the gallery reports as selected.
 */
public class BindCameraDialog extends Dialog implements AdapterView.OnItemSelectedListener {

	private static final String TAG = "BindCameraDialog";
	private MyGallery dbc_gallery;
	private LinearLayout dbc_index_container;

	private Context mContext;
	/**
	 * Chooses the default name prefix and icon when the camera version matches neither the pet
	 * check nor the doorbell check. 1 gives the door name, 2 gives the o10 name, and any other
	 * value gives the generic camera name. It stays 0 with the one-argument constructor.
	 */
	private int mCameraType;
	/**
	 * A value of 0 or 2 hides the Wi-Fi button on every card, and any other value shows it.
	 */
	private int mLan;
	/**
	 * Selects the IPC-only layouts for the dialog and its cards, stretches the gallery, and keeps
	 * the password tip hidden.
	 */
	private boolean isIPC = false;

	private BindCameraAdapter bindcameraAdapter;

	private BindCameraCallBack bindCameraCallBack;
	/**
	 * Holds the same list object the caller passed in, so later appends in showDialog also change
	 * the caller's list. It is null until showDialog runs.
	 */
	private List<Map<String, Object>> cameraLists;

	/**
	 * These three fields hold the values of the last selected card. Every button click passes
	 * these values rather than reading its own card's map.
	 */
	private String strDID;
	private String strIp;
	private int strPort;

	public BindCameraDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		// The full-screen flag is set on the window before intDialog sets its content view.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = context;
		intDialog();
	}

	public BindCameraDialog(Context context, int CameraType, int lan) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = context;
		mCameraType = CameraType;
		mLan = lan;
		intDialog();
	}

	public BindCameraDialog(Context context, int CameraType, int lan, boolean IPC) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = context;
		mCameraType = CameraType;
		mLan = lan;
		// This must be assigned before intDialog runs, because that is where the IPC or normal
		// layout is chosen.
		isIPC = IPC;
		intDialog();
	}

	/**
	 * The order matters: the content view must exist before initViews looks up its children, and
	 * the listener can only be attached once the gallery has been found.
	 */
	private void intDialog() {
		if(isIPC){
			this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_camera_ipc_only);
		}else {
			this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_camera);
		}
		Window windo = this.getWindow();
		windo.setGravity(Gravity.CENTER);
		windo.getAttributes().alpha = 1f;
		// Touches outside the window do not dismiss the dialog.
		this.setCanceledOnTouchOutside(false);
		initViews();
		initValues();
		initListener();
	}

	private void initListener() {
		dbc_gallery.setOnItemSelectedListener(BindCameraDialog.this);

	}

	private void initValues() {
	}

	private void initViews() {
		dbc_gallery = (MyGallery) findViewById(vstc.AKCXKJ.client.R.id.dbc_gallery);
		dbc_index_container = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.dbc_index_container);
		if (isIPC){
			// The cast requires the gallery's parent in the IPC layout to be a RelativeLayout. A
			// width of -1 is MATCH_PARENT, so the gallery fills the parent's width.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dbc_gallery.getLayoutParams();  // 获得父布局RelativeLayout的LayoutParams
			lp.width = -1;  // 设置控件的宽度
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dbc_gallery.setLayoutParams(lp);  //更新视图

		}
	}

	/**
	 * Cancels only while the dialog is showing, so a second call does nothing.
	 */
	public void cancelDialog() {
		if (this.isShowing()) {
			this.cancel();
		}
	}

	public void showDialog(List<Map<String, Object>> cameraList) {
		// Serialises calls on this dialog instance, so two callers cannot both take the first-show
		// branch.
		synchronized (this) {
			if (!this.isShowing()) {
				this.show();
				this.cameraLists = cameraList;
				// A new adapter is built on each first show, and refreshDialog depends on it
				// existing, so refreshDialog must not be called before showDialog.
				bindcameraAdapter = new BindCameraAdapter(mContext);
				dbc_gallery.setVerticalFadingEdgeEnabled(false);
				dbc_gallery.setHorizontalFadingEdgeEnabled(false);
				dbc_gallery.setAdapter(bindcameraAdapter);
				pointSetting();
			} else {
				// contains compares maps with equals, so an entry counts as present only when all
				// its keys and values match. For example, with A and B shown, a call with B and C
				// appends only C. Entries repeated within the new list are compared only against
				// the old list, so C and C would both be added.
				List<Map<String, Object>> Data = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < cameraList.size(); i++) {
					if (!this.cameraLists.contains(cameraList.get(i))) {
						Data.add(cameraList.get(i));
					}
				}
				// When nothing new arrives, the adapter and the dots are left untouched.
				if (Data.size() > 0) {
					this.cameraLists.addAll(Data);
					bindcameraAdapter.notifyDataSetChanged();
					pointSetting();
				}
			}
		}

	}

	/**
	 * Swaps in the caller's list and redraws the cards and dots. The adapter reads the outer field
	 * on every call, so notifying it is enough.
	 */
	public void refreshDialog(List<Map<String, Object>> cameraList) {
		this.cameraLists = cameraList;
		bindcameraAdapter.notifyDataSetChanged();
		pointSetting();
	}

	/**
	 * Draws one dot per camera, and only when there are at least two; three cameras give three
	 * dots, one gives none. The first dot is always marked selected, whatever the gallery's
	 * current position.
	 */
	private void pointSetting() { // 更新index
		dbc_index_container.removeAllViews();
		if(cameraLists.size()>1){
		for (int i = 0; i < cameraLists.size(); i++) {
			ImageView iv = new ImageView(mContext);
			ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 创建lp
			iv.setLayoutParams(l); // 设置小圆点的布局参数
			// Padding values are in raw pixels, not density-independent units.
			iv.setPadding(8, 8, 8, 8);
			iv.setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);
			iv.setSelected(i == 0);
			dbc_index_container.addView(iv);
		}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the shared list directly. camera_port must hold an Integer, because
		// the unboxing cast fails on null or on any other type.
		strDID = (String) cameraLists.get(position).get("cameraid");
		strIp = (String) cameraLists.get(position).get("camera_addr");
		strPort = (Integer) cameraLists.get(position).get("camera_port");
		// With a single camera there are no dots, so this loop does nothing.
		int num = dbc_index_container.getChildCount();
		for (int i = 0; i < num; i++) {
			dbc_index_container.getChildAt(i).setSelected(i == position);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public void setBindCameraCallback(BindCameraCallBack bc) {
		this.bindCameraCallBack = bc;
	}

	/**
	 * Each card comes from the outer list, so the adapter has no data of its own and always
	 * reflects the current list.
	 */
	class BindCameraAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public BindCameraAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cameraLists.size();
		}

		@Override
		public Map<String, Object> getItem(int position) {
			return cameraLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			final ViewHolder holder;
			// A fresh view is inflated only when there is nothing to recycle. Recycled views reuse
			// the holder stored in their tag.
			if (convertView == null) {
				if (!isIPC){
					view = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_camera, null);
				}else{
					view = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_camera_ipc_only, null);
				}
				holder = new ViewHolder();
				holder.ibc_title_tv = (TextView) view
						.findViewById(vstc.AKCXKJ.client.R.id.ibc_title_tv);
				holder.ibc_exit = (ImageView) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_exit);
				holder.ibc_snapshot_iv = (ImageView) view
						.findViewById(vstc.AKCXKJ.client.R.id.ibc_snapshot_iv);
				holder.ibc_uid_tv = (TextView) view
						.findViewById(vstc.AKCXKJ.client.R.id.uid_tip_tv);
				holder.ibc_bind_btn = (Button) view
						.findViewById(vstc.AKCXKJ.client.R.id.ibc_bind_btn);
				holder.ibc_wifi_btn = (Button) view
						.findViewById(vstc.AKCXKJ.client.R.id.ibc_wifi_btn);
				holder.ibc_camera_pwd = (EditText) view
						.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_pwd);
				holder.ibc_camera_name = (EditText) view
						.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_name);
				holder.ibc_pwd_linear = (LinearLayout) view
						.findViewById(vstc.AKCXKJ.client.R.id.ibc_pwd_linear);
				holder.tv_pwd_tips = (TextView) view
						.findViewById(vstc.AKCXKJ.client.R.id.tv_pwd_tips);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			if (mLan == 0 || mLan == 2) {
				holder.ibc_wifi_btn.setVisibility(View.GONE);
			} else {
				holder.ibc_wifi_btn.setVisibility(View.VISIBLE);
			}

			// This is the fallback name. If every numbered candidate from 1 to 99 already exists,
			// the card keeps this name with no number, even in the pet and door branches.
			String camera_name = mContext.getString(com.common.R.string.net_carema);

			String tempuids = (String) cameraLists.get(position).get("cameraid");
			String camera_version = (String) cameraLists.get(position).get("camera_version");
			LogTools.debug("camera_config", "bind dialog tempuids="+tempuids+", version="+camera_version
					+", type="+cameraLists.get(position).get("camera_type"));
			holder.ibc_uid_tv.setText(String.format(
					mContext.getString(R.string.smart_search_takepic_bind),
					tempuids));

			// The version checks run before mCameraType, so a pet or doorbell version overrides
			// the dialog's type. A null version skips both checks.
			if (camera_version!=null && SystemVer.isC38SPVer(tempuids, camera_version)) {
				for (int i = 1; i < 100; i++) {
					// The loop takes the first free numbered name. If the pet prefix with 1 and 2
					// already exists, it picks the prefix with 3.
					if (LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.dmcamera_pet) + i)==false) {
						camera_name = mContext.getString(com.common.R.string.dmcamera_pet) + i;
						break;
					}
				}
				holder.ibc_camera_name.setText(camera_name);
				holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon);
				holder.ibc_uid_tv.setText(String.format(
						mContext.getString(R.string.smart_search_takepic_bind), "Pet Cam." + tempuids ));
			}else if (camera_version!=null && SystemVer.isDoorBellVer(tempuids, camera_version) ) {
				for (int i = 1; i < 100; i++) {
					if (LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.net_doorname) + i) == false) {
						camera_name = mContext.getString(com.common.R.string.net_doorname) + i;
						break;
					}
				}
				holder.ibc_camera_name.setText(camera_name);
				holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.door_bind);
			}else if (mCameraType == 0) {
				for (int i = 1; i < 100; i++) {
					if (LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.net_carema) + i) == false) {
						camera_name = mContext.getString(com.common.R.string.net_carema) + i;
						break;
					}
				}
				holder.ibc_camera_name.setText(camera_name);
				holder.ibc_snapshot_iv
						.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon);
			} else if (mCameraType == 1) {
				for (int i = 1; i < 100; i++) {
					if (LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.net_doorname) + i) == false) {
						camera_name = mContext.getString(com.common.R.string.net_doorname) + i;
						break;
					}
				}
				holder.ibc_camera_name.setText(camera_name);
				holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.door_bind);
			}else if (mCameraType == 2) {
				for (int i = 1; i < 100; i++) {
					if (LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.o10_camera) + i) == false) {
						camera_name = mContext.getString(com.common.R.string.o10_camera) + i;
						break;
					}
				}
				holder.ibc_camera_name.setText(camera_name);
				holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon_o10);
			} else {
				for (int i = 1; i < 100; i++) {
					if (LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.net_carema) + i) == false) {
						camera_name = mContext.getString(com.common.R.string.net_carema) + i;
						break;
					}
				}
				holder.ibc_camera_name.setText(camera_name);
				holder.ibc_snapshot_iv
						.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon);
			}

			// When a camera's camera_type is 2, the card hides the password row and tip and
			// enables both buttons immediately. Any other type shows the row and disables the
			// buttons until a password is typed.
			try {
				if ((Integer) cameraLists.get(position).get("camera_type") == 2) {
					holder.ibc_pwd_linear.setVisibility(View.GONE);
					holder.tv_pwd_tips.setVisibility(View.GONE);
					holder.ibc_bind_btn.setEnabled(true);
					holder.ibc_bind_btn.setBackground(mContext
							.getResources().getDrawable(
									vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
					holder.ibc_wifi_btn.setEnabled(true);
					holder.ibc_wifi_btn.setTextColor(BindCameraDialog.this
							.getContext().getResources().getColor(vstc.AKCXKJ.client.R.color
                                    .color_black));
				} else {
					holder.ibc_pwd_linear.setVisibility(View.VISIBLE);
					// In IPC mode the password tip is never made visible.
					if (!isIPC){
						holder.tv_pwd_tips.setVisibility(View.VISIBLE);
					}
					holder.ibc_bind_btn.setEnabled(false);
					holder.ibc_bind_btn.setBackground(mContext
							.getResources().getDrawable(
									vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
					holder.ibc_wifi_btn.setEnabled(false);
					holder.ibc_wifi_btn
							.setTextColor(BindCameraDialog.this.getContext()
									.getResources().getColor(vstc.AKCXKJ.client.R.color
                                            .color_divider));
				}
			} catch (Exception e) {
				if ((Integer) cameraLists.get(position).get("camera_type") == 2) {
					holder.ibc_pwd_linear.setVisibility(View.GONE);
					holder.tv_pwd_tips.setVisibility(View.GONE);
					holder.ibc_bind_btn.setEnabled(true);
					holder.ibc_bind_btn.setBackground(mContext
							.getResources().getDrawable(
									vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
					holder.ibc_wifi_btn.setEnabled(true);
					holder.ibc_wifi_btn.setTextColor(BindCameraDialog.this
							.getContext().getResources().getColor(vstc.AKCXKJ.client.R.color
                                    .color_black));
				} else {
					holder.ibc_pwd_linear.setVisibility(View.VISIBLE);
					if (!isIPC){
						holder.tv_pwd_tips.setVisibility(View.VISIBLE);
					}
					holder.ibc_bind_btn.setEnabled(false);
					holder.ibc_bind_btn.setBackground(mContext
							.getResources().getDrawable(
									vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
					holder.ibc_wifi_btn.setEnabled(false);
					holder.ibc_wifi_btn
							.setTextColor(BindCameraDialog.this.getContext()
									.getResources().getColor(vstc.AKCXKJ.client.R.color
                                            .color_divider));
				}
			}

			// Closes the dialog and reports action 2 with an empty name and password, along with
			// the last selected camera's id, address and port.
			holder.ibc_exit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (bindCameraCallBack != null) {
						cancelDialog();
						bindCameraCallBack.bindCamera(position, "", strDID,
								strIp, strPort, "", 2);
					}
				}
			});
			// The threshold counts the untrimmed text. For example, "12345 " enables the buttons,
			// but a click trims it to five characters and shows the short-password toast instead.
			holder.ibc_camera_pwd.addTextChangedListener(new MyTextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					// "12345" keeps both buttons gray and disabled, while "123456" turns them on.
					if (s.toString().length() < 6) {
						holder.ibc_bind_btn.setEnabled(false);
						holder.ibc_bind_btn.setBackground(mContext
								.getResources().getDrawable(
										vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
						holder.ibc_wifi_btn.setEnabled(false);
						holder.ibc_wifi_btn
								.setTextColor(BindCameraDialog.this
										.getContext()
										.getResources()
										.getColor(
												vstc.AKCXKJ.client.R.color.color_divider));
					} else {
						holder.ibc_bind_btn.setEnabled(true);
						holder.ibc_bind_btn.setBackground(mContext
								.getResources().getDrawable(
										vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
						holder.ibc_wifi_btn.setEnabled(true);
						holder.ibc_wifi_btn
								.setTextColor(BindCameraDialog.this
										.getContext()
										.getResources()
										.getColor(
												vstc.AKCXKJ.client.R.color.color_black));
					}
				}
			});
			holder.ibc_wifi_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (bindCameraCallBack != null) {
						String camera_name = holder.ibc_camera_name.getText()
								.toString().trim();
						// isShown is false when the password field or any of its ancestors is
						// hidden, as it is for camera_type 2. In that case a fixed default
						// password is sent with action 3.
						if (!holder.ibc_camera_pwd.isShown()) {
							bindCameraCallBack.bindCamera(position,
									camera_name, strDID, strIp, strPort,
									"888888", 3);
						} else {
							String passwd = holder.ibc_camera_pwd.getText()
									.toString().trim();
							// passwd cannot be null after toString, so only the length check
							// matters here.
							if (passwd == null || passwd.length() < 6) {
								ToastUtils.showToast(
										BindCameraDialog.this.getContext(),
										BindCameraDialog.this.getContext()
												.getString(com.common.R.string.shortpwd),
										1);
							} else {
								bindCameraCallBack.bindCamera(position,
										camera_name, strDID, strIp, strPort,
										passwd, 3);

							}
						}
					}
				}
			});
			// Works the same way as the Wi-Fi button, but reports action 1.
			holder.ibc_bind_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (bindCameraCallBack != null) {
						String camera_name = holder.ibc_camera_name.getText()
								.toString().trim();
						if (!holder.ibc_camera_pwd.isShown()) {
							bindCameraCallBack.bindCamera(position,
									camera_name, strDID, strIp, strPort,
									"888888", 1);
						} else {
							String passwd = holder.ibc_camera_pwd.getText()
									.toString().trim();
							if (passwd == null || passwd.length() < 6) {
								ToastUtils.showToast(
										BindCameraDialog.this.getContext(),
										BindCameraDialog.this.getContext()
												.getString(com.common.R.string.shortpwd),
										1);
							} else {
								bindCameraCallBack.bindCamera(position,
										camera_name, strDID, strIp, strPort,
										passwd, 1);

							}
						}
					}

				}
			});

			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Enter is consumed here: the keyboard is hidden and true is returned, so the key never
		// reaches the default dialog handling.
		if (keyCode == 66) {// 66是回车的键值
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive())
			{
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch anywhere in the dialog, including on the text fields, first hides an active
		// soft keyboard and is then dispatched as usual.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Caches each card's child views so recycled cards can skip repeated view lookups.
	 */
	private class ViewHolder {
		TextView ibc_title_tv;
		ImageView ibc_exit;
		ImageView ibc_snapshot_iv;
		TextView ibc_uid_tv;
		Button ibc_bind_btn;
		Button ibc_wifi_btn;
		EditText ibc_camera_pwd;
		EditText ibc_camera_name;
		LinearLayout ibc_pwd_linear;
		TextView tv_pwd_tips;
	}
}

/*
 * Full-screen dialog that pages through found camera UIDs in a MyGallery, one page per UID with a
 * snapshot, a password field and a bind button, plus a row of dots that tracks the selected page.
 * showDialog either opens the dialog with a new list or merges new UIDs into the list already
 * shown. removeItem drops a UID and closes the dialog when none remain. cameraLists is shared by
 * the adapter, the dots and both of these methods. The back key, the exit icon and the bind button
 * are reported through MKBindCameraDialogCallBack.
 */
package vstc.AKCXKJ.mk.addcamerasearch.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.able.MyTextWatcher;
import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.utils.UniversalLoader;
import vstc.AKCXKJ.widgets.MyGallery;

public class MKBindCameraDialog extends Dialog implements AdapterView.OnItemSelectedListener {

	private static final String TAG = "BindCameraDialog";

	private LinearLayout dbc_index_container;
	private MyGallery dbc_gallery;

	/**
	 * Stored by reference from the first showDialog, so later merges and removals also change the
	 * caller's list.
	 */
	private List<String> cameraLists;// 绑定摄像机uid

	private BindCameraAdapter bindcameraAdapter;
	private Context mContext;

	private MKBindCameraDialogCallBack mMKBindCameraDialogCallBack;

	/**
	 * setContentView must come before initViews, because findViewById only finds views once the
	 * layout is set.
	 */
	public MKBindCameraDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(vstc.AKCXKJ.client.R.layout.dialog_add_camera_list);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1f;
		this.mContext = context;
		setCanceledOnTouchOutside(false);
		initViews();
		initValues();
		initListener();

		// Notifies closeDialog only on the first back press, not on key repeats. It returns false
		// so the dialog's own back handling still runs.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (mMKBindCameraDialogCallBack != null)
						mMKBindCameraDialogCallBack.closeDialog();
				}
				return false;
			}
		});
	}

	private void initViews() {
		dbc_gallery = (MyGallery) findViewById(vstc.AKCXKJ.client.R.id.dbc_gallery);
		dbc_index_container = (LinearLayout) findViewById(R.id.index_container);
	}

	private void initValues() {

	}

	private void initListener() {
		dbc_gallery.setOnItemSelectedListener(this);
	}

	/**
	 * Cancels only when shown, so repeated calls do nothing extra.
	 */
	public void cancelDialog() {
		if (isShowing())
			cancel();
	}

	/**
	 * 显示dialog
	 * @param uidList
	 */
	public void showDialog(List<String> uidList) {
		// Synchronized on the dialog, so a merge cannot interleave with the first-show setup. The
		// first call shows the dialog, keeps the list and attaches a new adapter. Later calls
		// while it is shown take the other branch.
		synchronized (this) {
			if (!isShowing()) {
				show();// 显示dialog
				this.cameraLists = uidList;
				bindcameraAdapter = new BindCameraAdapter(mContext);
				dbc_gallery.setVerticalFadingEdgeEnabled(false);
				dbc_gallery.setHorizontalFadingEdgeEnabled(false);
				dbc_gallery.setAdapter(bindcameraAdapter);
				pointSetting();
			} else {
				// Appends only UIDs not already listed and keeps their order: shown [A,B] plus
				// [B,C] gives [A,B,C]. Dots and the adapter refresh only if something was added.
				List<String> list = new ArrayList<>();
				for (int i = 0 ; i < uidList.size() ; i++) {
					if(!cameraLists.contains(uidList.get(i))){
						list.add(uidList.get(i));
					}
				}
				if(list.size()>0){
					cameraLists.addAll(list);
					pointSetting();
					bindcameraAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Needs an earlier showDialog, since that call sets cameraLists and the adapter. Removing the
	 * last UID cancels the dialog and notifies closeDialog.
	 */
	public void removeItem(String uid) {
			cameraLists.remove(uid);
			if (cameraLists.size() <= 0) {
				cancelDialog();
				if (mMKBindCameraDialogCallBack != null)
					mMKBindCameraDialogCallBack.closeDialog();
			}
			// Runs even after the dialog closes; with zero or one UID, pointSetting leaves the dot
			// row empty.
			pointSetting();
			bindcameraAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the dots from scratch: one per UID, only when there are two or more, with the first
	 * selected. A merge or removal therefore resets the highlight to the first dot until the next
	 * selection.
	 */
	private void pointSetting() {
		// 初始化小圆点
		dbc_index_container.removeAllViews();
		if (cameraLists.size() > 1) {
			for (int i = 0; i < cameraLists.size() ; i++) {
				ImageView view = new ImageView(mContext);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				view.setPadding(8, 8, 8, 8);
				view.setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);// 设置默认选中的第一个点
				view.setSelected(i == 0);
				dbc_index_container.addView(view);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Highlights only the dot at the selected position; with a single UID there are no dots,
		// so nothing changes.
		int count = dbc_index_container.getChildCount();
		for (int i = 0; i < count; i++) {
			dbc_index_container.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Serves one page per entry of cameraLists, so it must be notified after that list changes.
	 */
	class BindCameraAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public BindCameraAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cameraLists.size() ;
		}

		@Override
		public Object getItem(int position) {
			return cameraLists.get(position );
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// Inflates and looks up the child views only for a new row; recycled rows reuse the
			// holder kept in the tag.
			if (convertView == null) {
				if (!"SAMPLEBRAND".equals("OTHERBRAND")) {
					convertView = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_camera, null);
				}else{
					convertView = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_new_camera, null);
				}
				viewHolder = new ViewHolder();
				viewHolder.ibc_title_tv = (TextView) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_title_tv);
				viewHolder.ibc_exit = (ImageView) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_exit);
				viewHolder.ibc_snapshot_iv = (ImageView) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_snapshot_iv);
				viewHolder.ibc_uid_tv = (TextView) convertView.findViewById(vstc.AKCXKJ.client.R.id.uid_tip_tv);
				viewHolder.ibc_bind_btn = (Button) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_bind_btn);
				viewHolder.ibc_camera_pwd = (EditText) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_pwd);
				viewHolder.ibc_camera_name = (EditText) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_name);
				viewHolder.ibc_pwd_linear = (LinearLayout) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_pwd_linear);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String filePath = ContentCommon.BASE_SDCARD_TEMP + cameraLists.get(position) + ".jpg";
			String tFilePath = filePath.replace("file://","");
			File file = new File(tFilePath);
			// Without a snapshot, the page shows the password box and disables bind until a
			// password is typed; with one, it hides the box, enables bind and loads the image.
			if(!file.exists()){
				viewHolder.ibc_pwd_linear.setVisibility(View.VISIBLE);
				viewHolder.ibc_snapshot_iv.setImageDrawable(null);
				viewHolder.ibc_bind_btn.setEnabled(false);
				viewHolder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
			}else{
				viewHolder.ibc_pwd_linear.setVisibility(View.GONE);
				viewHolder.ibc_bind_btn.setEnabled(true);
				viewHolder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
				UniversalLoader.getIns().displayImage(filePath,viewHolder.ibc_snapshot_iv);
			}
			final String uid = cameraLists.get(position );

			viewHolder.ibc_uid_tv.setText(String.format(mContext.getString(com.common.R.string.search_takepic_bind), uid));

			viewHolder.ibc_camera_pwd.addTextChangedListener(new MyTextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					// Bind is enabled from six characters: "12345" keeps it grey, "123456" turns
					// it blue.
					if(s.toString().length()<6){
						viewHolder.ibc_bind_btn.setEnabled(false);
						viewHolder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
					}else{
						viewHolder.ibc_bind_btn.setEnabled(true);
						viewHolder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
					}
				}
			});
			
			viewHolder.ibc_exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog();
					if (mMKBindCameraDialogCallBack != null)
						mMKBindCameraDialogCallBack.closeDialog();
				}
			});
			viewHolder.ibc_bind_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 还有点击绑定摄像头

					if (mMKBindCameraDialogCallBack != null) {
						// A hidden password field means a snapshot existed, so the fixed password
						// string is sent. Otherwise the trimmed input must have at least six
						// characters or a toast is shown instead.
						if(!viewHolder.ibc_camera_pwd.isShown()){
							mMKBindCameraDialogCallBack.bindCamera(position, uid, "888888");
						}else{
							String mTempPwd = viewHolder.ibc_camera_pwd.getText().toString().trim();
							if (mTempPwd == null || mTempPwd.length() < 6) {
								ToastUtils.showToast(getContext(), getContext().getString(com.common.R.string.shortpwd), 1);
							} else {
								mMKBindCameraDialogCallBack.bindCamera(position, uid, mTempPwd);
							}
						}

					}
				}
			});
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}// end of adapter

	/**
	 * Caches a page's child views so the lookups run once per inflated view.
	 */
	private class ViewHolder {
		TextView ibc_title_tv;
		ImageView ibc_exit;
		ImageView ibc_snapshot_iv;
		TextView ibc_uid_tv;
		EditText ibc_camera_pwd;
		EditText ibc_camera_name;
		LinearLayout ibc_pwd_linear;
		Button ibc_bind_btn;
	}

	/**
	 * The callback may stay unset; every call site checks it for null.
	 */
	public void setMKBindCameraDialogCallBack(MKBindCameraDialogCallBack backCall) {
		this.mMKBindCameraDialogCallBack = backCall;
	}

	/**
	 * closeDialog comes from the back key, the exit icon or removing the last UID; bindCamera
	 * carries the page position, the UID and the chosen password.
	 */
	interface MKBindCameraDialogCallBack {
		void bindCamera(int position, String uid, String pwd);
		void closeDialog();
	}

}

/*
 * Presents discovered cameras as swipeable gallery pages, each offering to bind that camera under
 * a generated default name or to close, with a row of dots marking the current page. The first
 * showDialog call shows the window and installs BindCameraAdapter over the given list; later calls
 * while showing only append entries not yet present, and refreshDialog swaps the list outright.
 * Selecting a page records its camera id and moves the highlighted dot. Choices go out through the
 * callback from setVoiceBindCameraCallback, and any touch hides the soft keyboard.
 */
package vstc.AKCXKJ.mk.voicerecog.common;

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

import vstc.AKCXKJ.able.MyTextWatcher;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.widgets.MyGallery;

public class VoiceBindCameraDialog extends Dialog implements AdapterView.OnItemSelectedListener {
    private Context mContext;
    private MyGallery dbc_gallery;
    private LinearLayout dbc_index_container;
    /**
     * Entries are maps keyed by "voice_camera_id" and optionally "voice_ssid"; the adapter, the
     * dots and onItemSelected all index this one list by position.
     */
    private List<Map<String, Object>> cameraLists;
    private BindCameraAdapter bindcameraAdapter;
    private VoiceBindCameraCallBack mVoiceBindCameraCallBack;
    /**
     * 1 picks the battery-camera prefix for default names; any other value picks the
     * network-camera prefix.
     */
    private int cameraType = 0;
    /**
     * 1 lets a page show the camera's SSID in place of its id when one is present.
     */
    private int cameraShowBind = 0;
    /**
     * Id of the camera on the currently selected page, set by onItemSelected.
     */
    private String strDID;


    public VoiceBindCameraDialog(Context context, int tempCameraType, int tempCameraShowBind) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mContext = context;
        this.cameraType = tempCameraType;
        this.cameraShowBind = tempCameraShowBind;

        intDialog();
    }

    private void intDialog() {
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_bind_camera_ipc_only);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1.0f;
        // Outside taps do not close the dialog, but Back still can, because the dialog stays
        // cancelable.
        this.setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListener();
    }

    private void initViews() {
        dbc_gallery = (MyGallery) findViewById(vstc.AKCXKJ.client.R.id.dbc_gallery);
        dbc_index_container = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.dbc_index_container);
        // The cast requires the gallery to sit in a RelativeLayout; it is stretched to full width,
        // with its height following its content.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dbc_gallery.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dbc_gallery.setLayoutParams(params);
    }

    private void initValues() {
    }

    private void initListener() {

        dbc_gallery.setOnItemSelectedListener(this);
    }

    public void cancelDialog() {
        if (this.isShowing()) {
            cancel();
        }
    }

    public synchronized void showDialog(List<Map<String, Object>> cameraLists) {
        try {
            if (!this.isShowing()) {
                this.show();
                // The caller's list is kept as it is, so a later merge appends into that same list
                // object.
                this.cameraLists = cameraLists;
                bindcameraAdapter = new BindCameraAdapter(mContext);
                dbc_gallery.setVerticalFadingEdgeEnabled(false); // 取消竖直渐变边框
                dbc_gallery.setHorizontalFadingEdgeEnabled(false);// 取消水平渐变边框
                dbc_gallery.setAdapter(bindcameraAdapter);
                pointSetting();
            } else {
                // Merge path: only maps not already in the list are appended, compared with
                // Map.equals. E.g. showing [A, B] and called with [B, C] appends C, giving [A, B,
                // C]; with nothing new, the adapter and dots are left alone.
                List<Map<String, Object>> tempLists = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < cameraLists.size(); i++) {
                    if (!this.cameraLists.contains(cameraLists.get(i))) {
                        tempLists.add(cameraLists.get(i));
                    }
                }
                if (tempLists.size() > 0) {
                    this.cameraLists.addAll(tempLists);
                    bindcameraAdapter.notifyDataSetChanged();
                    pointSetting();
                }
            }
        } catch (Exception e) {
            // Any exception, a null list included, is printed and not passed to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Needs an earlier showDialog, since the adapter is created there; here the list is replaced,
     * not merged.
     */
    public void refreshDialog(List<Map<String, Object>> cameraLists) {
        this.cameraLists = cameraLists;
        bindcameraAdapter.notifyDataSetChanged();
        pointSetting();
    }

    private void pointSetting() {
        // Dots are rebuilt from scratch: with zero or one camera none are shown, and with N > 1
        // there are N, the first highlighted.
        dbc_index_container.removeAllViews();
        if (cameraLists.size() > 1) {
            for (int i = 0; i < cameraLists.size(); i++) {
                ImageView imageView = new ImageView(mContext);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                imageView.setPadding(8, 8, 8, 8);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);
                imageView.setSelected(i == 0);
                dbc_index_container.addView(imageView);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the id by gallery position, then highlights only the dot at the same index;
        // when there are no dots the loop does nothing.
        strDID = (String) cameraLists.get(position).get("voice_camera_id");
        int childCount = dbc_index_container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            dbc_index_container.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter hides the soft keyboard and is consumed, so it never reaches the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the touch, so every tap in the dialog hides the keyboard and
        // the touch is still delivered normally.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    class BindCameraAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public BindCameraAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_voice_bind_camera_ipc_only, null);
                holder = new ViewHolder();
                holder.ibc_exit = (ImageView) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_exit);
                holder.ibc_uid_tv = (TextView) convertView.findViewById(vstc.AKCXKJ.client.R.id.uid_tip_tv);

                holder.ibc_snapshot_iv = (ImageView) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_snapshot_iv);

                holder.ibc_camera_name = (EditText) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_name);

                holder.ibc_pwd_linear = (LinearLayout) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_pwd_linear);
                holder.ibc_camera_pwd = (EditText) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_pwd);
                holder.ibc_bind_btn = (Button) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_bind_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The default name is the first of prefix01 through prefix99 that LocalCameraData
            // reports as unused, e.g. prefix01 taken and prefix02 free gives prefix02. If all 99
            // are taken, the name stays the plain network-camera string with no number.
            String name = mContext.getString(com.common.R.string.net_carema);
            for (int i = 1; i < 100; i++) {
                if (cameraType == 1) {
                    if (!LocalCameraData
                            .getCameraSameName(mContext.getString(com.common.R.string.battery_camera) + getNum(i))) {
                        name = mContext.getString(com.common.R.string.battery_camera) + getNum(i);
                        break;
                    }
                } else {
                    if (!LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.net_carema) + getNum(i))) {
                        name = mContext.getString(com.common.R.string.net_carema) + getNum(i);
                        break;
                    }
                }
            }
            holder.ibc_camera_name.setText(name);
            // Kept as a final local so the click handlers below report the id of this page's
            // camera.
            final String uids = (String) cameraLists.get(position).get("voice_camera_id");
            // The tip shows the SSID only when cameraShowBind is 1 and the map holds an ssid that
            // is non-empty and not the text "null"; every other case shows the camera id.
            if (cameraShowBind == 1) {
                if (cameraLists.get(position).containsKey("voice_ssid")) {
                    String ssid = (String) cameraLists.get(position).get("voice_ssid");
                    if (ssid != null && !ssid.equals("null") && ssid.length() > 0) {
                        holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), ssid));

                    } else {
                        holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), uids));
                    }
                } else {
                    holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), uids));
                }
            } else {
                holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), uids));
            }

            // Each bind resets the page to its default state, with the password row hidden and the
            // bind button enabled in blue, so a recycled page carries none of its earlier state.
            holder.ibc_pwd_linear.setVisibility(View.GONE);
            holder.ibc_bind_btn.setEnabled(true);
            holder.ibc_bind_btn
                    .setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));

            // Closing needs a callback; without one the tap does nothing. With one, the dialog is
            // cancelled and type 2 is reported with empty name, id and password.
            holder.ibc_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVoiceBindCameraCallBack != null) {
                        cancelDialog();
                        mVoiceBindCameraCallBack.bindCamera(position, "", "", "", 2);
                    }
                }
            });

            final ViewHolder holder2 = holder;
            // Recycled pages keep their holder, so the old watcher is removed first; otherwise
            // each rebind would stack another watcher on the same field.
            if (holder.pwdWatcher != null) {
                holder.ibc_camera_pwd.removeTextChangedListener(holder.pwdWatcher);
            }
            holder.pwdWatcher = new MyTextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Fewer than six characters disables and greys the bind button: "12345"
                    // disables it, "123456" enables it in blue.
                    if (s.toString().length() < 6) {
                        holder2.ibc_bind_btn.setEnabled(false);
                        holder2.ibc_bind_btn.setBackground(
                                mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
                    } else {
                        holder2.ibc_bind_btn.setEnabled(true);
                        holder2.ibc_bind_btn.setBackground(
                                mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
                    }
                }
            };
            holder.ibc_camera_pwd.addTextChangedListener(holder.pwdWatcher);

            holder.ibc_bind_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mVoiceBindCameraCallBack != null) {
                        // The name is read, trimmed, from the editable field at tap time, so edits
                        // to the default name are kept. The password sent is a fixed string rather
                        // than the password field's text, and the dialog stays open after type 1
                        // is reported.
                        String name = holder2.ibc_camera_name.getText().toString().trim();
                        String pwd = "888888";
                        String uid = uids;
                        // 直接绑定
                        mVoiceBindCameraCallBack.bindCamera(position, name, uid, pwd, 1);
                    }
                }
            });
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Count and items come straight from cameraLists, so they follow a list swapped in by
            // refreshDialog once notifyDataSetChanged runs.
            return cameraLists.size();
        }

        @Override
        public Map<String, Object> getItem(int pos) {
            return cameraLists.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    private class ViewHolder {
        ImageView ibc_exit;
        TextView ibc_uid_tv;

        ImageView ibc_snapshot_iv;

        EditText ibc_camera_name;

        LinearLayout ibc_pwd_linear;
        EditText ibc_camera_pwd;
        MyTextWatcher pwdWatcher;
        TextView tv_pwd_tips;
        Button ibc_bind_btn;
        Button ibc_wifi_btn;
    }

    public void setVoiceBindCameraCallback(VoiceBindCameraCallBack callBack) {
        mVoiceBindCameraCallBack = callBack;
    }

    private String getNum(int tempNum) {
        // Pads to two digits, so 3 gives "03" and 12 gives "12"; the naming loop never passes more
        // than 99.
        if (tempNum > 9) {
            return tempNum + "";
        }
        return "0" + tempNum;
    }

    /**
     * In this dialog type is 1 from the bind button and 2 from the close button, and position is
     * the page's gallery index.
     */
    public interface VoiceBindCameraCallBack {
        void bindCamera(int position, String strName, String strUID, String strPwd, int type);
    }
}

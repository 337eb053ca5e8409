/*
 * Shows a full-screen dialog that pages through a list of found cameras in a gallery, one card per
 * camera, where the user can name the camera, optionally enter a password and ask to bind it
 * through a BindCameraScanCallBack. showDialog supplies the camera maps and display flags, then
 * rebuilds the adapter and the page-indicator dots. onItemSelected copies the selected camera's
 * id, address and port into fields that the card buttons pass to the callback. bindStatus is
 * shared by every card and by bindOver: a progress-button click moves it from INIT to BINDING, and
 * bindOver sets the next state and redraws the cards. A global layout listener moves the gallery
 * when the soft keyboard opens or closes.
 */
package vstc.AKCXKJ.activity.wirelessConfiguration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

import com.common.util.LogUtils;
import com.pay.library.R;

import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.able.BindCameraScanCallBack;
import vstc.AKCXKJ.able.MyTextWatcher;
import vstc.AKCXKJ.activity.addcamera.ScanAddActivity;
import vstc.AKCXKJ.utils.StringUtils;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.widgets.MyGallery;
import vstc.AKCXKJ.widgets.ProgressButton;

/**
 * Each map in cameraLists is read for the keys "cameraid", "camera_addr", "camera_port" (an
 * Integer) and "camera_version", and for an optional "camera_type" holding a
 * ScanAddActivity.DEVICE_CHOICE.
 */
public class BindCameraScanDialog extends Dialog implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "BindCameraDialog";
    private List<Map<String, Object>> cameraLists;
    private BindCameraAdapter bindcameraAdapter;
    private Context mContext;

    private String strDID;

    private MyGallery dbc_gallery;
    private LinearLayout dbc_index_container;

    private BindCameraScanCallBack bindCameraCallBack;
    /**
     * When true, each card shows the password row and its plain bind button starts disabled until
     * six characters are typed.
     */
    private boolean isShowPw = true;
    /**
     * Chooses the card's bind control: true uses the ProgressButton with bindStatus tracking,
     * false uses the plain Button, which calls the callback on every click.
     */
    private boolean isLoadBtn = true;
    /**
     * Total count handed to the ProgressButton in the INIT state; showDialog overwrites the
     * default of 60.
     */
    private int bindTime = 60;
    public enum BIND_STATUS {INIT,BINDING,BINDED}
    /**
     * A bind can start from a progress button only while this is INIT; showDialog resets it on
     * every call.
     */
    private BIND_STATUS bindStatus = BIND_STATUS.INIT;
    /**
     * strIp and strPort come from the camera last reported by onItemSelected; until that runs they
     * hold null and 0, and the buttons pass those values on.
     */
    private String strIp;
    private int strPort;
    private int mCameraType;

    /**
     * Both constructors apply the same full-screen style and window flag and then build the views
     * through intDialog; this one leaves mCameraType at 0.
     */
    public BindCameraScanDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = context;
        intDialog();
    }

    public BindCameraScanDialog(Context context, int type) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = context;
        mCameraType = type;
        intDialog();
    }

    private void intDialog() {
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_camera);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1f;
        setCanceledOnTouchOutside(false);
        // Views must be looked up first, because initListener and the keyboard listener in topUp
        // both use dbc_gallery.
        initViews();
        initValues();
        initListener();
        topUp();



    }

    private void initViews() {
        dbc_gallery = (MyGallery) findViewById(vstc.AKCXKJ.client.R.id.dbc_gallery);
        dbc_index_container = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.dbc_index_container);
    }

    private void initListener() {
        dbc_gallery.setOnItemSelectedListener(this);
    }

    private void initValues() {
    }

    /**
     * rootView可视区域的高度
     */
    int rootViewVisibleHeight;
    /**
     * Pixel size of the dp dimension resource, set in topUp and multiplied by 110 or 130 to get
     * the gallery's top margin.
     */
    float dp;
    /**
     * Decor view of the dialog window; its layout changes show when the visible area shrinks or
     * grows.
     */
    View rootView;

    /**
     * 监听键盘的弹起与收回，并调整画廊的上边距
     */
    public void topUp() {
        LogUtils.i("监听键盘");
        dp=  mContext.getResources().getDimension(com.vstc.meiqia.R.dimen.dp);
        rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //获取当前界面可视部分
                        Rect r = new Rect();
                        // Fills r with the part of the window not covered by system UI such as the
                        // soft keyboard.
                        rootView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();

                        // The first layout pass only stores the baseline height and changes
                        // nothing.
                        if (rootViewVisibleHeight == 0) {
                            //第一次记录键盘未弹起时的可视高度
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        //如果两次的可视高度没有变化，直接返回；
                        if (rootViewVisibleHeight == visibleHeight) {
                            return;
                        }
                        // 可视高度变小一定程度，说明键盘弹出
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            LogUtils.i("弹出");
                            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) dbc_gallery.getLayoutParams();
                            params5.setMargins(0,(int)(110*dp),0,0);
                            dbc_gallery.setLayoutParams(params5);
                            rootViewVisibleHeight = visibleHeight;

                            return;
                        }
                        // 可视高度变大一定程度，说明键盘收回
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            LogUtils.i("关闭");
                            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) dbc_gallery.getLayoutParams();
                            params5.setMargins(0,(int)(130*dp),0,0);
                            dbc_gallery.setLayoutParams(params5);
                            rootViewVisibleHeight = visibleHeight;

                            return;
                        }
                    }
                });

    }

    /**
     * Enter is consumed and only hides the soft keyboard, so it never reaches the focused field;
     * every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Every touch, taps on the EditTexts included, first hides the soft keyboard when the input
     * method is active, then is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager imm;
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The first branch shows the dialog and switches off the gallery's fading edges; both branches
     * replace the list and create a new adapter so every card is rebuilt with the new flags, and
     * the dots are rebuilt after the adapter is set.
     */
    public synchronized void showDialog(List<Map<String, Object>> carmeralists, boolean isShowPw, boolean isLoadBtn,int bindTime) {
        this.isShowPw = isShowPw;
        this.isLoadBtn = isLoadBtn;
        this.bindTime=bindTime;
        // A new batch starts unbound, so progress buttons show the bind-now text and the new
        // bindTime again.
        bindStatus = BIND_STATUS.INIT;
        if (!isShowing()) {
            show();
            cameraLists = carmeralists;
            bindcameraAdapter = new BindCameraAdapter(mContext);
            dbc_gallery.setVerticalFadingEdgeEnabled(false);
            dbc_gallery.setHorizontalFadingEdgeEnabled(false);
            dbc_gallery.setAdapter(bindcameraAdapter);

            pointSetting();
        } else {
            cameraLists = carmeralists;
            bindcameraAdapter = new BindCameraAdapter(mContext);
            dbc_gallery.setAdapter(bindcameraAdapter);

            pointSetting();

        }

    }

    /**
     * Adds one dot per camera only when there are two or more; with zero or one camera the
     * container stays empty. The first dot starts selected to match the gallery's starting
     * position 0.
     */
    private void pointSetting() {
        dbc_index_container.removeAllViews();
        if (cameraLists.size() > 1) {
            for (int i = 0; i < cameraLists.size(); i++) {
                ImageView pointview = new ImageView(mContext);
                pointview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                pointview.setPadding(8, 8, 8, 8);

                pointview
                        .setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);
                if (i == 0) {
                    pointview.setSelected(true);
                } else {
                    pointview.setSelected(false);
                }
                dbc_index_container.addView(pointview);
            }
        }
    }

    /**
     * Reads the dialog's cameraLists field on every call instead of keeping its own list, and
     * shares bindStatus and the flags with the dialog.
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
        public Map<String, Object> getItem(int arg0) {
            return cameraLists.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the item id.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A view is inflated and its children are looked up once; recycled views reuse the
            // holder stored in the tag. The wifi button is hidden only here, and recycled views
            // keep that state.
            if (convertView == null) {
                convertView = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_camera_scan, null);
                holder = new ViewHolder();
                holder.ibc_title_tv = (TextView) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_title_tv);
                holder.ibc_exit = (ImageView) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_exit);
                holder.ibc_snapshot_iv = (ImageView) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_snapshot_iv);
                holder.ibc_uid_tv = (TextView) convertView.findViewById(vstc.AKCXKJ.client.R.id.uid_tip_tv);
                holder.ibc_bind_btn = (Button) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_bind_btn);
                holder.ibc_bind_load_btn = (ProgressButton) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_bind_load_btn);
                holder.ibc_camera_pwd = (EditText) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_pwd);
                holder.ibc_camera_name = (EditText) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_name);
                holder.ibc_pwd_linear = (LinearLayout) convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_pwd_linear);
                convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_wifi_btn).setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String dtyp = (String) cameraLists.get(position).get("camera_version");
            final String did = (String) cameraLists.get(position).get("cameraid");



            // A DEVICE_CHOICE of g4 takes its name from StringUtils.getBmwName; other types and
            // maps without "camera_type" get the dmcamera string. All three branches use the same
            // icon.
            if(cameraLists.get(position).containsKey("camera_type")){
                if(((ScanAddActivity.DEVICE_CHOICE) cameraLists.get(position).get("camera_type")) == ScanAddActivity.DEVICE_CHOICE.g4){
                    String carmName = StringUtils.getBmwName(getContext());
                    holder.ibc_camera_name.setText(carmName);
                    holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon1);
                }else {
                    holder.ibc_camera_name.setText(com.common.R.string.dmcamera);
                    holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon1);
                }
            }else {
                holder.ibc_camera_name.setText(com.common.R.string.dmcamera);
                holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon1);
            }

            // Puts the cursor after the trimmed text, so it lands before any trailing spaces the
            // name may have.
            holder.ibc_camera_name.setSelection(holder.ibc_camera_name.getText().toString().trim().length());
            // The string resource is formatted with the camera id.
            holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), did));
            // Exit closes the dialog and reports the camera with an empty name and password, flag
            // false and mode 0; if no callback is set the click does nothing and the dialog stays
            // open.
            holder.ibc_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bindCameraCallBack != null) {
                        cancelDialog();
                        bindCameraCallBack.bindCamera(position, "", did, strIp, strPort, "", false, 0);
                    }
                }
            });
            if (isShowPw) {
                holder.ibc_pwd_linear.setVisibility(View.VISIBLE);
                holder.ibc_camera_pwd.setVisibility(View.VISIBLE);
                holder.ibc_bind_btn.setEnabled(false);
                holder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
            } else {
                holder.ibc_pwd_linear.setVisibility(View.GONE);
                holder.ibc_camera_pwd.setVisibility(View.GONE);
                holder.ibc_bind_btn.setEnabled(true);
                holder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
            }
            // Enables the plain button at six or more characters, counted before trimming; the
            // click handlers trim first, so "abc   " enables the button but the click still shows
            // the short-password toast.
            holder.ibc_camera_pwd.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // 密码少于6位时禁用绑定按钮
                    if (editable.toString().length() < 6) {
                        holder.ibc_bind_btn.setEnabled(false);
                        holder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
                    } else {
                        holder.ibc_bind_btn.setEnabled(true);
                        holder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
                    }
                }
            });
            // In the progress-button path the INIT state sets the three texts and the bindTime
            // count, BINDED calls onFinish, and BINDING leaves the button as it is.
            if (isLoadBtn) {
                holder.ibc_bind_btn.setVisibility(View.GONE);
                holder.ibc_bind_load_btn.setVisibility(View.VISIBLE);
                if(bindStatus == BIND_STATUS.INIT) {
                    holder.ibc_bind_load_btn.setDetails(mContext.getResources().getString(com.common.R.string.bind_now),
                            mContext.getResources().getString(com.common.R.string.under_binding),
                            mContext.getResources().getString(com.common.R.string.under_binding), false);
                    holder.ibc_bind_load_btn.setTotalCount(bindTime);
                }else if (bindStatus == BIND_STATUS.BINDED) {
                    holder.ibc_bind_load_btn.onFinish();
                }
                holder.ibc_bind_load_btn.setOnButtonClickCall(new ProgressButton.OnButtonClickCall() {
                    @Override
                    public void onClick(View v) {
                        String camera_name = holder.ibc_camera_name.getText().toString().trim();
                        // isShown is false when the password field or its row is hidden, as when
                        // isShowPw is false; that case sends the fixed literal as the password
                        // with mode 1, and the typed password is sent with mode 2.
                        if (!holder.ibc_camera_pwd.isShown()) {
                                // Only INIT starts a bind, so more clicks while BINDING or BINDED
                                // do nothing; the status and onStart change even when no callback
                                // is set.
                                if (bindStatus == BIND_STATUS.INIT) {
                                    bindStatus = BIND_STATUS.BINDING;
                                    holder.ibc_bind_load_btn.onStart();
                                if (bindCameraCallBack != null) {
                                    bindCameraCallBack
                                            .bindCamera(position, camera_name, did,strIp,strPort, "888888", true,1);
                                }
                            }
                        } else {
                            String pwd_str = holder.ibc_camera_pwd.getText().toString().trim();
                            // The trimmed password must have at least six characters, otherwise
                            // only the toast is shown and bindStatus stays unchanged.
                            if (pwd_str != null && pwd_str.length() >= 6) {
                                    if (bindStatus == BIND_STATUS.INIT) {
                                        bindStatus = BIND_STATUS.BINDING;
                                        holder.ibc_bind_load_btn.onStart();
                                    if (bindCameraCallBack != null) {
                                        bindCameraCallBack.bindCamera(position, camera_name, did,strIp,strPort,
                                                pwd_str, true,2);
                                    }
                                }
                            } else {
                                ToastUtils.showToast(getContext(), getContext().getString(com.common.R.string.shortpwd), 1);
                            }
                        }
                    }
                });
            } else {
                // The plain button has no bindStatus guard: each click with a callback set calls
                // bindCamera with flag false.
                holder.ibc_bind_btn.setVisibility(View.VISIBLE);
                holder.ibc_bind_load_btn.setVisibility(View.GONE);
                holder.ibc_bind_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bindCameraCallBack != null) {
                            String camera_name = holder.ibc_camera_name.getText().toString().trim();
                            if (!holder.ibc_camera_pwd.isShown()) {
                                bindCameraCallBack
                                        .bindCamera(position, camera_name, did,strIp,strPort, "888888", false,1);
                            } else {
                                String pwd_str = holder.ibc_camera_pwd.getText().toString().trim();
                                if (pwd_str != null && pwd_str.length() >= 6) {
                                    bindCameraCallBack.bindCamera(position, camera_name, did,strIp,strPort,
                                            pwd_str, false,2);
                                } else {
                                    ToastUtils.showToast(getContext(), getContext().getString(com.common.R.string.shortpwd), 1);
                                }
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        public TextView ibc_title_tv;
        public ImageView ibc_exit;
        public ImageView ibc_snapshot_iv;
        public TextView ibc_uid_tv;
        public Button ibc_bind_btn;
        public ProgressButton ibc_bind_load_btn;
        public EditText ibc_camera_pwd;
        public EditText ibc_camera_name;
        public LinearLayout ibc_pwd_linear;
    }

    /**
     * Stores the given status for all cards and redraws them, so BINDED makes each progress button
     * call onFinish and INIT restores the bind-now state.
     */
    public void bindOver(BIND_STATUS isok){
        bindStatus = isok;
        if (bindcameraAdapter!=null){
            bindcameraAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Cancels only while showing, so a call on a hidden dialog does nothing.
     */
    public void cancelDialog() {
        if (isShowing()) {
            cancel();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // camera_port is unboxed from an Integer, so a map without that key, or with a non-Integer
        // value, throws here.
        strDID = (String) cameraLists.get(position).get("cameraid");
        strIp = (String) cameraLists.get(position).get("camera_addr");
        strPort = (Integer) cameraLists.get(position).get("camera_port");
        // With one camera there are no dots, so size is 0 and the loop does nothing; otherwise
        // only the dot at the selected position is marked.
        int size = dbc_index_container.getChildCount();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                dbc_index_container.getChildAt(i).setSelected(true);
            } else {
                dbc_index_container.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Without a callback the exit and bind buttons send nothing; only the progress button's status
     * and animation still change.
     */
    public void setBindCameraCallback(BindCameraScanCallBack bindCameraCallBack) {
        this.bindCameraCallBack = bindCameraCallBack;
    }
}

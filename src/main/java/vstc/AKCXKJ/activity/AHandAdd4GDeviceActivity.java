/*
 * Adds a 4G camera by hand: the user types or receives an ID, password and nickname, and the
 * activity checks them and asks DualauthenticationManager to connect. onCreate binds the manager's
 * service, reads the intent extras and pre-fills the fields. Pressing Add runs CheckCameraInfo and
 * then the checks in startAddCamera, saves resultName, resultUid and resultPwd, and calls
 * startCameraConnect. The answer comes back through msgCallBack into addCamera4G, which stores the
 * camera locally, broadcasts it inside the app and returns home. The service is bound in onCreate
 * and unbound in onDestroy, so every manager call falls between the two.
 */
package vstc.AKCXKJ.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.common.view.dialog.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.activity.addcamera.HandaddInstructionActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.dialog.CustomProgressDialog;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationManager;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.mk.dualauthentication.crl.VuidUtils;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationDescriptionNewDialog;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationMinorDialog;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.StringUtils;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utils.ToastUtils;

/**
 * The activity handles its own clicks and the progress dialog's timeout. reqSuccess and reqFail
 * answer the reqPermission calls made for the scan button, and a failed request closes the screen.
 */
public class AHandAdd4GDeviceActivity extends GlobalActivity implements View.OnClickListener, CustomProgressDialog.OnTimeOutListener {
    private static final String TAG = "AHandAddCameraActivity";
    private String name;
    private EditText et_name, et_pwd, et_did;
    private Context mContext;
    private RelativeLayout back;
    private Button ok;
    private Button scan;
    /**
     * Shown while the connection runs. It is closed by addCamera4G or by the major-password path,
     * because onTimeOut does nothing itself.
     */
    private CustomProgressDialog cProgressDialog;
    private int guide_show_flag;
    private Intent data;
    private int mCameraType;
    private String did;
    /**
     * The default is 1, which shows the scan button. With 2 the button is hidden, and a duplicate
     * ID sends the user straight home.
     */
    private int add_way;
    private String cameraNickName;
    /**
     * resultName, resultUid and resultPwd are set in startAddCamera just before connecting.
     * msgCallBack reads resultName and resultPwd later, when the asynchronous result arrives.
     */
    private String resultName;
    private String resultUid;
    private String resultPwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handadd_4g);
        mContext = this;
        // Bound first, before startCameraConnect can use the manager.
        DualauthenticationManager.getInstance().msgBindService(mContext);//绑定
        initViews();
        // Runs after initViews, because it changes the visibility of the scan button that
        // initViews looks up.
        initValues();
        getDataFrom();
        initListener();
    }

    private void initViews() {
        scan = (Button) findViewById(R.id.two_code);
        // The timeout is 120 * 1000 = 120000 ms, with this activity as the listener.
        cProgressDialog = CustomProgressDialog.createDialog(mContext, 120 * 1000, this);
        et_name = (EditText) findViewById(R.id.editDevName);//摄像机昵称
        et_pwd = (EditText) findViewById(R.id.editPwd);
        et_did = (EditText) findViewById(R.id.editDID);
        back = (RelativeLayout) findViewById(com.pay.library.R.id.back);
        back.setOnClickListener(this);
        ok = (Button) findViewById(R.id.btnAdd);
        ok.setOnClickListener(this);
        scan.setOnClickListener(this);
    }

    private void initValues() {
        Intent intent = getIntent();
        mCameraType = intent.getIntExtra("camera_type", 0);
        guide_show_flag = intent.getIntExtra("guide_show_flag", 0);
        add_way = intent.getIntExtra("add_way", 1);
        if (add_way == 1) {
            scan.setVisibility(View.VISIBLE);
        } else {
            scan.setVisibility(View.GONE);
        }
    }

    private void getDataFrom() {
        Intent intent = getIntent();
        cameraNickName = intent.getStringExtra("name");
        did = intent.getStringExtra("did");
        // For a well-formed UID, the name takes the first free two-digit suffix. If camera_4g+"01"
        // and "02" already exist, i=3 gives "03". If all 99 names are taken, the bare string is
        // kept.
        if (did != null && !did.equals("") && StringUtils.uidFormat(did)) {
            et_did.setText(did);
            name = getString(com.vstc.meiqia.R.string.camera_4g);
            for (int i = 1; i < 100; i++) {
                if (!LocalCameraData.getCameraSameName(getString(com.vstc.meiqia.R.string.camera_4g) + (i > 9 ? i + "" : "0" + i)))//防止摄像机名称重复
                {
                    name = getString(com.vstc.meiqia.R.string.camera_4g) + (i > 9 ? i + "" : "0" + i);
                    break;
                }
            }
            et_name.setText(name);
        } else if (did != null && (did.startsWith("{") || did.contains("{"))) {
            try {
                JSONObject object = new JSONObject(did);
                String wifi = object.optString("WiFi");
                String dt = object.optString("DT");
                String uid = object.optString("ID");
                et_did.setText(uid);
                name = getString(com.vstc.meiqia.R.string.camera_4g);
                for (int i = 1; i < 100; i++) {
                    if (!LocalCameraData.getCameraSameName(getString(com.vstc.meiqia.R.string.camera_4g) + i))//防止摄像机名称重复
                    {
                        name = getString(com.vstc.meiqia.R.string.camera_4g) + i;
                        break;
                    }
                }
                et_name.setText(name);
                if (did != null) {
                    did = did.toUpperCase();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A VUID takes the five-argument resetPPPP. Any other ID takes the three-argument form. Both
     * register a new msgCallBack through setUid, which gets the result later.
     */
    private void startCameraConnect(String resultUid, String resultPwd) {
        if (VuidUtils.isVuid(resultUid)) {
            DualauthenticationManager.getInstance().checkBind()
                    .setUid(resultUid, 61, new msgCallBack())
                    .resetPPPP(mContext, "0", resultPwd, resultUid, 0);
        } else {
            DualauthenticationManager.getInstance().checkBind()
                    .setUid(resultUid, 61, new msgCallBack())
                    .resetPPPP(mContext, resultUid, resultPwd);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.pay.library.R.id.back) {
            finish();
        } else if (id == R.id.ahc_guide_h5_tv) {
            startActivity(new Intent(mContext, HandaddInstructionActivity.class));
        } else if (id == R.id.btnAdd) {
            // CheckCameraInfo must pass before any further check runs. The model "DB1-4G" is saved
            // under the typed ID before the add starts.
            String did1 = et_did.getText().toString().trim();
            if (LocalCameraData.CheckCameraInfo(did1)) {
                MySharedPreferenceUtil.saveModel(mContext, did1, "DB1-4G");
                startAddCamera();
            } else {
                // Closing this hint dialog does nothing, so the user stays on the form.
                new CommonDialog(mContext, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                    }
                }).setContent(getString(com.common.R.string.dualauthentication_user_hint1)).show();
            }
        } else if (id == R.id.two_code) {
            // A true result from either reqPermission call stops here, before the scanner opens.
            if (reqPermission("custom_camera_mix")) {
                return;
            }
            if (reqPermission("location_auto")) {
                return;
            }
            // The typed nickname goes to the scanner, and this screen then finishes.
            cameraNickName = et_name.getText().toString().trim();
            Intent intent = new Intent(this, ATwoDimensionCodeScanActivity.class);
            intent.putExtra("cameraNickName", cameraNickName);
            intent.putExtra("is4G", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void reqFail() {
        finish();
    }

    /**
     * Only the first failing check shows a toast, in this order: the 64-camera limit, empty name,
     * empty ID, empty password, duplicate ID, then ID format. Connecting starts only if every
     * check passes.
     */
    private void startAddCamera() {
        String name = et_name.getText().toString().trim();
        String did = et_did.getText().toString().trim();
        // trim() never returns null, so the upper-casing always runs.
        if (did != null) {
            did = did.toUpperCase();
        }
        String pwd = et_pwd.getText().toString().trim();
        LogTools.debug("camera_config", "name=" + this.name + ", uid=" + did);
        // A size of 64 or more blocks the add, so 64 cameras is the most allowed.
        if (LocalCameraData.listItems.size() >= 64) {
            ToastUtils.showToast(mContext, getString(com.common.R.string.add_camera_more64));
        } else if (name.length() == 0) {
            ToastUtils.showToast(mContext, getString(com.common.R.string.input_camera_name));
        } else if (did.length() == 0) {
            ToastUtils.showToast(mContext, getString(com.common.R.string.input_camera_id));
        } else if (pwd.length() == 0) {
            ToastUtils.showToast(mContext, getString(com.common.R.string.pwd_no_empty));
        } else if (!LocalCameraData.CheckCameraID(getUID(did))) {
            ToastUtils.showToast(mContext, getString(com.common.R.string.add_netcamera_isexists));
            if (add_way == 2) {
                BaseApplication.getInstance().backHome(AHandAdd4GDeviceActivity.this);
            }
        } else if (!StringUtils.uidFormat(did) && !VuidUtils.isVuid(did)) {
            ToastUtils.showToast(mContext, getString(com.common.R.string.uid_format_error));
        } else {
            cProgressDialog.show();
            // The timeout is set again each time the dialog is shown.
            cProgressDialog.setTimeOut(120 * 1000, null);
            resultName = name;
            // The stripped ID is the one connected and stored. For example, "AB-12 34" becomes
            // "AB1234".
            resultUid = getUID(did);
            resultPwd = pwd;
            startCameraConnect(resultUid, resultPwd);//操作摄像机连接
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the service bound in onCreate. A dialog still showing is dismissed so it is not
        // left on a destroyed activity.
        DualauthenticationManager.getInstance().msgUnBindService(mContext);
        if (cProgressDialog != null && cProgressDialog.isShowing()) {
            cProgressDialog.dismiss();
        }
    }

    @Override
    public void onTimeOut(Dialog dialog) {
    }

    /**
     * Builds a new string from every character except the two separators. An empty input gives an
     * empty string, and a null input throws NullPointerException at length().
     */
    public String getUID(String sUID) {
        String s = new String();

        // drop '-' and ' ' separators
        for (int i = 0; i < sUID.length(); i++) {
            if (sUID.charAt(i) == 45 || sUID.charAt(i) == 32) {
                continue;
            }
            s = s + sUID.charAt(i);
        }
        return s;
    }

    /**
     * Maps each manager result to a UI step, posting UI work through runOnUiThread. A major
     * password error keeps the user on the form. Success adds the camera as verified. no_support,
     * offline, invalid and timeOut all add it as unverified with the typed password.
     */
    class msgCallBack implements DualauthenticationManager.dualauthenticationCallBack {
        @Override
        public void resultCallBack(DualauthenticationManager.DUALAUTHENTICATION_STATUS status, String uid, String pwd) {
            // The dialog is cancelled and a toast shows, so the user can correct the password and
            // press Add again.
            if (status == DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_major_pwd_error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cProgressDialog.cancel();
                        ToastUtils.showCustomToast(mContext, mContext.getResources().getString(com.common.R.string.dualauthentication_major_hint_pwd_error), 500);
                    }
                });
            } else if (status == DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_minor_pwd_error) {
                // A minor password error looks up the managing user. A name is shown only when a
                // non-empty userid comes back; an empty one is answered as a major password error.
                DualauthenticationUtils.checkMinorUserAdd(MySharedPreferenceUtil.getString(mContext, "userid", ""), "", uid, "888888", new DualauthenticationUtils.callBackGetManagerUserid() {
                    @Override
                    public void CallbackUserid(final String userid) {
                        if (userid.length() > 0) {
                            DualauthenticationUtils.getUserInfo(userid, new DualauthenticationUtils
                                    .callBackGetUserName() {
                                @Override
                                public void CallbackUserName(final String name, final String avatar) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cProgressDialog.cancel();
                                            // Shows the managing user's name and avatar. The
                                            // dialog's onFinsh does nothing, so the user stays on
                                            // this screen.
                                            new DualAuthenticationMinorDialog(mContext, name, avatar, new DualAuthenticationMinorDialog.onSelectListennner() {
                                                @Override
                                                public void onFinsh(int mSelectIndex) {


                                                }
                                            }).showDialog();
                                        }
                                    });
                                }
                            });
                        } else {
                            // This re-enters resultCallBack on the same instance, so the
                            // major-error toast and dialog cancel are reused.
                            msgCallBack.this.resultCallBack(DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_major_pwd_error, uid, pwd);
                        }
                    }
                });



            } else if (status == DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_status_success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success uses the password returned by the callback, not resultPwd.
                        addCamera4G(resultName, uid, pwd, true);
                    }
                });

            } else if (status == DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_no_support) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no support, the camera is still added, as unverified and with the
                        // typed password.
                        addCamera4G(resultName, uid, resultPwd, false);
                    }
                });

            }


        }

        @Override
        public void offline(String uid) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // offline, invalid and timeOut take this same path, each using the uid given
                    // by the callback.
                    addCamera4G(resultName, uid, resultPwd, false);
                }
            });

        }

        @Override
        public void invalid(String uid) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addCamera4G(resultName, uid, resultPwd, false);
                }
            });
        }

        @Override
        public void timeOut(String uid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addCamera4G(resultName, uid, resultPwd, false);
                }
            });

        }

        @Override
        public void saveTempUidTime(String uid, String pwd, long time) {
        }
    }

    @Override
    public void reqSuccess() {

    }

    /**
     * The dialog is always dismissed on the main thread first. Success stores the camera with
     * status 2 and config status 1, broadcasts camera_state 2 with major permission and dual
     * status 1, and goes home after the description dialog closes. The other path stores status 0,
     * broadcasts general permission with dual status -1 and no camera_state, and goes home at
     * once.
     */
    private void addCamera4G(String cameraName, String cameraId, String pwd, boolean issuccess) {

        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (cProgressDialog != null && cProgressDialog.isShowing()) {
                    cProgressDialog.dismiss();
                }
            }
        });
        if (issuccess) {
            Intent intent = null;
            intent = new Intent();
            intent.setAction("object.ipcam.client.camerainforeceiver");// 客户端存储摄像机
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("camera_option", 1);
            intent.putExtra("camera_name", cameraName);
            intent.putExtra("cameraid", cameraId);
            intent.putExtra("camera_user", "admin");// 添加摄像机时，只做管理员
            // The config status and the local record are written before the broadcast, so both
            // already exist when receivers run.
            DualauthenticationData.getInstance().putCameraConfigStatus(cameraId, 1);
            LocalCameraData.newAddCamera(cameraName, cameraId, "admin", pwd);//先存储 到  客户端
            LocalCameraData.upDateCameraStatus(cameraId, 2);
            intent.putExtra("camera_pwd", pwd);
            intent.putExtra("camera_state", 2);
            intent.putExtra("camera_permission", "camera_major");
            intent.putExtra("camera_dualauthentication_status", 1);
            mContext.sendBroadcast(intent); // 发送广播 保存摄像机信息
            ThreadUtils.getIns().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    new DualAuthenticationDescriptionNewDialog(AHandAdd4GDeviceActivity.this, cameraName, new DualAuthenticationDescriptionNewDialog.onSelectListennner() {
                        @Override
                        public void onFinsh(int mSelectIndex) {
                            // On success, home is reached only after the user closes the
                            // description dialog.
                            goHome(1);
                        }
                    }).showDialog();
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setAction("object.ipcam.client.camerainforeceiver");// 客户端存储摄像机
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("camera_option", 1);
            LocalCameraData.newAddCamera(cameraName, cameraId, "admin", pwd);//先存储 到  客户端
            // An unverified camera is stored with status 0, not the 2 used on success.
            LocalCameraData.upDateCameraStatus(cameraId, 0);
            intent.putExtra("camera_name", cameraName);
            intent.putExtra("cameraid", cameraId);
            intent.putExtra("camera_user", "admin");// 添加摄像机时，只做管理员
            intent.putExtra("camera_pwd", pwd);
            intent.putExtra("camera_permission", "camera_general");
            intent.putExtra("camera_dualauthentication_status", -1);
            // Sent through the activity itself, which is the same object as mContext.
            sendBroadcast(intent);
            goHome(1);
        }
    }

    /**
     * Both add paths end here and leave this screen through BaseApplication.backHome.
     */
    private void goHome(int status) {
        BaseApplication.getInstance().backHome(AHandAdd4GDeviceActivity.this);
    }

    private void initListener() {
    }

}

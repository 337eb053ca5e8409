/*
 * Shows a non-cancellable dialog for a camera that rejected its password or is offline, and passes
 * the user's choice back to the target fragment. A factory method sets the state. onCreateView
 * inflates one of two layouts, and in the offline case it picks hints and buttons from the stored
 * model and firmware version for the uid. A result is delivered as an Intent straight to the
 * target fragment's onActivityResult with its request code, after which the dialog dismisses
 * itself. The static getters read the extras back.
 */
package vstc.AKCXKJ.mk.widgts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mk.dualauthentication.ap.ApManager;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.utilss.SystemVer;

public class CameraStateDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Keys for the result Intent; callers read them through getIntentExtraPassword and
     * getIntentExtraOffline rather than by string.
     */
    private static final String EXTRA_PASSWORD = "vstc.AKCXKJ.mk.widgts.password";
    private static final String EXTRA_OFFLINE = "vstc.AKCXKJ.mk.widgts.offline";
    private static final String KEY_STATE = "vstc.AKCXKJ.mk.widgts.state";
    private static final String KEY_UID = "vstc.AKCXKJ.mk.widgts.uid";

    private enum STATE {WRONG_PASSWORD, NOT_ONLINE}

    /**
     * State and uid are held in fields, not in arguments. They are kept in the saved instance state
     * so that a fragment recreated by the system restores them.
     */
    private STATE mSTATE = STATE.WRONG_PASSWORD;
    /**
     * Set only in the WRONG_PASSWORD layout; onClick hides the keyboard only when this is
     * non-null.
     */
    private EditText mEditText;
    private String uid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A fragment recreated by the system is built with the no-argument constructor, so
            // these restored values replace the defaults the factory setters would otherwise have
            // provided.
            mSTATE = (STATE) savedInstanceState.getSerializable(KEY_STATE);
            uid = savedInstanceState.getString(KEY_UID);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_STATE, mSTATE);
        outState.putString(KEY_UID, uid);
    }

    /**
     * No uid is set, because the entered password is the only result this dialog returns.
     */
    public static CameraStateDialogFragment newCameraWrongPasswordDialog() {
        CameraStateDialogFragment fragment = new CameraStateDialogFragment();
        fragment.setSTATE(STATE.WRONG_PASSWORD);
        return fragment;
    }

    /**
     * The device id is used later by onCreateView to look up the stored model and firmware
     * version.
     */
    public static CameraStateDialogFragment newCameraNotOnlineDialog(String did) {
        CameraStateDialogFragment fragment = new CameraStateDialogFragment();
        fragment.setSTATE(STATE.NOT_ONLINE);
        fragment.setUid(did);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before the content is attached. With cancel disabled for
        // both the back key and outside touches, the dialog closes only through its own buttons.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        View view = null;
        if (mSTATE == STATE.WRONG_PASSWORD) {
            view = inflater.inflate(R.layout.dialog_fragment_wrong_password, null);
            mEditText = (EditText) view.findViewById(R.id.passward_ed);
            view.findViewById(R.id.passward_sub_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String passward = mEditText.getText().toString();
                    // An empty field shows a toast and keeps the dialog open; any non-empty text
                    // is sent exactly as typed.
                    if (passward.equals("")) {
                        ToastUtils.showToast(getContext(), getResources().getString(com.common.R.string.pwdempty));
                        return;
                    }
                    sendResult(passward);
                }
            });
        } else if (mSTATE == STATE.NOT_ONLINE) {
            view = inflater.inflate(R.layout.dialog_fragment_no_online, null);
            LinearLayout ll_common = (LinearLayout) view.findViewById(R.id.ll_common);
            TextView tv_pwd_hint1 = (TextView) view.findViewById(R.id.tv_pwd_hint1);
            TextView tv_pwd_hint2 = (TextView) view.findViewById(R.id.tv_pwd_hint2);
            TextView tv_pwd_hint3 = (TextView) view.findViewById(R.id.tv_pwd_hint3);
            TextView tv_pwd_hint4 = (TextView) view.findViewById(R.id.tv_pwd_hint4);
            LinearLayout ll_voice = (LinearLayout) view.findViewById(R.id.ll_voice);
            TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
            boolean ssidDevice = ApManager.getInstance().getVoiceDevice(getContext(), uid, false);
            LogTools.debug("common","offline：get voice device did="+uid+", status="+ssidDevice);
            // The voice layout is used when the stored model is "DB1" or when either SystemVer
            // check passes on the firmware version; the common hint block is hidden in that case.
            if (MySharedPreferenceUtil.getModel(getContext(), uid).equals("DB1") || SystemVer.isBMW(getSystemVer(uid)) || SystemVer.isVO5(SystemVer.getSystemVer(getContext(), uid))) {
                ll_common.setVisibility(View.GONE);
                ll_voice.setVisibility(View.VISIBLE);
                if (uid != null && uid.length() > 0) {
                    // Shows the first run of digits from the uid after "@MC-". For example, uid
                    // "ABCD123456EFGHI" gives "@MC-123456", and a uid with no digits gives just
                    // "@MC-".
                    String tempUid = HasDigitResult(uid);
                    tv_info.setText(String.format(getResources().getString(com.common.R.string.voicerecog_offline_dialog_hint), "@MC-" + tempUid));
                } else {
                    tv_info.setText(String.format(getResources().getString(com.common.R.string.voicerecog_offline_dialog_hint), "@MC-xxxxxx"));
                }
                if (view != null) {
                    // tv_mode sends offline value 1 and tv_freash sends 2; each dismisses only
                    // after a target fragment has received the result.
                    view.findViewById(R.id.tv_mode).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendResultOfflineAp();
                        }
                    });

                    view.findViewById(R.id.tv_freash).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendResultOfflineFresh();
                        }
                    });
                }
            } else {
                if (uid != null && uid.length() > 0) {
                    // A device counts as 4G when "DB1-4G" is stored as its model or low-power
                    // model, or when SystemVer.isBMG passes on the firmware version; it gets four
                    // hints and loses its close button.
                    if (MySharedPreferenceUtil.getModel(getContext(), uid).equals("DB1-4G")  || MySharedPreferenceUtil.getLowerPowerModel(getContext(), uid).equals("DB1-4G") || SystemVer.isBMG(getSystemVer(uid))) {
                        tv_pwd_hint3.setVisibility(View.VISIBLE);
                        tv_pwd_hint4.setVisibility(View.VISIBLE);
                        tv_pwd_hint1.setText(com.common.R.string.dialogfragment_no_online_4g_tip1);
                        tv_pwd_hint2.setText(com.common.R.string.dialogfragment_no_online_4g_tip2);
                        tv_pwd_hint3.setText(com.common.R.string.dialogfragment_no_online_4g_tip3);
                        tv_pwd_hint4.setText(com.common.R.string.dialogfragment_no_online_4g_tip4);
                        view.findViewById(R.id.close_btn).setVisibility(View.GONE);

                        if (view != null) {
                            // In both uid branches, tv_mode_4g sends offline value 2, while
                            // tv_freash_4g only dismisses and returns no result.
                            view.findViewById(R.id.tv_mode_4g).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sendResultOfflineFresh();
                                }
                            });

                            view.findViewById(R.id.tv_freash_4g).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismiss();
                                }
                            });
                        }

                    }else {
                        // Devices that are not 4G get three try-again hints, and their close
                        // button is also hidden.
                        tv_pwd_hint3.setVisibility(View.VISIBLE);
                        tv_pwd_hint1.setText(com.common.R.string.dialogfragment_no_online_try_tip1);
                        tv_pwd_hint2.setText(com.common.R.string.dialogfragment_no_online_try_tip2);
                        tv_pwd_hint3.setText(com.common.R.string.dialogfragment_no_online_try_tip3);

                        if (view != null) {
                            view.findViewById(R.id.close_btn).setVisibility(View.GONE);
                            view.findViewById(R.id.tv_mode_4g).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sendResultOfflineFresh();
                                }
                            });

                            view.findViewById(R.id.tv_freash_4g).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismiss();
                                }
                            });
                        }

                    }
                }else {
                    // Without a uid, only the hint texts change and close_btn stays visible.
                    tv_pwd_hint3.setVisibility(View.VISIBLE);
                    tv_pwd_hint1.setText(com.common.R.string.dialogfragment_no_online_try_tip1);
                    tv_pwd_hint2.setText(com.common.R.string.dialogfragment_no_online_try_tip2);
                    tv_pwd_hint3.setText(com.common.R.string.dialogfragment_no_online_try_tip3);
                }
            }
        }
        if (view != null) {
            // Every layout gets this listener, including ones where close_btn was hidden above;
            // closing this way sends no result to the target.
            view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // A tap anywhere on the root view goes to onClick, which hides the soft keyboard for
            // the password field.
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sets the width on every start to 85% of the screen width; on a 1080 px screen that is
        // (int)(1080 * 0.85) = 918 px. The height keeps the window's own value.
        attributes.width = (int) (dm.widthPixels * 0.85);
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        if (mEditText != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only while it is serving the password field.
            if (im.isActive(mEditText)) {
                im.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    private void sendResult(String pwd) {
        // Without a target fragment the result has nowhere to go, so the dialog stays open; the
        // two offline senders behave the same way.
        Fragment fragmentMentionable = getTargetFragment();
        if (fragmentMentionable == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PASSWORD, pwd);
        // Calls the target's onActivityResult directly rather than routing through an Activity,
        // then dismisses.
        fragmentMentionable.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    private void sendResultOfflineAp() {
        Fragment fragmentMentionable = getTargetFragment();
        if (fragmentMentionable == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OFFLINE, 1);
        fragmentMentionable.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    private void sendResultOfflineFresh() {
        Fragment fragmentMentionable = getTargetFragment();
        if (fragmentMentionable == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OFFLINE, 2);
        fragmentMentionable.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }


    public static String getIntentExtraPassword(Intent intent) {
        return intent.getStringExtra(EXTRA_PASSWORD);
    }

    public static int getIntentExtraOffline(Intent intent) {
        // Defaults to 2, so an Intent without the offline extra, such as a password result, reads
        // as the refresh choice.
        return intent.getIntExtra(EXTRA_OFFLINE, 2);
    }

    /**
     * Must be called before the dialog is shown, because onCreateView reads mSTATE and uid when it
     * builds the view.
     */
    public void setSTATE(STATE STATE) {
        this.mSTATE = STATE;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String getSystemVer(String uid) {
        // Reads the firmware version saved under the uid in the system_firm preferences, and
        // returns "0" when none is stored.
        SharedPreferences smartSpf = getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
        String systemVer = smartSpf.getString(uid, "0");
        return systemVer;
    }


    /**
     * 若指定的字符串中有数字，返回其中第一段数字，否则返回空串
     * @param content
     * @return
     */
    private static String HasDigitResult(String content) {
        // 创建 Pattern 对象
        Pattern r = Pattern.compile(".*\\d+.*");
        // 现在创建 matcher 对象
        Matcher m = r.matcher(content);
        // The whole-string match only tests that at least one digit is present; getNumbers then
        // picks the first digit run, so "AB12CD345" gives "12".
        if (m.matches()) {
            return getNumbers(content);
        } else {
            return "";
        }
    }

    private static String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }
}

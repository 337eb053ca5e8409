/*
 * Edits how alerts for one camera, or for one face when a faceId is passed, are delivered: by app,
 * mail, WeChat, phone call and SMS. The settings arrive in the intent as a PushConfig, the full
 * InfoBean and a BaseInfo; with a faceId the switches read and write that face's entry instead of
 * the PushConfig. Every change goes through updateInfo, which writes the edited entry back into
 * the InfoBean, copies it onto related keys, stores the InfoBean as JSON through NewPushDaoHelper
 * and asks the presenter to refresh the device. Account details and mail slots are fetched on each
 * start, and the WeChat, phone and SMS switches only save once those details show the matching
 * binding.
 */
package vstc.AKCXKJ.activity.ai.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.dao.dbhelper.NewPushDaoHelper;
import com.common.entity.BaseInfo;
import com.common.entity.EmailInfo;
import com.common.entity.InfoBean;
import com.common.mvp.MVPBaseActivity;
import com.common.util.IntentUtil;
import com.common.util.LanguageUtil;
import com.common.util.LogUtils;
import com.common.util.NewPushUtils;
import com.common.view.button.ButtonArrow;
import com.common.view.button.ButtonSwitch;
import com.common.view.dialog.CommonDialog;
import com.common.view.recyclerview.LQRRecyclerView;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.activity.ai.contract.AiRemindContract;
import vstc.AKCXKJ.activity.ai.presenter.AiRemindPresenter;
import vstc.AKCXKJ.activity.user.BindPhoneActivity;
import vstc.AKCXKJ.bean.UserBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.utils.StatusUtils;

/**
 * Besides being the contract view, it is the adapter's item listener, so delete and resend taps on
 * a mail row come back here.
 */
public class AiRemindActivity extends MVPBaseActivity<AiRemindPresenter> implements AiRemindContract.View, BindMailListAdapter.OnItemListener {


    private ButtonArrow ai_remind_voice;
    TextView ai_remind_voice_hint;
    private ButtonSwitch ai_remind_client;
    TextView tv_mail_hint;
    private ButtonSwitch ai_remind_mail;
    private ButtonSwitch ai_remind_weixin;
    LQRRecyclerView ai_remind_mail_list;
    LinearLayout ai_remind_mail_linearLayout;
    ButtonArrow ai_remind_mail_add;

    TextView ai_remind_weixin_hint;
    private ButtonSwitch ai_remind_phone;
    TextView ai_remind_phone_hint;
    private ButtonSwitch ai_remind_sms;
    /**
     * The whole notification setup that updateInfo serializes and stores; pc is one entry of it
     * and is written back into it by key.
     */
    private InfoBean info;
    private InfoBean.PushConfig pc;
    private BaseInfo bi;
    /**
     * Set only when faceId is non-empty; every faceId branch below relies on initData having
     * looked it up.
     */
    private InfoBean.PushConfig.app_faceID faceInfo;
    private String faceId;
    /**
     * Read from LocalCameraData for the device. Together with the locale check it controls the
     * phone row, and it makes updateInfo copy settings onto four more keys.
     */
    private boolean isPh;
    private boolean bandMail;
    /**
     * These flags stay false until onSuccess(UserBean) runs, so a tap that comes before the
     * account details arrive is treated as not bound.
     */
    private boolean bandWeixin;
    private boolean bandPhone;

    @Override
    protected void initBundleData(Intent intent) {
        // A missing extra leaves its field null, and initData dereferences pc and bi without
        // checks, so the caller must supply PushConfig and BaseInfo.
        pc = (InfoBean.PushConfig) intent.getSerializableExtra("PushConfig");
        bi = ((BaseInfo) intent.getSerializableExtra("BaseInfo"));
        info = (InfoBean) intent.getSerializableExtra("info");
        faceId = intent.getStringExtra("faceId");
    }

    @Override
    protected void initView() {
        StatusUtils.getIns().setColor(this, StatusUtils.Theme.White);
        ai_remind_client = ((ButtonSwitch) initById(R.id.ai_remind_client));
        ai_remind_voice = ((ButtonArrow) initById(R.id.ai_remind_voice));
        ai_remind_voice_hint = ((TextView) findViewById(R.id.ai_remind_voice_hint));
        ai_remind_mail = ((ButtonSwitch) findViewById(R.id.ai_remind_mail));
        tv_mail_hint = ((TextView) findViewById(R.id.tv_mail_hint));
        ai_remind_weixin = ((ButtonSwitch) findViewById(R.id.ai_remind_weixin));
        ai_remind_weixin_hint = ((TextView) findViewById(R.id.ai_remind_weixin_hint));
        ai_remind_phone = ((ButtonSwitch) findViewById(R.id.ai_remind_phone));
        ai_remind_phone_hint = ((TextView) findViewById(R.id.ai_remind_phone_hint));
        ai_remind_sms = ((ButtonSwitch) findViewById(R.id.ai_remind_sms));
        ai_remind_mail_list = ((LQRRecyclerView) findViewById(R.id.ai_remind_mail_list));
        ai_remind_mail_linearLayout = ((LinearLayout) findViewById(R.id.ai_remind_mail_linearLayout));
        // The adapter is bound to this activity's own list, which is declared below and filled by
        // onSuccess(List), not to the presenter's static list.
        ai_remind_mail_list.setAdapter(adapter = new BindMailListAdapter(this, list, this));
        ai_remind_mail_add = ((ButtonArrow) initById(R.id.ai_remind_mail_add));
        ai_remind_mail_add.setArrowHidden();
        ai_remind_mail_add.setNameColor(getResources().getColor(com.common.R.color.main_blue));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the email or phone binding screens fetches the
        // account and the slots again.
        mPresenter.getUserInfo(bi);
        mPresenter.getPushInfo(bi);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(faceId)) {
            // With a faceId, faceInfo is taken from pc; without one, faceInfo stays null and only
            // pc is used.
            faceInfo = pc.getAppFaceID(faceId);
        }

        boolean isApp = TextUtils.isEmpty(faceId) ? pc.isApp() : faceInfo.isApp();

        ai_remind_voice.setVisibility(View.GONE);
        ai_remind_voice_hint.setVisibility(View.GONE);

        ai_remind_voice.setTextColor(getResources().getColor(com.common.R.color.main_sencod_font), 14);

        ai_remind_weixin.setVisibility(View.GONE);
        ai_remind_weixin_hint.setVisibility(View.GONE);

        isPh = LocalCameraData.getCameraInfoLink(bi.did);
        // The phone row appears only when the camera's link flag is set and LanguageUtil.isCN()
        // holds.
        ai_remind_phone.setVisibility(isPh && LanguageUtil.isCN() ? View.VISIBLE : View.GONE);
        ai_remind_phone_hint.setVisibility(isPh && LanguageUtil.isCN() ? View.VISIBLE : View.GONE);


        // Each of these sets its switch from the stored config before installing an
        // OnClickListener, so the initial setChecked calls do not cause a save.
        noticeButtonOnClick();
        mailButtonOnClick();
        WXButtonOnClick();
        phoneButtonOnClick();
        smsButtonOnClick();
    }


    /**
     * Like the other switches, this one reads and writes the face entry when one is being edited,
     * and the camera-level pc otherwise.
     */
    public void noticeButtonOnClick() {
        ai_remind_client.getToggleButton().setChecked(TextUtils.isEmpty(faceId) ? pc.isApp() : faceInfo.isApp());
        ai_remind_client.getToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ai_remind_client.getToggleButton().isChecked();
                if (TextUtils.isEmpty(faceId)) {
                    pc.setApp(b);
                } else {
                    faceInfo.setApp(b);
                }
                updateInfo();
            }
        });
    }

    public void mailButtonOnClick() {
        if (TextUtils.isEmpty(faceId)) {
            ai_remind_mail.getToggleButton().setChecked(pc.isEmail());
            // The mail list and add button are shown only while the mail channel is on, both here
            // and again on every toggle.
            ai_remind_mail_linearLayout.setVisibility(pc.isEmail() ? View.VISIBLE : View.GONE);
        } else {
            ai_remind_mail.getToggleButton().setChecked(faceInfo.isEmail());
            ai_remind_mail_linearLayout.setVisibility(faceInfo.isEmail() ? View.VISIBLE : View.GONE);
        }
        ai_remind_mail.getToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ai_remind_mail.getToggleButton().isChecked();

                ai_remind_mail_linearLayout.setVisibility(b ? View.VISIBLE : View.GONE);

                if (TextUtils.isEmpty(faceId)) {
                    pc.setEmail(b);
                } else {
                    faceInfo.setEmail(b);
                }
                updateInfo();
            }
        });
    }


    public void WXButtonOnClick() {
        if (TextUtils.isEmpty(faceId)) {
            ai_remind_weixin.getToggleButton().setChecked(pc.isWechat());
        } else {

            ai_remind_weixin.getToggleButton().setChecked(faceInfo.isWechat());
        }

        ai_remind_weixin.getToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ai_remind_weixin.getToggleButton().isChecked();
                // Without a WeChat binding nothing is saved: a switch turned on is forced back
                // off, and the dialog is shown whether it was turned on or off.
                if (bandWeixin) {
                    if (TextUtils.isEmpty(faceId)) {
                        pc.setWechat(b);
                    } else {
                        faceInfo.setWechat(b);
                    }

                    updateInfo();
                } else {
                    if (b) {
                        ai_remind_weixin.getToggleButton().setChecked(false);
                    }
                    // Type 1 has no case in CommonDialog, so confirming this message opens no
                    // other screen.
                    CommonDialog(getString(com.common.R.string.push_unbind_wechat), 1);
                }

            }
        });
    }


    public void phoneButtonOnClick() {
        if (TextUtils.isEmpty(faceId)) {
            ai_remind_phone.getToggleButton().setChecked(pc.isVoice());
        } else {

            ai_remind_phone.getToggleButton().setChecked(faceInfo.isVoice());
        }

        ai_remind_phone.getToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ai_remind_phone.getToggleButton().isChecked();
                // Phone and SMS both depend on bandPhone, which is set from the bound telephone
                // number in the user info.
                if (bandPhone) {
                    if (TextUtils.isEmpty(faceId)) {
                        pc.setVoice(b);
                    } else {
                        faceInfo.setVoice(b);
                    }

                    updateInfo();
                } else {
                    if (b) {
                        ai_remind_phone.getToggleButton().setChecked(false);
                    }
                    CommonDialog(getString(com.common.R.string.push_unbind_phone_number), 2);
                }

            }
        });
    }


    public void smsButtonOnClick() {
        if (TextUtils.isEmpty(faceId)) {
            ai_remind_sms.getToggleButton().setChecked(pc.isSms());
        } else {

            ai_remind_sms.getToggleButton().setChecked(faceInfo.isSms());
        }

        ai_remind_sms.getToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ai_remind_sms.getToggleButton().isChecked();
                if (bandPhone) {
                    if (TextUtils.isEmpty(faceId)) {
                        pc.setSms(b);
                    } else {
                        faceInfo.setSms(b);
                    }
                    updateInfo();
                } else {
                    if (b) {
                        ai_remind_sms.getToggleButton().setChecked(false);
                    }
                    CommonDialog(getString(com.common.R.string.push_unbind_phone_number), 3);
                }

            }
        });
    }

    // type: 0 = mail, 1 = WeChat, 2 = phone, 3 = SMS
    public void CommonDialog(String txt, int type) {
        new CommonDialog(this, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    switch (type) {
                        case 0:
                            // Opens the email binding screen with the first free slot name, which
                            // is empty if the presenter's list is unfilled or all five slots are
                            // taken.
                            IntentUtil.startActivity(AiRemindActivity.this, BindNoticeEmailActivity.class, "object", mPresenter.getObject());
                            break;
                        case 2:
                            // Request codes 2 and 3 have no case in onActivityResult, so a new
                            // phone binding takes effect only when onStart fetches the user info
                            // again.
                            IntentUtil.startActivityForResult(AiRemindActivity.this, BindPhoneActivity.class, "type", 1, 2);
                            break;
                        case 3:
                            IntentUtil.startActivityForResult(AiRemindActivity.this, BindPhoneActivity.class, "type", 1, 3);
                            break;
                        default:
                            break;
                    }
                }
            }
        }).setContent(txt).show();

    }


    public void updateInfo() {

        LogUtils.i("----------" + pc.getKey());

        // The face entry is written into pc's face list first, so that pc, written into info next,
        // carries the change into the stored JSON.
        if (!TextUtils.isEmpty(faceId)) {
            updateFacePushConfig1(faceInfo, pc.getApp_faceID());
        }

        // Replaces the info entry whose key equals pc's key; with no match, info keeps its old
        // entry.
        updatePushConfig(pc, info.getPush_config());


        // These copies always take pc's values, even when a face entry was the one edited.
        // Example: with isPh true, turning SMS on for the camera also turns SMS on for the entries
        // keyed 1, 5, 6 and 10.
        if (isPh) {
            addAction("1");
            addAction("5");
            addAction("6");
            addAction("10");
        }

        // pc.getKey() is dereferenced here, so pc must carry a key; entries keyed 37 and 18 each
        // get their own extra keys mirrored.
        if (pc.getKey().equals("37")) {
            addAction("41");
        }

        if (pc.getKey().equals("18")) {
            addAction("100");
            addAction("104");
            addAction("handmove");
        }


        // The whole info is saved locally under the user id and device id before the presenter
        // starts the device refresh.
        NewPushDaoHelper.getInstance().updateData(bi.userid, bi.did, JSON.toJSONString(info));
        mPresenter.updateInfo(bi);
    }

    /**
     * Copies the app, beep sound, mail, WeChat, voice, SMS and channel settings from pc onto the
     * entry that info returns for key, and sets that entry's key to match; face entries are not
     * copied. It relies on getPushConfigForId returning an entry.
     */
    public void addAction(String key) {
        InfoBean.PushConfig config = info.getPushConfigForId(key);
        config.setKey(key);
        config.setApp(pc.isApp());
        config.setApp_beep(pc.getApp_beep());
        config.setEmail(pc.isEmail());
        config.setWechat(pc.isWechat());
        config.setVoice(pc.isVoice());
        config.setSms(pc.isSms());
        config.setChannelId(pc.getChannelId());

    }

    /**
     * Swaps in pushConfig at the first index with an equal key and stops there, so later
     * duplicates, or a list without a match, are left as they are. Example: for keys [3, 7, 7],
     * key 7 replaces index 1 only.
     */
    public void updatePushConfig(InfoBean.PushConfig pushConfig, List<InfoBean.PushConfig> list) {
        for (int i = 0; i < list.size(); i++) {
            InfoBean.PushConfig config = list.get(i);
            if (pushConfig.getKey().equals(config.getKey())) {
                list.set(i, pushConfig);
                return;
            }
        }
    }

    /**
     * Same replacement as updatePushConfig, but matched by face id instead of key.
     */
    public void updateFacePushConfig1(InfoBean.PushConfig.app_faceID pushConfig, List<InfoBean.PushConfig.app_faceID> list) {
        for (int i = 0; i < list.size(); i++) {
            InfoBean.PushConfig.app_faceID config = list.get(i);
            if (pushConfig.getFaceID().equals(config.getFaceID())) {
                list.set(i, pushConfig);
                return;
            }
        }

    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Opens ClientNoticeActivity with the current app flag under request code 0; its
            // answer is applied in case 0 of onActivityResult.
            case R.id.ai_remind_client:
                if (TextUtils.isEmpty(faceId)) {
                    IntentUtil.startActivityForResult(AiRemindActivity.this, ClientNoticeActivity.class, "isApp", pc.isApp(), 0);
                } else {
                    IntentUtil.startActivityForResult(AiRemindActivity.this, ClientNoticeActivity.class, "isApp", faceInfo.isApp(), 0);
                }

                break;
            case R.id.ai_remind_voice:
                TextUtils.isEmpty(faceId);
                break;
            case R.id.ai_remind_mail_add:
                IntentUtil.startActivity(AiRemindActivity.this, BindNoticeEmailActivity.class, "object", mPresenter.getObject());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // data must be non-null here, and a missing isApp extra counts as true.
                boolean app = data.getBooleanExtra("isApp", true);
                LogUtils.i("" + app);
                if (TextUtils.isEmpty(faceId)) {
                    pc.setApp(app);
                } else {
                    faceInfo.setApp(app);
                }
                updateInfo();
                break;
            case 1:
                String fileName = data.getStringExtra("fileName");
                String channelId = data.getStringExtra("channelId");
                // A result without fileName changes nothing. Otherwise the camera entry stores the
                // name as app_beep and the face entry stores it as app_voice, each with the
                // returned channel id, and then the settings are saved.
                if (!TextUtils.isEmpty(fileName)) {
                    ai_remind_voice.setText(NewPushUtils.getVoiceText(this, fileName));
                    if (TextUtils.isEmpty(faceId)) {
                        pc.setApp_beep(fileName);
                        pc.setChannelId(channelId);
                    } else {
                        faceInfo.setApp_voice(fileName);
                        faceInfo.setChannelId(channelId);
                    }
                    updateInfo();
                }

                break;
        }
    }

    @Override
    protected AiRemindPresenter getPresenter() {
        return new AiRemindPresenter(this);
    }

    private UserBean mUserInfos;

    @Override
    public void onSuccess(UserBean userBean) {
        mUserInfos = userBean;
        // A null user leaves the bound flags with their earlier values, which are false on the
        // first load.
        if (mUserInfos == null) {
            return;
        }
        // Mail and phone count as bound when the user has a non-empty address or number, while
        // WeChat takes the bean's own flag.
        bandMail = !TextUtils.isEmpty(mUserInfos.getEmail());
        bandWeixin = mUserInfos.isWechat();
        bandPhone = !TextUtils.isEmpty(mUserInfos.getBindtel());

        LogUtils.i(JSON.toJSONString(pc));

    }

    private BindMailListAdapter adapter;
    /**
     * Holds only the slots that have an address, so at most five, since the presenter reports five
     * slots; the adapter reads from this list.
     */
    private List<EmailInfo> list = new ArrayList<>();


    @Override
    public void onDelSuccess(EmailInfo emailInfo) {
        // The row is found by address, and -1 means no row matched, so nothing is removed. The add
        // button is checked afterwards: deleting one of five addresses leaves four, so the button
        // reappears.
        int index = adapter.getIndex(emailInfo.email);
        if (index != -1) {
            adapter.remove(index);
            adapter.notifyDataSetChanged();
        }
        ai_remind_mail_add.setVisibility(list.size() < 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(List<EmailInfo> list0) {
        // Rebuilt from all five slots, keeping only non-empty addresses. Example: with slots 1 and
        // 4 filled there are two rows, and since 2 is below 5 the add button is shown.
        list.clear();
        for (EmailInfo emailInfo : list0) {
            if (!TextUtils.isEmpty(emailInfo.email)) {

                list.add(emailInfo);
            }
        }
        adapter.notifyDataSetChanged();
        ai_remind_mail_add.setVisibility(list.size() < 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDel(EmailInfo emailInfo) {
        // The row stays in the list until the presenter's delete succeeds and onDelSuccess removes
        // it.
        mPresenter.delEmailInfo(bi, emailInfo);
    }

    @Override
    public void resend(EmailInfo emailInfo) {

        // Resending leaves the list as it is; only a toast from the presenter reports success.
        mPresenter.bindNoticeEmail(bi, emailInfo);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ai_remind;
    }
}

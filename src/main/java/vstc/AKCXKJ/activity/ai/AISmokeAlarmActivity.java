/*
 * Screen that edits a device's smoke-alarm schedule. It reads the device id and password from the
 * launching intent, gives them to the shared AISomkeAlarmCgiHelper and asks it for the device
 * plan. The helper answers through planEnable and planChange, which set the toggle and fill both
 * smokePlanList and the list adapter. Slots are added, changed or cleared through
 * SCameraSetPushVideoTiming results. After each change the whole map and the toggle state are sent
 * back with reSetPlan, while the toggle alone goes out through justEnable.
 */
package vstc.AKCXKJ.activity.ai;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.common.util.NewPushUtils;
import com.common.view.button.ButtonArrow;

import java.util.HashMap;
import java.util.Map;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.activity.SCameraSetPushVideoTiming;
import vstc.AKCXKJ.activity.ai.view.AiRemindActivity;
import vstc.AKCXKJ.adapter.PushVideoTimingAdapter;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.db.LoginTokenDB;
import vstc.AKCXKJ.dialog.CustomProgressDialog;
import vstc.AKCXKJ.helper.AISomkeAlarmCgiHelper;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.widgets.MyListView;

public class AISmokeAlarmActivity extends GlobalActivity implements View.OnClickListener, AISomkeAlarmCgiHelper.ResetPlanDeatils {
    private Context mContext;
    private LinearLayout ll_back;
    private String startTime = "00:00";
    private String endTime = "24:00";
    private int status = 1;
    private int type = 0;
    private int value;
    private int absValue;
    private int key;
    private String did;
    private String pwd;
    private String name;
    private String userid;
    private RelativeLayout rl_ai_alarm;
    private MyListView lv_list_push;
    private TextView tv_ai_alarm_status;
    /**
     * Slot number (1 to 21) to time value; 0 or -1 marks a free slot, and a deleted slot is stored
     * as -1 rather than removed.
     */
    private Map<Integer, Integer> smokePlanList = new HashMap<>();
    private PushVideoTimingAdapter pushAdapter = null;
    private String authkey;
    private LoginTokenDB loginDB;
    private ButtonArrow ai_smoke_alarm_ba;
    private ToggleButton tb_ai_descern;
    /**
     * Stays true until findview reads the stored device information.
     */
    private boolean isHaveHorn=true;
    /**
     * Passed as the key argument to NewPushUtils.toAiRemind when the reminder row is tapped.
     */
    private final String KEY = "38";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_smoke_alarm);
        BaseApplication.getInstance().addActivity(this);
        mContext = this;
        // getDate must run before findview, because findview looks up the horn flag by did, which
        // getDate sets.
        getDate();
        findview();
        initListenner();
    }

    private void getDate() {
        // The progress dialog is never dismissed here; only its timeout listener closes it.
        Dialog dialog = CustomProgressDialog.createDialog(mContext, 500, new CustomProgressDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        absValue = intent.getIntExtra("value", 0);
        // value keeps the magnitude of the extra, so an extra of -5 gives absValue -5 and value 5.
        value = Math.abs(absValue);
        key = intent.getIntExtra("key", 0);
        did = intent.getStringExtra("did");
        pwd = intent.getStringExtra("pwd");
        // The helper is a shared instance, so did and pwd are set on it before the plan request
        // and the later reSetPlan calls use them.
        AISomkeAlarmCgiHelper.l().setDid(did);
        AISomkeAlarmCgiHelper.l().setPwd(pwd);
        AISomkeAlarmCgiHelper.l().getDevicePlan(did, pwd);
        // Registers this screen to receive planEnable and planChange when the helper has the
        // device plan.
        AISomkeAlarmCgiHelper.l().setmResetPlanDeatils(this);
        userid = MySharedPreferenceUtil.getString(mContext, "userid", "");
        loginDB = new LoginTokenDB(this);
        loginDB.open();
        // The login database is opened only for this single token read and closed right after.
        authkey = loginDB.getLastLoginToken("dralenex", MySharedPreferenceUtil.getString(this, "accountname", ""));
        loginDB.close();

    }

    private void findview() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        findViewById(R.id.rl_ai_time).setOnClickListener(this);
        tb_ai_descern = (ToggleButton) findViewById(R.id.tb_ai_descern);
        tb_ai_descern.setOnClickListener(this);
        findViewById(R.id.rl_ai_time).setOnClickListener(this);
        rl_ai_alarm = (RelativeLayout) findViewById(R.id.rl_ai_alarm);
        rl_ai_alarm.setOnClickListener(this);
        pushAdapter = new PushVideoTimingAdapter(mContext);
        lv_list_push = (MyListView) findViewById(R.id.lv_list_push);
        lv_list_push.addFooterView(new ViewStub(mContext));
        lv_list_push.setAdapter(pushAdapter);
        tv_ai_alarm_status = (TextView) findViewById(R.id.tv_ai_alarm_status);
        lv_list_push.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each adapter entry is a one-entry map of slot number to time, so the first entry
                // gives both the slot and its value.
                Map<Integer, Integer> mapTime = pushAdapter.movetiming.get(position);
                int jnitime = mapTime.entrySet().iterator().next().getValue();
                int key = mapTime.entrySet().iterator().next().getKey();
                Intent intent = new Intent(mContext, SCameraSetPushVideoTiming.class);
                intent.putExtra("type", 1);
                intent.putExtra("value", jnitime);
                intent.putExtra("key", key);
                // Request code 1 and type 1 open the timing screen to edit an existing slot; its
                // result comes back as 2012 or 2013.
                startActivityForResult(intent, 1);
            }
        });
        ai_smoke_alarm_ba = (ButtonArrow)findViewById(R.id.ai_smoke_alarm_ba);
        ai_smoke_alarm_ba.setOnClickListener(this);
        // The horn flag is true only when the stored device field equals "1".
        isHaveHorn = MySharedPreferenceUtil.getDeviceInformation(mContext, did, "camera_havehorn").equals("1");

    }

    private void initListenner() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_ai_time:
                Intent intent = new Intent(mContext, SCameraSetPushVideoTiming.class);
                intent.putExtra("type", 0);
                // Type 0 with request code 0 opens the timing screen to create a new slot,
                // answered by result code 2011.
                startActivityForResult(intent, 0);
                break;
            case R.id.tb_ai_descern:
                // Only the enable state is sent here; the slot map is not resent.
                AISomkeAlarmCgiHelper.l().justEnable(tb_ai_descern.isChecked());
                break;
            case R.id.ai_smoke_alarm_ba:
                NewPushUtils.toAiRemind(this,AiRemindActivity.class,KEY,null,did);
            default:
                break;
        }
    }




    @Override
    public void planEnable(boolean isEnable) {
        tb_ai_descern.setChecked(isEnable);
    }

    @Override
    public void planChange(Map<Integer, Integer> planList) {
        // The map is replaced, not merged, so slots missing from the reply are dropped.
        smokePlanList.clear();
        smokePlanList.putAll(planList);
        for (int i = 1; i < 22; i++) {
            int time = smokePlanList.get(i);
            // Only slots holding a real time are shown; 0 and -1 stay hidden.
            if (time != 0 && time != -1) {
                pushAdapter.addPlan(i, time);
                pushAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Add case: the new time takes the lowest free slot. With slots 1 and 2 set and slot 3 at
        // -1, the time goes into slot 3; if all 21 are used, nothing is added but the plan is
        // still resent.
        if (resultCode == 2011) {
            int jnitime = data.getIntExtra("jnitime", 1);
            for (int i = 1; i < 22; i++) {
                Integer time = smokePlanList.get(i);
                // A slot counts as free when it is absent, 0 or -1.
                if (time == null || time == -1 || time == 0) {
                    smokePlanList.put(i, jnitime);
                    pushAdapter.addPlan(i, jnitime);
                    break;
                }
            }
            pushAdapter.notifyDataSetChanged();
            AISomkeAlarmCgiHelper.l().reSetPlan(tb_ai_descern.isChecked(), smokePlanList);
        }
        if (resultCode == 2012) {
            int jnitime = data.getIntExtra("jnitime", 1);
            int key = data.getIntExtra("key", -1);
            // Without a slot key there is nothing to change, so the result is ignored.
            if (key == -1)
                return;
            smokePlanList.put(key, jnitime);
            // Updates the row already shown for this slot instead of adding a new one.
            pushAdapter.notify(key, jnitime);
            pushAdapter.notifyDataSetChanged();
            AISomkeAlarmCgiHelper.l().reSetPlan(tb_ai_descern.isChecked(), smokePlanList);
        }
        if (resultCode == 2013) {
            int key = data.getIntExtra("key", -1);
            if (key == -1)
                return;
            pushAdapter.removePlan(key);
            // Clearing writes -1 so the slot reads as free for the next add and is still sent in
            // the plan.
            smokePlanList.put(key, -1);
            pushAdapter.notifyDataSetChanged();
            AISomkeAlarmCgiHelper.l().reSetPlan(tb_ai_descern.isChecked(), smokePlanList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the shared helper so later plan replies no longer reach this closed
        // screen.
        AISomkeAlarmCgiHelper.l().setmResetPlanDeatils(null);
        super.onDestroy();
    }


}

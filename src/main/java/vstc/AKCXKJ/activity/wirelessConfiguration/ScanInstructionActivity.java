/*
 * Forwards the Wi-Fi settings from the previous screen to one of two next steps. onCreate finds
 * the views, reads the extras ssidName, ssidPwd, currentBssid, sendMac and camera_type, styles the
 * hint text, and then wires the clicks. The next button opens WirelessScanActivity with intentFlag
 * 2. Tapping the hint opens WirelessConfigurationSendActivity with intentFlag 1. Both get the same
 * five extras unchanged, and the back area just finishes this screen.
 */
package vstc.AKCXKJ.activity.wirelessConfiguration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.client.R;

/**
 * Scan code connection
 */
public class ScanInstructionActivity extends GlobalActivity implements View.OnClickListener {

    private final String TAG = "ScanInstructionActivity";
    private RelativeLayout asi_back_relative;
    private TextView asi_hand_add_tv;
    private Button asi_btn_next;
    private Context mContext;
    /**
     * Copied from the launching intent in initValues and passed on untouched to whichever screen
     * the user picks; an extra missing from that intent stays null here.
     */
    private String ssidName,ssidPwd,sendMac,currentBssid;
    /**
     * Falls back to 0 when the launching intent carries no camera_type extra.
     */
    private int cameratype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_instruction);
        mContext = this;

        // initViews must run first, because initValues writes the styled hint into asi_hand_add_tv
        // and initListener attaches listeners to the looked-up views.
        initViews();
        initValues();
        initListener();
    }

    private void initViews(){
        asi_back_relative = findViewById(R.id.asi_back_relative);
        asi_hand_add_tv = findViewById(R.id.asi_hand_add_tv);
        asi_btn_next = findViewById(R.id.asi_btn_next);
    }


    private void initValues(){
        Intent intent = getIntent();
       ssidName = intent.getStringExtra("ssidName");
       ssidPwd = intent.getStringExtra("ssidPwd");
       currentBssid = intent.getStringExtra("currentBssid");
       sendMac = intent.getStringExtra("sendMac");
       cameratype = getIntent().getIntExtra("camera_type", 0);

        // Highlight the last five characters of the hint
        SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(com.common.R.string.scan_instruction_hint2));
        // The span runs from length minus 5 to length, so a 20-character hint colors indexes 15 to
        // 19. The hint must be at least five characters long, or the start index goes negative and
        // setSpan throws. EXCLUSIVE_INCLUSIVE means text appended at the end would take the color
        // too.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#01BCEA")), getResources().getString(com.common.R.string.scan_instruction_hint2).toString().length() - 5,
                getResources().getString(com.common.R.string.scan_instruction_hint2).toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        asi_hand_add_tv.setText(style);
    }
    private void initListener(){
        asi_back_relative.setOnClickListener(this);
        asi_btn_next.setOnClickListener(this);
        asi_hand_add_tv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.asi_back_relative :
                finish();
                break;
                case R.id.asi_btn_next :
                    Intent intent =new Intent(mContext,WirelessScanActivity.class);
                    intent.putExtra("ssidName", ssidName);
                    intent.putExtra("ssidPwd", ssidPwd);
                    intent.putExtra("currentBssid", currentBssid);
                    intent.putExtra("sendMac", sendMac);
                    intent.putExtra("camera_type", cameratype);
                    // The two destinations get identical extras and differ only by intentFlag: 2
                    // for this scan route, 1 for the hint route below. This screen is not finished
                    // here, so going back returns to it.
                    intent.putExtra("intentFlag", 2);
                    startActivity(intent);
                break;

            case R.id.asi_hand_add_tv :
                Intent hand_intent =new Intent(mContext,WirelessConfigurationSendActivity.class);
                hand_intent.putExtra("ssidName", ssidName);
                hand_intent.putExtra("ssidPwd", ssidPwd);
                hand_intent.putExtra("currentBssid", currentBssid);
                hand_intent.putExtra("sendMac", sendMac);
                hand_intent.putExtra("camera_type", cameratype);
                hand_intent.putExtra("intentFlag", 1);
                startActivity(hand_intent);
                break;
            default:
              break;
        }
    }

}

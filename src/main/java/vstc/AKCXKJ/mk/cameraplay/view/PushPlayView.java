/*
 * Builds the push panel on top of the inherited live view and translates its buttons, pause switch
 * and seek bar into IPushViewCallBakck calls, while the IPushPlayView setters fill and toggle the
 * panel. onInitializeView must run before any setter, since every setter reads pushPanel,
 * recordBtn or progressBar, which it creates. The record type from showCanSelectView is shared
 * state: the record and download buttons both branch on it, and isSupportYun may replace it.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mk.utils.ConstantString;
import vstc.AKCXKJ.mk.widgts.UrgentPhoneDialog;

/**
 * The push screen's view: the live view of the alarm's camera, with a panel under the video that
 * shows the alarm, switches between live video and the alarm's record (TF card or cloud) with its
 * progress, and opens the urgent call. The urgent call needs the screen's callback to be an
 * UrgentPhoneDialog.UrgentPhoneDialogCallBack too.
 */
public class PushPlayView extends CameraPlayView implements IPushPlayView {
    /**
     * Separate from the inherited callback; set by IPushViewCallBakck and null until then.
     */
    private IPushViewCallBakck pushCallBack;
    private View pushPanel;
    private TextView recordBtn;
    private SeekBar progressBar;
    /**
     * Last type given to showCanSelectView; null until the first such call.
     */
    private ConstantString.VIDEO_PLAY_TYPE recordType;
    /**
     * Set by isSupportYun and read by showCanSelectView to hide the renew entry.
     */
    private boolean supportYun;

    public PushPlayView(Context context) {
        super(context);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        ViewGroup main = (ViewGroup) findViewById(R.id.cameraplay_main_layout);
        // Inflated against main with attachToRoot false, so it takes main's layout params but is
        // added by hand on the next line.
        pushPanel = LayoutInflater.from(getContext()).inflate(R.layout.push_play_panel, main, false);
        // Index 1 places the panel right after main's first child instead of at the end.
        main.addView(pushPanel, 1);
        recordBtn = (TextView) pushPanel.findViewById(R.id.push_record_btn);
        progressBar = (SeekBar) pushPanel.findViewById(R.id.push_progress);
        // Every panel button shares this view's onClick, which splits them off from the inherited
        // buttons by id.
        pushPanel.findViewById(R.id.push_live_btn).setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        pushPanel.findViewById(R.id.push_replay).setOnClickListener(this);
        pushPanel.findViewById(R.id.push_download).setOnClickListener(this);
        pushPanel.findViewById(R.id.push_renew_yun).setOnClickListener(this);
        pushPanel.findViewById(R.id.push_urgent_phone).setOnClickListener(this);
        pushPanel.findViewById(R.id.push_msg_delete).setOnClickListener(this);
        ((CompoundButton) pushPanel.findViewById(R.id.push_pause)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reports the switch's checked state as it is; a programmatic setChecked
                        // call would reach the callback too.
                        if (pushCallBack != null) {
                            pushCallBack.pause(isChecked);
                        }
                    }
                });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by setVideoProgress and the
                // record callbacks, which would otherwise be echoed back as seeks.
                if (fromUser && pushCallBack != null) {
                    pushCallBack.updateProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void IPushViewCallBakck(IPushViewCallBakck callBack) {
        this.pushCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other id goes to the inherited handler, so the panel adds buttons without hiding the
        // live view's own.
        if (id == R.id.push_live_btn || id == R.id.push_record_btn || id == R.id.push_replay || id == R.id.push_download
                || id == R.id.push_renew_yun || id == R.id.push_urgent_phone || id == R.id.push_msg_delete) {
            onPushClick(id);
        } else {
            super.onClick(view);
        }
    }

    private void onPushClick(int id) {
        // Handled before the pushCallBack check, so the urgent call works even when no push
        // callback is set; if the inherited callback is not an UrgentPhoneDialogCallBack, the tap
        // does nothing.
        if (id == R.id.push_urgent_phone) {
            if (mViewCallBack instanceof UrgentPhoneDialog.UrgentPhoneDialogCallBack) {
                new UrgentPhoneDialog(getContext(), (UrgentPhoneDialog.UrgentPhoneDialogCallBack) mViewCallBack).show();
            }
            return;
        }
        // Every other panel button is ignored until IPushViewCallBakck has been called.
        if (pushCallBack == null) {
            return;
        }
        if (id == R.id.push_live_btn) {
            // Hides the record controls on return to live video; the record branch shows them
            // again.
            pushPanel.findViewById(R.id.push_record_layout).setVisibility(View.GONE);
            pushCallBack.switchVideo(ConstantString.VIDEO_PLAY_TYPE.VIDEO);
        } else if (id == R.id.push_record_btn) {
            pushPanel.findViewById(R.id.push_record_layout).setVisibility(View.VISIBLE);
            // Cloud records are fetched through getYunFile first; any other type, TF included, is
            // passed straight to switchVideo.
            if (recordType == ConstantString.VIDEO_PLAY_TYPE.YUN) {
                pushCallBack.getYunFile();
            } else {
                pushCallBack.switchVideo(recordType);
            }
        } else if (id == R.id.push_replay) {
            pushCallBack.rePlayVideo();
        } else if (id == R.id.push_download) {
            // Any type but YUN, including TF and NOYUN, takes the TF download.
            if (recordType == ConstantString.VIDEO_PLAY_TYPE.YUN) {
                pushCallBack.yunVideoDownload();
            } else {
                pushCallBack.tfVideoDownload();
            }
        } else if (id == R.id.push_renew_yun) {
            pushCallBack.goOpenYun();
        } else if (id == R.id.push_msg_delete) {
            pushCallBack.msgDelete();
        }
    }

    @Override
    public void showUrgentPhone(boolean show) {
        pushPanel.findViewById(R.id.push_urgent_phone).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isFromMsgCenter(boolean fromMsgCenter) {
        pushPanel.findViewById(R.id.push_msg_delete).setVisibility(fromMsgCenter ? View.VISIBLE : View.GONE);
    }

    /** The title bar's right entry (back to the app's home). */
    @Override
    public void showTitleSub(boolean showSub) {
        findViewById(com.pay.library.R.id.sub_icon).setVisibility(showSub ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContent(String deviceName, String deviceNumber, String alert) {
        ((TextView) pushPanel.findViewById(R.id.push_device_name)).setText(deviceName);
        ((TextView) pushPanel.findViewById(R.id.push_device_number)).setText(deviceNumber);
        ((TextView) pushPanel.findViewById(R.id.push_alert)).setText(alert);
    }

    /** 0: the alarm is under a minute old and live video shows it; 1: only its record does. */
    @Override
    public void setVideoType(int type) {
        pushPanel.findViewById(R.id.push_live_btn).setSelected(type == 0);
    }

    @Override
    public void setVideoProgress(float progress, float total) {
        // A total of zero or less leaves the previous maximum. Both values are truncated: progress
        // 12.7 of 60.9 sets max 60 and progress 12.
        if (total > 0) {
            progressBar.setMax((int) total);
        }
        progressBar.setProgress((int) progress);
    }

    @Override
    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    /** Offers the alarm's record where it is; NOYUN offers cloud storage instead. */
    @Override
    public void showCanSelectView(ConstantString.VIDEO_PLAY_TYPE ypt) {
        // Remembered for the record and download buttons and for isSupportYun.
        recordType = ypt;
        boolean tf = ypt == ConstantString.VIDEO_PLAY_TYPE.TF;
        boolean yun = ypt == ConstantString.VIDEO_PLAY_TYPE.YUN;
        recordBtn.setVisibility(tf || yun ? View.VISIBLE : View.GONE);
        // Any type but TF gets the cloud label, even when the button is hidden.
        recordBtn.setText(tf ? R.string.push_record_tf : R.string.push_record_yun);
        // The renew entry shows only for NOYUN on a camera not yet known to support cloud: NOYUN
        // with supportYun false shows it, while YUN, TF, or NOYUN with supportYun true hide it.
        pushPanel.findViewById(R.id.push_renew_yun).setVisibility(
                ypt == ConstantString.VIDEO_PLAY_TYPE.NOYUN && !supportYun ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showYunLoadingView(boolean show) {
        pushPanel.findViewById(R.id.push_yun_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetLoadingYunView() {
        pushPanel.findViewById(R.id.push_yun_loading).setVisibility(View.GONE);
        // Clears both the loading indicator and the bar, unlike showYunLoadingView(false), which
        // leaves the progress.
        progressBar.setProgress(0);
    }

    /** The connection failed: back to the loading state until the camera answers. */
    @Override
    public void showVideoLoadingView() {
        // isLiving, loadingView and loadingAnimation are inherited fields.
        isLiving = false;
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    @Override
    public void isSupportYun(boolean isSuportYun, boolean isToday) {
        supportYun = isSuportYun;
        // Order matters: if this arrives after showCanSelectView(NOYUN), the panel is redrawn as
        // YUN; if it arrives first, only supportYun is stored, and a later NOYUN hides the renew
        // entry.
        if (isSuportYun && recordType == ConstantString.VIDEO_PLAY_TYPE.NOYUN) {
            showCanSelectView(ConstantString.VIDEO_PLAY_TYPE.YUN);
        }
    }

    @Override
    public void isRenewYun(boolean showRenew) {
        // Overrides whatever showCanSelectView decided for the renew entry, until the next such
        // call.
        pushPanel.findViewById(R.id.push_renew_yun).setVisibility(showRenew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void tfVideoRecordCallback(float progress, int state) {
        // Truncated to whole steps against the bar's current maximum.
        progressBar.setProgress((int) progress);
    }

    @Override
    public void tfVideoUpdateCallback(boolean bUpdate) {
        // Both record types share one download button, so the TF and cloud updates each enable or
        // disable the same view.
        pushPanel.findViewById(R.id.push_download).setEnabled(bUpdate);
    }

    @Override
    public void cloudVideoRecordCallback(int progress, int state) {
        progressBar.setProgress(progress);
    }

    @Override
    public void cloudVideoUpdateCallback(boolean bUpdate) {
        pushPanel.findViewById(R.id.push_download).setEnabled(bUpdate);
    }

    @Override
    public void msgDeleteSuccess(boolean bSuccess) {
        // Only a failure gives feedback here; a success leaves the panel as it is.
        if (!bSuccess) {
            Toast.makeText(getContext(), R.string.push_delete_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Builds the pan panel from the take_pan_view layout and turns every tap, long press and switch
 * change into a call on the TakePanViewCallBack. Views are found by id, and the preset and watch
 * ids sit in fixed arrays, so a position in an array gives the number handed to the callback. show
 * sets the switches to the camera's state under the binding flag, so the listeners it fires don't
 * send commands back. notifyDataSetChanged gets preset pictures from the callback, so pictures
 * appear only once a callback is set.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import vstc.AKCXKJ.client.R;

/**
 * The pan panel under the live video: vertical, horizontal and preset cruise switches, the five
 * preset places (a tap stores the camera's position there, a long press deletes it), and, where
 * the camera has them, the privacy switch with its watch position and the laser switch.
 */
public class TakePanView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The order fixes the preset numbers: the view at position i is preset i + 1, as both
     * presetIndex and notifyDataSetChanged compute it.
     */
    private static final int[] PRESET_IDS = {R.id.pan_preset_1, R.id.pan_preset_2, R.id.pan_preset_3,
            R.id.pan_preset_4, R.id.pan_preset_5};
    /**
     * Position i here is watch position i, both for show's privatePosition and for
     * setWatchPosition.
     */
    private static final int[] WATCH_IDS = {R.id.pan_watch_1, R.id.pan_watch_2, R.id.pan_watch_3, R.id.pan_watch_4};

    private TakePanViewCallBack callBack;
    private CheckBox privacyBox;
    private CheckBox laserBox;
    private RadioGroup watchGroup;
    /** True while show() sets the switches, so that their listeners stay quiet. */
    private boolean binding;

    public TakePanView(Context context) {
        this(context, null);
    }

    public TakePanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.take_pan_view, this, true);
        findViewById(R.id.pan_close).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.pan_vertical_cruise)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.pan_horizontal_cruise)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.pan_preset_cruise)).setOnCheckedChangeListener(this);
        privacyBox = (CheckBox) findViewById(R.id.pan_privacy);
        privacyBox.setOnCheckedChangeListener(this);
        laserBox = (CheckBox) findViewById(R.id.pan_laser);
        laserBox.setOnCheckedChangeListener(this);
        watchGroup = (RadioGroup) findViewById(R.id.pan_watch_group);
        watchGroup.setOnCheckedChangeListener(this);
        for (int id : PRESET_IDS) {
            findViewById(id).setOnClickListener(this);
            findViewById(id).setOnLongClickListener(this);
        }
    }

    /**
     * Refreshes right away because preset pictures come from the callback and stay as add icons
     * while it is null.
     */
    public void setmTakePanDialogCallBackCallBackCallBack(TakePanViewCallBack callBack) {
        this.callBack = callBack;
        notifyDataSetChanged();
    }

    /**
     * Opens the panel. The privacy row shows only for a C64S camera, the laser row only for a
     * laser camera.
     */
    public void show(boolean isC64s, int privatePosition, boolean isShowPrivacy, boolean isLaser, boolean isOpenLaser) {
        // setChecked and check fire the listeners even when called from code; with binding true
        // those listeners return early, so opening the panel doesn't send privacy, laser or watch
        // commands to the camera.
        binding = true;
        findViewById(R.id.pan_privacy_layout).setVisibility(isC64s ? View.VISIBLE : View.GONE);
        privacyBox.setChecked(isShowPrivacy);
        // An out-of-range position, e.g. -1 or 4, leaves the watch group as it was.
        if (privatePosition >= 0 && privatePosition < WATCH_IDS.length) {
            watchGroup.check(WATCH_IDS[privatePosition]);
        }
        findViewById(R.id.pan_laser_layout).setVisibility(isLaser ? View.VISIBLE : View.GONE);
        laserBox.setChecked(isOpenLaser);
        binding = false;
        // The close button hides this view, so showing it must make it visible again.
        setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    public void setOpenLaser(boolean isOpenLaser) {
        binding = true;
        laserBox.setChecked(isOpenLaser);
        binding = false;
    }

    /** Shows each preset place's picture again. */
    public void notifyDataSetChanged() {
        for (int i = 0; i < PRESET_IDS.length; i++) {
            ImageView iv = (ImageView) findViewById(PRESET_IDS[i]);
            // Example: the first place, i = 0, asks the callback for the picture of preset 1.
            String path = callBack == null ? null : callBack.getPresetBitmapFilePath(i + 1);
            if (path != null) {
                iv.setImageBitmap(BitmapFactory.decodeFile(path));
            } else {
                iv.setImageResource(R.drawable.preset_add);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no callback every click is ignored, the close button included.
        if (callBack == null) {
            return;
        }
        if (v.getId() == R.id.pan_close) {
            setVisibility(View.GONE);
            callBack.cancelDismiss();
            return;
        }
        int index = presetIndex(v.getId());
        // presetIndex gives 0 for any view that is not a preset place.
        if (index > 0) {
            callBack.panSetResetCruise(index);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int index = presetIndex(v.getId());
        if (callBack == null || index <= 0) {
            return false;
        }
        callBack.panDeletResetCruise(index);
        // Returning true consumes the long press, so no click (a store) follows the delete.
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (binding || callBack == null) {
            return;
        }
        int id = buttonView.getId();
        if (id == R.id.pan_vertical_cruise) {
            callBack.panVerticalCruise(isChecked);
        } else if (id == R.id.pan_horizontal_cruise) {
            callBack.panHorizontalCruise(isChecked);
        } else if (id == R.id.pan_preset_cruise) {
            callBack.panRresetCruise(isChecked);
        } else if (id == R.id.pan_privacy) {
            callBack.privacy(isChecked);
        } else if (id == R.id.pan_laser) {
            callBack.setLaserState(isChecked);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (binding || callBack == null) {
            return;
        }
        // checkedId is -1 when the group is cleared; that matches no id, so nothing is sent.
        for (int i = 0; i < WATCH_IDS.length; i++) {
            if (WATCH_IDS[i] == checkedId) {
                callBack.setWatchPosition(i);
            }
        }
    }

    /** 1 to 5 for a preset place, else 0. */
    private static int presetIndex(int id) {
        for (int i = 0; i < PRESET_IDS.length; i++) {
            if (PRESET_IDS[i] == id) {
                return i + 1;
            }
        }
        return 0;
    }
}

/*
 * Builds the preset strip from the take_preset_view layout and fills its item row with one picture
 * per map in the given list. show and update both clear the row and rebuild it. Each picture's
 * click and long press send its map's index to the TakePresetViewCallBack, and the close button
 * and cruise switch call it too. Every listener checks for a null callback, so the strip can be
 * shown before one is set.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.client.R;

/**
 * The strip of stored presets under the live video, one picture per preset ("filePath", with its
 * place "index" from 1). A tap stores the camera's position at that place again, a long press
 * deletes it; the switch runs the preset cruise.
 */
public class TakePresetView extends LinearLayout {
    private TakePresetViewCallBack callBack;
    private final LinearLayout items;

    public TakePresetView(Context context) {
        this(context, null);
    }

    public TakePresetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.take_preset_view, this, true);
        items = (LinearLayout) findViewById(R.id.preset_items);
        findViewById(R.id.preset_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.cancelPreset();
                }
            }
        });
        ((CompoundButton) findViewById(R.id.preset_cruise)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callBack != null) {
                    callBack.presetRresetCruise(isChecked);
                }
            }
        });
    }

    public void setmTakePresetViewCallBack(TakePresetViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void clearView() {
        items.removeAllViews();
    }

    public void show(List<Map<String, Object>> list, int screenWidth) {
        update(list, screenWidth);
    }

    /** Shows the list again; each picture takes a fifth of the screen's width. */
    public void update(List<Map<String, Object>> list, int screenWidth) {
        // Clearing first keeps repeated updates from adding duplicate pictures.
        items.removeAllViews();
        // Example: a 1080-pixel-wide screen gives side 216 and a 216 by 121 picture, since 216 * 9
        // / 16 is 121 in integer division.
        int side = screenWidth / 5;
        for (Map<String, Object> map : list) {
            // Each map must hold an Integer under "index"; it is kept final so the listeners below
            // can capture it.
            final int index = (Integer) map.get("index");
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(new LayoutParams(side, side * 9 / 16));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap(BitmapFactory.decodeFile((String) map.get("filePath")));
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.presetSetResetCruise(index);
                    }
                }
            });
            iv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callBack != null) {
                        callBack.presetDeletResetCruise(index);
                    }
                    // The long press is consumed even without a callback, so it never also counts
                    // as a click.
                    return true;
                }
            });
            items.addView(iv);
        }
    }
}

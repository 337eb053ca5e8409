/*
 * Shows a bottom-anchored, full-width dialog with two wheels, one holding hours 00 to 23 and one
 * holding minutes 00 to 59, and reports the chosen time through ChooseCallback. The constructor
 * builds the window, fills both wheels and wires the two buttons. When finish is pressed, the
 * dialog reads each wheel's centered item and strips its leading zero. It then converts the pair
 * to minutes since midnight and passes that total, plus the two stripped strings, to the callback.
 * The context must be an Activity, and the callback must be set before finish is pressed, or
 * finish does nothing and the dialog stays open.
 */
package vstc.AKCXKJ.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.widgets.WheelView;

public class TimePickerDialog extends Dialog {

    private WheelView tp_time_pick;
    private WheelView tp_time_pick2;
    private Context ctxt;
    private ImageView iv_cancle;
    private TextView tv_finish;
    /**
     * Receiver of the finish result; it stays null until setChooseCallback is called.
     */
    private ChooseCallback chooseCallback;

    public TimePickerDialog(final Context context) {
        super(context, R.style.MyAlertDialog);
        Window window = getWindow();

        //全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置自定义的布局文件
        setContentView(R.layout.dialog_time_picker);

        //设置窗口在中下
        window.setGravity(Gravity.BOTTOM);
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.dialogBottomTopAnim);
        //获取窗口的参数
        WindowManager.LayoutParams wl = window.getAttributes();
        // The cast throws ClassCastException for a context that is not an Activity; the width
        // equals the display width so the dialog spans the screen.
        wl.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();//设置宽度

        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);
        // Together with the line above, neither an outside touch nor the back key closes the
        // dialog, so only the cancel icon or finish can close it.
        setCancelable(false);
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tp_time_pick = (WheelView) findViewById(R.id.tp_time_pick);
        tp_time_pick2 = (WheelView) findViewById(R.id.tp_time_pick2);
        // Both wheels must be filled here, before any click can reach getHour or getMin, which
        // cast and read the centered item.
        addHourData(tp_time_pick);
        addMinData(tp_time_pick2);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // Without a callback the click is ignored and the dialog is not dismissed.
                if (chooseCallback != null) {
                    String hour = getHour();
                    String min = getMin();
                    // For example, 07 and 30 on the wheels give hour "7", min "30" and wholetime
                    // 7*60+30 = 450.
                    int wholetime = getwholeTime(hour, min);
                    chooseCallback.showTime(wholetime,getHour(),getMin());
                    dismiss();
                }
            }
        });
    }

    /**
     * Converts the hour and minute strings to minutes since midnight as h*60+m, so 23:59 gives
     * 1439, the largest value the wheels allow; Integer.valueOf throws NumberFormatException on
     * text that is not a number.
     */
    private int getwholeTime(String hour, String min) {
        int h = Integer.valueOf(hour);
        int m = Integer.valueOf(min);
        int wintTime = h * 60 + m;
        return wintTime;
    }

    /**
     * Returns the centered hour without its leading zero: "00" becomes "0", "05" becomes "5" and
     * "12" stays "12". The "00" check must come first, because removing every zero from "00" would
     * leave an empty string that Integer.valueOf rejects.
     */
    private String getHour() {
        String tag = (String) tp_time_pick.getCenterItem();
        if (tag.startsWith("00")) {
            return "0";
        }
        // Only "01" to "09" reach this branch, and each holds a single zero, so replace removes
        // just the leading one.
        if (tag.startsWith("0")) {
            return tag.replace("0", "");
        } else {
            return tag;
        }
    }

    /**
     * Applies the same stripping as getHour to the minute wheel: "00" gives "0" and "08" gives
     * "8", while "40" keeps its trailing zero because it does not start with 0.
     */
    private String getMin() {
        String tag = (String) tp_time_pick2.getCenterItem();
        if (tag.startsWith("00")) {
            return "0";
        }
        if (tag.startsWith("0")) {
            return tag.replace("0", "");
        } else {
            return tag;
        }
    }

    //取消Dialog
    public void cancelDialog() {
        // The cancel call runs only while the dialog is showing, so calling this on a hidden
        // dialog does nothing.
        if (isShowing()) {
            cancel();
        }
    }

    public void showDialog() {
        show();
    }


    /**
     * Fills the wheel with the 24 hours, "00" to "23". The String cast in getHour relies on every
     * item being a String.
     */
    private void addHourData(WheelView wheel) {
        wheel.addData("00");
        wheel.addData("01");
        wheel.addData("02");
        wheel.addData("03");
        wheel.addData("04");
        wheel.addData("05");
        wheel.addData("06");
        wheel.addData("07");
        wheel.addData("08");
        wheel.addData("09");
        wheel.addData("10");
        wheel.addData("11");
        wheel.addData("12");
        wheel.addData("13");
        wheel.addData("14");
        wheel.addData("15");
        wheel.addData("16");
        wheel.addData("17");
        wheel.addData("18");
        wheel.addData("19");
        wheel.addData("20");
        wheel.addData("21");
        wheel.addData("22");
        wheel.addData("23");
        // Centers index 0, the "00" item, so a wheel the user never moves yields 0.
        wheel.setCenterItem(0);
        wheel.setCircle(true);
        wheel.setLineColor(getContext().getResources().getColor(R.color.gray));
        wheel.setTextColor(getContext().getResources().getColor(R.color.black));
    }


    /**
     * The 60 minutes, "00" to "59", styled as the first wheel; getMin casts each item to String.
     */
    private void addMinData(WheelView wheel) {
        wheel.addData("00");
        wheel.addData("01");
        wheel.addData("02");
        wheel.addData("03");
        wheel.addData("04");
        wheel.addData("05");
        wheel.addData("06");
        wheel.addData("07");
        wheel.addData("08");
        wheel.addData("09");
        wheel.addData("10");
        wheel.addData("11");
        wheel.addData("12");
        wheel.addData("13");
        wheel.addData("14");
        wheel.addData("15");
        wheel.addData("16");
        wheel.addData("17");
        wheel.addData("18");
        wheel.addData("19");
        wheel.addData("20");
        wheel.addData("21");
        wheel.addData("22");
        wheel.addData("23");
        wheel.addData("24");
        wheel.addData("25");
        wheel.addData("26");
        wheel.addData("27");
        wheel.addData("28");
        wheel.addData("29");
        wheel.addData("30");
        wheel.addData("31");
        wheel.addData("32");
        wheel.addData("33");
        wheel.addData("34");
        wheel.addData("35");
        wheel.addData("36");
        wheel.addData("37");
        wheel.addData("38");
        wheel.addData("39");
        wheel.addData("40");
        wheel.addData("41");
        wheel.addData("42");
        wheel.addData("43");
        wheel.addData("44");
        wheel.addData("45");
        wheel.addData("46");
        wheel.addData("47");
        wheel.addData("48");
        wheel.addData("49");
        wheel.addData("50");
        wheel.addData("51");
        wheel.addData("52");
        wheel.addData("53");
        wheel.addData("54");
        wheel.addData("55");
        wheel.addData("56");
        wheel.addData("57");
        wheel.addData("58");
        wheel.addData("59");
        wheel.setCenterItem(0);
        wheel.setCircle(true);
        wheel.setLineColor(getContext().getResources().getColor(R.color.gray));
        wheel.setTextColor(getContext().getResources().getColor(R.color.black));
    }

    public void setChooseCallback(ChooseCallback chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    public interface ChooseCallback{
        void showTime(int time,String hour,String min);
    }
}

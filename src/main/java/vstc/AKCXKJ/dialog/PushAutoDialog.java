/*
 * Builds an alarm push popup from a message string and a time string. The constructor does all the
 * parsing up front. It turns the time into either a "now" label or a minutes-ago label, and it
 * splits the message into an alarm type, a device name and a text. onCreate then only copies those
 * three results into the layout, and tapping the content area dismisses the popup.
 */
package vstc.AKCXKJ.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

import java.util.Calendar;

import vstc.AKCXKJ.utils.LogTools;

public class PushAutoDialog extends Dialog {

    private ImageView ivPopIcon;
    private TextView iv_time;
    private TextView iv_alarm;
    private TextView iv_msg;
    private String tv_alarm;
    private String tv_time;
    private String tv_msg;
    private String tv_name;
    private LinearLayout relativeLayout9;
    private int theme;
    private Context ctxt;
    private int minute = 0;
    private int alarmMinute = 0;

    public PushAutoDialog(Context ctx, int theme, String tv_msg, String tv_time) {
        super(ctx, theme);
        ctxt = ctx;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            // the two digits after the first ':' are the alarm's minute
            alarmMinute = Integer.parseInt(tv_time.substring(tv_time.indexOf(":") + 1, tv_time.indexOf(":") + 3));
            LogTools.e("ALARM", "minute=" + minute);
            LogTools.e("ALARM", "alarmMinute=" + alarmMinute);
            if (minute == alarmMinute) {
                this.tv_time = ctx.getResources().getString(R.string.push_time);
            } else {
                // Adding 60 before the modulo keeps the result in 0..59 when the alarm minute
                // falls in the previous hour. With the clock at minute 02 and the alarm at 58,
                // (2-58+60)%60 = 4. With the clock at 12 and the alarm at 05, the result is 7.
                this.tv_time = ((minute - alarmMinute + 60) % 60) + ctx.getResources().getString(R.string.push_time_delay);

            }
        } catch (Exception e) {
            // Control reaches here on a null time, on a colon too close to the end, or on
            // non-digits after the colon, and the plain push time label is used instead.
            this.tv_time = ctx.getResources().getString(R.string.push_time);
            e.printStackTrace();
        }
        try {
            // The message is split on the full-width comma. "A，B-C" gives alarm "A", name "B" and
            // text "C". Without that comma, the alarm label is the generic push message string,
            // and "B-C" gives name "B" and text "C".
            if (tv_msg.contains("，")) {
                this.tv_alarm = tv_msg.substring(0, tv_msg.indexOf("，"));

                if (tv_msg.contains("-")) {
                    tv_name = tv_msg.substring(tv_msg.indexOf("，") + 1, tv_msg.indexOf("-"));
                    this.tv_msg = tv_msg.substring(tv_msg.indexOf("-") + 1);

                } else {
                    tv_name = "";
                    this.tv_msg = tv_msg;
                }
            } else {
                tv_alarm = ctx.getResources().getString(R.string.push_alarm_message);
                if (tv_msg.contains("-")) {
                    tv_name = tv_msg.substring(0, tv_msg.indexOf("-"));
                    this.tv_msg = tv_msg.substring(tv_msg.indexOf("-") + 1);
                } else {

                    tv_name = "";
                    this.tv_msg = tv_msg;

                }
            }
        } catch (Exception e) {
            // This branch runs, for example, when a '-' comes before the comma, so the name
            // substring's start passes its end. tv_alarm keeps whatever was already set.
            tv_name = "";
            this.tv_msg = tv_msg;
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(vstc.AKCXKJ.client.R.layout.localalarm_auto_normal);
        iv_alarm = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_alarm);
        iv_time = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_time);
        iv_msg = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_msg);
        relativeLayout9 = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.relativeLayout9);
        iv_alarm.setText(tv_alarm);
        iv_time.setText(tv_time);
        // When the message has no '-', the name is empty, so the view shows " : " followed by the
        // message.
        iv_msg.setText(tv_name + " : " + tv_msg);
        relativeLayout9.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();

            }
        });


    }

}

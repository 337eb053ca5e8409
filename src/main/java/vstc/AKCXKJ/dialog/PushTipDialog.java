/*
 * Shows a local alarm popup with a title and a date string given to the constructor. It picks its
 * icon from the title text and closes when the content area is tapped.
 */
package vstc.AKCXKJ.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vstc.AKCXKJ.client.R;

public class PushTipDialog extends Dialog {

	private ImageView ivPopIcon;
	private TextView iv_title,tv_time;
	private String title,date;
	private RelativeLayout relativeLayout9;
	private int theme;
	private Context ctxt;

	public PushTipDialog(Context ctx,int theme,String title,String date) {
		super(ctx, theme);
		ctxt=ctx;
		this.title=title;
		this.date=date;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localalarm_popup_normal);
		ivPopIcon = (ImageView) findViewById(R.id.iv_localalarm_icon);
		iv_title = (TextView) findViewById(R.id.iv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_title.setText(title);
		relativeLayout9 = (RelativeLayout) findViewById(R.id.relativeLayout9);
		getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
		tv_time.setText(date);
		// The title is checked against two fixed substrings in order: the first match selects
		// local_alarm_low, the second local_alarm_doow. A title containing neither keeps the icon
		// from the layout, and a title containing both gets local_alarm_low.
		if (title.contains("电量")) {
			ivPopIcon.setBackgroundDrawable(ctxt.getResources().getDrawable(R.drawable.local_alarm_low));
		} else if (title.contains("访客")) {
			ivPopIcon.setBackgroundDrawable(ctxt.getResources().getDrawable(R.drawable.local_alarm_doow));
		}
		relativeLayout9.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dismiss();

			}
		});


	}

}

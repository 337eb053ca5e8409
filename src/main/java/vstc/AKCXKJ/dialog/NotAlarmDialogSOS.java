/*
 * Shows a note dialog in the caller's theme; its only behaviour in code is closing itself when the
 * cancel text is tapped.
 */
package vstc.AKCXKJ.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vstc.AKCXKJ.client.R;

public class NotAlarmDialogSOS extends Dialog {
	private Context ctxt;


	public NotAlarmDialogSOS(Context ctxt, int themeResId) {
		super(ctxt, themeResId);
		this.ctxt = ctxt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcamera_shownote_dialog);
		TextView tvTitle = (TextView) findViewById(R.id.dia_title);
		TextView tvCancel = (TextView) findViewById(R.id.dia_cancel);
		

		// Tapping the cancel text is the only close action wired here; any other way of cancelling
		// follows the Dialog defaults.
		tvCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();

			}
		});

	}
	

}

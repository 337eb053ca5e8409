package vstc.AKCXKJ.utilss;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The name field of the smart-device bind pages.
 */
public class DelEditText extends EditText {

	public DelEditText(Context context) {
		super(context);
	}

	public DelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A button that, once started, fills with progress one step a second for totalCount steps while
 * it shows its loading text, and shows its finish text when finished or when the count runs out.
 */
public class ProgressButton extends Button {
	private String normalText = "";
	private String loadingText = "";
	private String finishText = "";
	private boolean showCount;
	private int totalCount = 60;
	private int count;
	private boolean running;
	private OnButtonClickCall onButtonClickCall;
	private final Paint progressPaint = new Paint();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			count++;
			if (count >= totalCount) {
				onFinish();
				return;
			}
			showLoading();
			handler.postDelayed(this, 1000);
		}
	};

	public ProgressButton(Context context) {
		this(context, null);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressPaint.setColor(0x5501BCEA);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onButtonClickCall != null) {
					onButtonClickCall.onClick(v);
				}
			}
		});
	}

	/**
	 * Sets the three texts and whether the loading text carries the seconds left, and puts the
	 * button back to its normal state.
	 */
	public void setDetails(String normalText, String loadingText, String finishText, boolean showCount) {
		this.normalText = normalText;
		this.loadingText = loadingText;
		this.finishText = finishText;
		this.showCount = showCount;
		handler.removeCallbacks(tick);
		running = false;
		count = 0;
		setText(normalText);
		invalidate();
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void onStart() {
		handler.removeCallbacks(tick);
		running = true;
		count = 0;
		showLoading();
		handler.postDelayed(tick, 1000);
	}

	public void onFinish() {
		handler.removeCallbacks(tick);
		running = false;
		count = totalCount;
		setText(finishText);
		invalidate();
	}

	private void showLoading() {
		setText(showCount ? loadingText + " " + (totalCount - count) : loadingText);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if ((running || count > 0) && totalCount > 0) {
			canvas.drawRect(0, 0, getWidth() * Math.min(count, totalCount) / (float) totalCount, getHeight(), progressPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	public void setOnButtonClickCall(OnButtonClickCall onButtonClickCall) {
		this.onButtonClickCall = onButtonClickCall;
	}

	public interface OnButtonClickCall {
		void onClick(View v);
	}
}

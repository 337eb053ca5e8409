package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The reboot progress bar of the live view, a horizontal bar from 0 to 100.
 */
public class PlayProgressBar extends ProgressBar {

    public PlayProgressBar(Context context) {
        this(context, null);
    }

    public PlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}

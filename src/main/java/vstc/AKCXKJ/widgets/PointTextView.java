package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text followed by a link part in its own colour, underlined; a tap on the view runs the link's
 * click.
 */
public class PointTextView extends TextView {

    public PointTextView(Context context) {
        super(context);
    }

    public PointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text, String link, int linkColor) {
        SpannableString span = new SpannableString(text + link);
        span.setSpan(new ForegroundColorSpan(linkColor), text.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), text.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }

    public void setOnClick(OnClickListener listener) {
        setOnClickListener(listener);
    }
}

package vstc.AKCXKJ.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import vstc.AKCXKJ.bean.results.NewInterFaceResult;
import vstc.AKCXKJ.push.configuration.ConfigurationManager;
import vstc.AKCXKJ.push.configuration.ConfigurationPara;

/**
 * The home screen. While it is open, its bottom bar, the news state and its push registration are
 * reached through the static fields by the message pages and the re-login dialog.
 */
public class IHomeMainActivity extends Activity {
    public static BottomBar ahm_radiogroup;
    public static NewInterFaceResult mNewInterFaceResult;
    public static RegisPush regisPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ahm_radiogroup = new BottomBar(this);
        setContentView(ahm_radiogroup);
        mNewInterFaceResult = new NewInterFaceResult();
        regisPush = new RegisPush() {
            @Override
            public void regisPush() {
                ConfigurationManager.getInstance().initPush(getApplicationContext(), new ConfigurationPara());
            }
        };
        regisPush.regisPush();
    }

    @Override
    protected void onDestroy() {
        ahm_radiogroup = null;
        regisPush = null;
        super.onDestroy();
    }

    public interface RegisPush {
        void regisPush();
    }

    /** The home's bottom bar, with the red point that tells of unread messages. */
    public static class BottomBar extends LinearLayout {
        private final View redPoint;

        public BottomBar(Context context) {
            super(context);
            setGravity(Gravity.BOTTOM);
            redPoint = new View(context);
            redPoint.setBackgroundColor(0xFFE53935);
            redPoint.setVisibility(View.GONE);
            addView(redPoint, new LayoutParams(16, 16));
        }

        public void showAnimation() {
            setVisibility(View.VISIBLE);
        }

        public void hideAnimation() {
            setVisibility(View.GONE);
        }

        public void shwoMessageRedPoint(boolean show) {
            redPoint.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}

package vstc.AKCXKJ.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.bean.results.NewInterFaceResult;
import vstc.AKCXKJ.net.okhttp.FinalConstants;
import vstc.AKCXKJ.push.configuration.ConfigurationManager;
import vstc.AKCXKJ.push.configuration.ConfigurationPara;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.widgets.RedPointView;

/**
 * The home screen. The screens it shows reach its bottom tab bar, the news summary and the push
 * registration through these fields.
 */
public class IHomeMainActivity extends Activity {
    /**
     * The bottom tab bar; null until a screen holding one sets it.
     */
    public static HomeRadioGroup ahm_radiogroup;
    /**
     * The last news summary; null until one is read.
     */
    public static NewInterFaceResult mNewInterFaceResult;
    /**
     * Registers this phone with the push channel kept in the settings.
     */
    public static RegisPush regisPush = new RegisPush() {
        @Override
        public void regisPush() {
            Context context = BaseApplication.getContext();
            ConfigurationPara para = new ConfigurationPara();
            para.pushType = MySharedPreferenceUtil.getPushType(context);
            ConfigurationManager.getInstance().initPush(context, para);
        }
    };

    public interface RegisPush {
        void regisPush();
    }

    /**
     * The bottom tab bar: slides out of view and back, and shows a red point while the message
     * tab has news.
     */
    public static class HomeRadioGroup extends RadioGroup {
        private RedPointView messagePoint;

        public HomeRadioGroup(Context context) {
            super(context);
        }

        public HomeRadioGroup(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void showAnimation() {
            animate().translationY(0);
            FinalConstants.radiogroupFlag = false;
        }

        public void hideAnimation() {
            animate().translationY(getHeight());
            FinalConstants.radiogroupFlag = true;
        }

        public void shwoMessageRedPoint(boolean show) {
            if (messagePoint == null) {
                messagePoint = new RedPointView(getContext(), this, 2);
            }
            if (show) {
                messagePoint.show();
            } else {
                messagePoint.hide();
            }
        }
    }
}

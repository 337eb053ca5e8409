/*
 * Home screen built in code: a vertical layout holding a weight-1 frame for MessAgeFragment, with
 * a BottomBar below it. Static fields expose the bar and a fresh NewInterFaceResult to other
 * pages, and onDestroy clears the bar. Each create runs the static regisPush, which picks a push
 * type from the phone brand and initialises it through ConfigurationManager. For the Getui type it
 * also registers its two services.
 */
package vstc.AKCXKJ.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Locale;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.bean.results.NewInterFaceResult;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.fragment.MessAgeFragment;
import vstc.AKCXKJ.push.configuration.ConfigurationManager;
import vstc.AKCXKJ.push.configuration.ConfigurationPara;
import vstc.AKCXKJ.push.console.PushConfig;

/**
 * The home screen: the message centre (MessAgeFragment) above the bottom bar. While it is open, its
 * bottom bar and the news state are reached through the static fields by the message pages; its
 * push registration serves the re-login dialog too.
 */
public class IHomeMainActivity extends FragmentActivity {
    public static BottomBar ahm_radiogroup;
    public static NewInterFaceResult mNewInterFaceResult;
    /**
     * It is static and uses the application context, so it can run without an instance of this
     * activity.
     */
    public static RegisPush regisPush = new RegisPush() {
        @Override
        public void regisPush() {
            Context context = BaseApplication.getContext();
            ConfigurationPara para = new ConfigurationPara(pushTypeOf(Build.BRAND));
            ConfigurationManager manager = ConfigurationManager.getInstance();
            manager.initPush(context, para);
            // Only the Getui type needs the extra service and intent-service registration; the
            // other types stop after initPush.
            if (para.pushType == PushConfig.GETUI_TYPE) {
                manager.mGeConfig.registerService(context, para);
                manager.mGeConfig.registerIntentService(context, para);
            }
        }
    };

    /** Huawei and Honor phones take Huawei's push, Xiaomi and Redmi phones Xiaomi's, the others Getui's. */
    static int pushTypeOf(String brand) {
        // Lower-casing with Locale.ROOT makes the match independent of the device language. For
        // example, "HONOR" becomes "honor" and maps to Huawei's type. A null brand becomes empty
        // and falls through to Getui.
        String name = brand == null ? "" : brand.toLowerCase(Locale.ROOT);
        // This is a substring match, so a brand such as "Redmi Note" also matches the next line.
        if (name.contains("huawei") || name.contains("honor")) return PushConfig.HUAWEITUI_TYPE;
        if (name.contains("xiaomi") || name.contains("redmi")) return PushConfig.MITUI_TYPE;
        return PushConfig.GETUI_TYPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout page = new FrameLayout(this);
        page.setId(R.id.ahm_content);
        // A height of 0 with weight 1 lets the fragment frame take all the space the bottom bar
        // leaves.
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ahm_radiogroup = new BottomBar(this);
        root.addView(ahm_radiogroup);
        setContentView(root);
        // A new result object replaces the previous one each time the screen is created.
        mNewInterFaceResult = new NewInterFaceResult();
        // Runs only on first creation. After a recreation the fragment manager restores
        // MessAgeFragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ahm_content, new MessAgeFragment()).commit();
        }
        // Registration runs on every onCreate, recreations included.
        regisPush.regisPush();
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static field stops referencing this screen's view. Pages reading it
        // afterwards get null.
        ahm_radiogroup = null;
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
            // Opaque red (alpha FF), sized 16 by 16 pixels, and hidden until
            // shwoMessageRedPoint(true) is called.
            redPoint.setBackgroundColor(0xFFE53935);
            redPoint.setVisibility(View.GONE);
            addView(redPoint, new LayoutParams(16, 16));
        }

        public void showAnimation() {
            // No animation runs here: the bar only switches visibility.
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

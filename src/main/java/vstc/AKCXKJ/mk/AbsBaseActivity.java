package vstc.AKCXKJ.mk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import vstc.AKCXKJ.BaseApplication;

/**
 * Base of the mk screens. The subclass builds its content view in initActivity; setTileBarColor
 * colours the status bar first. Each screen adds itself to BaseApplication's screens, so that
 * exit() closes it too.
 */
public abstract class AbsBaseActivity extends Activity {
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().addActivity(this);
        }
        setTileBarColor();
        setContentView(initActivity());
    }

    protected abstract View initActivity();

    protected void setTileBarColor() {
    }

    /**
     * Asks for the permission when it is not granted yet. True means it was missing (the request
     * is on its way), so the caller must not go on.
     */
    protected boolean reqPermission(String permission) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
            return true;
        }
        return false;
    }
}

package vstc.AKCXKJ;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: gives the app context to code that has none, and keeps the screens of a flow
 * (those that add themselves) so that they can be closed together.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private final List<Activity> activityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public List<Activity> getAllActivitys() {
        return activityList;
    }

    /** Closes the kept screens and the given one, and returns to the app's home screen. */
    public void backHome(Activity activity) {
        Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (home != null) {
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(home);
        }
        finishAll();
        activity.finish();
    }

    /** Closes every kept screen. */
    public void exit() {
        finishAll();
    }

    private void finishAll() {
        for (Activity a : new ArrayList<Activity>(activityList)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activityList.clear();
    }
}

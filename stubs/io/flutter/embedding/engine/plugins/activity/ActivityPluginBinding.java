// Stand-in for the Flutter embedding's ActivityPluginBinding: the activity and its new intents.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Only new-intent listeners, with no removal; Flutter's binding also takes activity-result and
 * permission-result listeners.
 */
public class ActivityPluginBinding {
    private final Activity activity;
    private final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.add(listener);
    }

    public void onNewIntent(Intent intent) {
        for (PluginRegistry.NewIntentListener l : newIntentListeners) {
            if (l.onNewIntent(intent)) return;
        }
    }
}

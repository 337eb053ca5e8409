/*
 * Adds the app's four plugins to a FlutterEngine's plugin registry in order. Only the last add is
 * guarded: its failure is logged and skipped, while a failure in the first three propagates to the
 * caller.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Registers the app's plugins with the engine.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        // plugins
        flutterEngine.getPlugins().add(new com.dralenex.wechat.WeChatPlugin());
        flutterEngine.getPlugins().add(new com.lorbevex.oppo_push.OppoPushPlugin());
        flutterEngine.getPlugins().add(new com.lorbevex.vivo_push.VivoPushPlugin());
        // An exception from the player plugin's constructor or from add is logged under TAG and
        // swallowed, so registration still completes.
        try {
            flutterEngine.getPlugins().add(new com.dralenex.app_player_plugin.AppPlayerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin app_player_plugin, com.dralenex.app_player_plugin.AppPlayerPlugin", e);
        }
    }
}

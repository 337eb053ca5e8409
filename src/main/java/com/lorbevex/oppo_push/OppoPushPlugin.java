/*
 * On engine attach it gives OppoPushChannel the application context and makes it the handler of
 * both the oppo_push method channel and the oppo_push/event stream. On activity attach it forwards
 * the intent that launched the activity and then listens for new intents. Each intent goes through
 * sendActionNotification, which copies every extra of a bundle holding key_message into a map for
 * the channel. The detach callbacks do nothing.
 */
package com.lorbevex.oppo_push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Connects the OPPO channels to the shared OppoPushChannel, which the push services reach too.
 * Intents carrying "key_message" are forwarded as action notifications.
 */
public class OppoPushPlugin implements FlutterPlugin, ActivityAware {
    private final PluginRegistry.NewIntentListener newIntentListener = new PluginRegistry.NewIntentListener() {
        @Override
        public boolean onNewIntent(Intent intent) {
            sendActionNotification(intent);
            // Returning false leaves the intent to any other listeners as well.
            return false;
        }
    };

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        OppoPushChannel.getInstance().setApplicationContext(flutterPluginBinding.getApplicationContext());

        final EventChannel event = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "oppo_push/event");
        event.setStreamHandler(OppoPushChannel.getInstance());

        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "oppo_push");
        channel.setMethodCallHandler(OppoPushChannel.getInstance());
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        sendActionNotification(binding.getActivity().getIntent());
        // The launch intent is sent before the listener is added, so an app opened from a
        // notification reports that intent once here, and later taps arrive through onNewIntent.
        binding.addOnNewIntentListener(newIntentListener);
    }

    private void sendActionNotification(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents with no extras or without key_message, such as a plain launcher start, are
        // ignored.
        if (bundle == null || bundle.get("key_message") == null) {
            return;
        }
        Log.e("lorbevex", "oppo key_message " + bundle.get("key_message"));
        Set<String> keys = bundle.keySet();
        Map<String, Object> data = new HashMap<>();
        // Every extra goes into the map, not just key_message, so the Flutter side gets the whole
        // payload.
        for (String key : keys) {
            data.put(key, bundle.get(key));
        }
        OppoPushChannel.getInstance().sendActionNotificationMessages(data);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // After a configuration change the new binding needs the listener again; the launch intent
        // is not sent a second time here.
        binding.addOnNewIntentListener(newIntentListener);
    }

    @Override
    public void onDetachedFromActivity() {
    }
}

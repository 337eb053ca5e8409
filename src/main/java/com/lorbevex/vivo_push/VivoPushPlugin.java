/*
 * Registers the vivo push channel with Flutter and forwards notification taps. On engine attach it
 * sets the application context on the shared VivoPushChannel and binds that instance to the
 * vivo_push method channel and the vivo_push/event stream. When an activity attaches, a launch
 * intent whose extras hold a non-null key_message is copied into a map and forwarded as a tap
 * payload. A listener does the same for intents delivered later.
 */
package com.lorbevex.vivo_push;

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

public class  VivoPushPlugin implements FlutterPlugin, ActivityAware{
    /**
     * Kept so the same listener can be added again when the activity is recreated after a
     * configuration change.
     */
    private PluginRegistry.NewIntentListener newIntentListener;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The context is set before either channel is bound, so handler calls can already use it.
        VivoPushChannel.getInstance().setApplicationContext(flutterPluginBinding.getApplicationContext());

        final EventChannel event = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "vivo_push/event");
        event.setStreamHandler(VivoPushChannel.getInstance());

        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "vivo_push");
        channel.setMethodCallHandler(VivoPushChannel.getInstance());

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        Bundle bundle = binding.getActivity().getIntent().getExtras();
        Log.e("lorbevex", "vivo onAttachedToActivity");
        // Only intents carrying key_message count as tap launches; every extra is copied into the
        // payload, not just that key.
        if (bundle != null && bundle.containsKey("key_message")) {
            final Object message = bundle.get("key_message");
            Log.e("lorbevex", "vivo onAttachedToActivity bundle != null" + message);
            if (message != null) {
                Set<String> keys = bundle.keySet();
                Map<String, Object> data = new HashMap<>();
                for (String key : keys) {
                    data.put(key, bundle.get(key));
                }
                VivoPushChannel.getInstance().sendActionNotificationMessages(data);
            }
        } else {
            Log.e("lorbevex", "vivo onAttachedToActivity bundle ===== null");
        }
        newIntentListener = new PluginRegistry.NewIntentListener() {
            @Override
            public boolean onNewIntent(Intent intent) {
                Bundle bundle = intent.getExtras();
                // Any exception while reading the extras is logged and swallowed, so it does not
                // break intent delivery.
                try {
                    if (bundle != null) {
                        Log.e("lorbevex", "vivo onNewIntent bundle !!== null");
                        final Object message = bundle.get("key_message");
                        if (message != null) {
                            Set<String> keys = bundle.keySet();
                            Map<String, Object> data = new HashMap<>();
                            for (String key : keys) {
                                data.put(key, bundle.get(key));
                            }
                            VivoPushChannel.getInstance().sendActionNotificationMessages(data);
                        }
                    }
                } catch (Exception e) {
                    Log.e("vivo", "vivo onNewIntent Exception");
                }
                // Returning false leaves the intent marked unhandled, so other registered
                // listeners still receive it.
                return false;
            }
        };
        binding.addOnNewIntentListener(newIntentListener);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // The listener is registered again on the new binding; it is null only if
        // onAttachedToActivity never ran.
        if (newIntentListener != null) {
            binding.addOnNewIntentListener(newIntentListener);
        }
    }

    @Override
    public void onDetachedFromActivity() {

    }
}

// Stand-in for the Flutter embedding's FlutterPlugin and its engine binding.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Only the context, engine, messenger and texture registry are offered; Flutter's binding also
     * gives the platform view registry and Flutter assets.
     */
    class FlutterPluginBinding {
        private final Context applicationContext;
        private final FlutterEngine engine;

        public FlutterPluginBinding(Context applicationContext, FlutterEngine engine) {
            this.applicationContext = applicationContext;
            this.engine = engine;
        }

        public Context getApplicationContext() { return applicationContext; }

        public BinaryMessenger getBinaryMessenger() { return engine.getDartExecutor(); }

        public TextureRegistry getTextureRegistry() { return engine; }

        public FlutterEngine getFlutterEngine() { return engine; }
    }
}

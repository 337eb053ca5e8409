// Stand-in for the Flutter engine (a host that can't be had here): it holds the plugin registry,
// the messenger that joins the channels to the Dart side, and the texture registry.
package io.flutter.embedding.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;

import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

public class FlutterEngine implements TextureRegistry {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final PluginRegistry plugins;
    private long nextTextureId;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(this, context.getApplicationContext());
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        final long id = nextTextureId++;
        final SurfaceTexture texture = new SurfaceTexture((int) id);
        return new SurfaceTextureEntry() {
            public SurfaceTexture surfaceTexture() { return texture; }
            public long id() { return id; }
            public void release() { texture.release(); }
        };
    }
}

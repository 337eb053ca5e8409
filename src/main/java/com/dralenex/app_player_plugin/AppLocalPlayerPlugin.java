/*
 * Bridges a Flutter method channel and event channel to a native video player reached through JNI.
 * Dart names each player by a client key, which is the first list argument of every call.
 * create_video_player makes a native player and a Flutter texture for that key, and later commands
 * look up the native handle by the key. Native code reports progress through PlayerStateCallback,
 * which posts events to the main thread for the Dart listener. A key must be created before other
 * commands work on it, must be started before it can record, and is forgotten by
 * destroy_video_player.
 */
package com.dralenex.app_player_plugin;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.LongSparseArray;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.dralenex.AppPlayerPluginJNI;
import com.dralenex.vsprintlogplugin.LogPluginJNI;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;

/**
 * One instance serves as both the method handler and the event stream handler. All player
 * bookkeeping is held in the maps below, keyed either by client key or by native handle.
 */
public class AppLocalPlayerPlugin implements
        FlutterPlugin,MethodChannel.MethodCallHandler,ActivityAware, EventChannel.StreamHandler {
    /**
     * Set in onAttachedToEngine and used only by create_video_player to allocate textures.
     */
    private TextureRegistry registry;

    /**
     * Maps the client key to the native player handle. Every command decides whether a player
     * exists by looking up this map, and only destroy removes entries.
     */
    private final ArrayMap<String, Long> surfaceViewHashMap = new ArrayMap<>();
    /**
     * Holds the latest SurfaceTexture per key; a repeated create overwrites it.
     */
    private final ArrayMap<String, SurfaceTexture> surfaceTextureHashMap = new ArrayMap<>();
    /**
     * Keeps each key's texture entry so it can be released when the key is re-created or
     * destroyed.
     */
    private final ArrayMap<String, TextureRegistry.SurfaceTextureEntry> textureEntryHashMap = new ArrayMap<>();
    /**
     * Holds the last sec value forwarded per native handle. Stop and destroy clear it, so the
     * first callback after a restart is always forwarded.
     */
    private final LongSparseArray<Long> secMap = new LongSparseArray<>();
    /**
     * Holds the URL given to StartVideo per handle. A present entry means the player is started:
     * it blocks a second start and supplies the source for recording.
     */
    private final LongSparseArray<String> pathMap = new LongSparseArray<>();
    /**
     * Reverse map from native handle to client key, so events sent to Dart carry the key Dart
     * knows.
     */
    private final LongSparseArray<String> didMap = new LongSparseArray<>();
    /**
     * Main-looper handler; event sink calls are posted through it so they run on the platform
     * thread, as Flutter channels require.
     */
    private Handler _mainHandler;
    /// Event Channel
    private EventChannel.EventSink _eventSink;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {

        // Both channel names must match the names the Dart side opens.
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "app_local_player_plugin");

        registry = binding.getTextureRegistry();
        channel.setMethodCallHandler(this);

        EventChannel _eventChannel = new EventChannel(binding.getBinaryMessenger(), "app_local_player_plugin/event");
        _eventChannel.setStreamHandler(this);
        _mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {


        // Each handler casts call.arguments to a list and reads the client key at index 0; unknown
        // method names get notImplemented.
        switch (call.method) {
            case "create_video_player":
                create_video_player(call.arguments, result);
                break;
            case "start_video_player":
                start_player_texture(call.arguments, result);
                break;
            case "stop_video_player":
                stop_player_texture(call.arguments, result);
                break;
            case "destroy_video_player":
                destroy_player_texture(call.arguments, result);
                break;
            case "change_video_player_size":
                change_player_texture_size(call.arguments, result);
                break;
            case "start_live_sound":
                start_voice_audio(call.arguments, result);
                break;
            case "sync_audio":
                sync_audio(call.arguments, result);
                break;
            case "stop_live_sound":
                stop_voice_audio(call.arguments, result);
                break;
            case "play_video_player":
                play_video_player(call.arguments, result);
                break;
            case "pause_video_player":
                pause_video_player(call.arguments, result);
                break;
            case "start_jpeg_player":
                start_jpeg_player(call.arguments, result);
                break;
            case "start_record_player":
                start_record_player(call.arguments, result);
                break;
            case "speed_video_player":
                speed_video_player(call.arguments, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {
    }


    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Only one listener is kept; a new listen replaces the previous sink.
        _eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        // After cancel, PlayerStateCallback drops events and does not update secMap.
        _eventSink = null;
    }

    // Called from native code; only forwards an event when the value for this player changed
    public void PlayerStateCallback(long playerPtr, long sec, long state, long extraL, long extraH) {
        if (_eventSink != null) {
            // For example, callbacks with sec 5, 5, 6 for one player forward only the first 5 and
            // the 6. A change in state alone, with the same sec, is not forwarded.
            if (secMap.get(playerPtr) == null || secMap.get(playerPtr) != sec) {
                // The event list order is key, sec, state, extraL, extraH, and the Dart side reads
                // it by position.
                final ArrayList<Object> list = new ArrayList<>(5);
                list.add(didMap.get(playerPtr));
                list.add(sec);
                list.add(state);
                list.add(extraL);
                list.add(extraH);
                // secMap is updated on the calling thread before posting, so duplicates are
                // filtered without waiting for the main thread.
                secMap.put(playerPtr, sec);
                _mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the listener may cancel between the post and the
                        // run.
                        if (_eventSink != null) {
                            _eventSink.success(list);
                        }
                    }
                });
            }
        }

    }

    //创建播放器
    private void create_video_player(Object parameter, MethodChannel.Result result) {
        // This is an exact class check, so a different List implementation is rejected with an
        // error.
        if (parameter.getClass() == ArrayList.class) {
            ArrayList<Object> argList = (ArrayList<Object>) parameter;

            // Expects [key, width, height].
            if (argList.size() == 3) {
                String clientPtr = argList.get(0).toString();
                Long playerPtr = surfaceViewHashMap.get(clientPtr);
                LogPluginJNI.PrintLog("create_video_player beg clientPtr:" + clientPtr + " playerPtr:" + playerPtr, 0);
                // A second create for the same key reuses the existing native player and moves its
                // render to a new texture.
                if (playerPtr == null) {
                    playerPtr = AppPlayerPluginJNI.CreateAppPlayer();
                    surfaceViewHashMap.put(clientPtr, playerPtr);
                    didMap.put(playerPtr, clientPtr);
                }
                int width = ((Number) argList.get(1)).intValue();
                int height = ((Number) argList.get(2)).intValue();
                final TextureRegistry.SurfaceTextureEntry textureEntry = registry.createSurfaceTexture();
                SurfaceTexture surfaceTexture = textureEntry.surfaceTexture();
                // The Surface wraps the new texture, so frames the render draws appear in the
                // Flutter texture whose id is returned below.
                AppPlayerPluginJNI.CreateRender(this, new Surface(surfaceTexture),width, height, 2, playerPtr, playerPtr);
                surfaceTextureHashMap.put(clientPtr, surfaceTexture);
                // The render now draws into the new texture, so the one it replaces is released.
                TextureRegistry.SurfaceTextureEntry replaced = textureEntryHashMap.put(clientPtr, textureEntry);
                if (replaced != null) {
                    replaced.release();
                }
                // The success value is the texture id; later commands still identify the player by
                // the key, not by this id.
                result.success(textureEntry.id());
                LogPluginJNI.PrintLog("create_video_player end clientPtr:" + clientPtr + " playerPtr:" + playerPtr, 0);
            } else {
                result.error("-1", "参数错误", "create_video_player");
            }
        } else {
            result.error("-1", "参数错误", "create_video_player");
        }

    }

    //开始播放器
    private void start_player_texture(Object parameter, MethodChannel.Result result) {
        // Expects [key, url].
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "start_player_texture", "playerPtr null");
            return;
        }
        // Starts a player only once until it is stopped; a second start returns false and makes no
        // native call.
        if (pathMap.get(playerPtr) == null) {
            LogPluginJNI.PrintLog("start_player_texture beg playerPtr:" + playerPtr, 0);
            String url = argList.get(1).toString();
            AppPlayerPluginJNI.StartVideo(playerPtr, 2, 0L, url,false);
            pathMap.put(playerPtr, url);
            result.success(true);
            LogPluginJNI.PrintLog("start_player_texture end playerPtr:" + playerPtr, 0);
        } else {
            result.success(false);
        }
    }

    //停止播放器
    private void stop_player_texture(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "stop_player_texture", "playerPtr null");
            return;
        }
        LogPluginJNI.PrintLog("stop_player_texture beg playerPtr:" + playerPtr, 0);
        // ret is only logged; Dart receives true whatever the native result.
        int ret =AppPlayerPluginJNI.StopVideo(playerPtr);
        result.success(true);
        // Clearing both entries lets start run again and lets the next callback through the sec
        // filter.
        pathMap.remove(playerPtr);
        secMap.remove(playerPtr);
        LogPluginJNI.PrintLog("stop_player_texture end clientPtr:" + " playerPtr:" + playerPtr + " ret:" + ret, 0);
    }

    //销毁播放器
    private int destroy_player_texture(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();

        LogPluginJNI.PrintLog("destroy_player_texture:", 0);
        // An unknown key gets an error and touches nothing.
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr != null) {
            // The native render is destroyed first, and the texture entry is released only after
            // this call returns.
            int ret = AppPlayerPluginJNI.destroyRender(playerPtr);
            // Once the key is removed, every later command for it fails with an error until it is
            // created again.
            surfaceViewHashMap.remove(clientPtr);
            pathMap.remove(playerPtr);
            secMap.remove(playerPtr);
            surfaceTextureHashMap.remove(clientPtr);
            didMap.remove(playerPtr);
            TextureRegistry.SurfaceTextureEntry textureEntry = textureEntryHashMap.remove(clientPtr);
            if (textureEntry != null) {
                textureEntry.release();
            }
            result.success(true);
            LogPluginJNI.PrintLog("destroy_player_texture end clientPtr: ret:" + ret, 0);
            // The dispatcher ignores this return value; Dart only sees the result callback.
            return 1;
        } else {
            result.error("-1", "render null", "destroy_player_texture");
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    private int change_player_texture_size(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> parameterList = (ArrayList<Object>) parameter;
        String clientPtr = parameterList.get(0).toString();
        // Width and height are read through Number, so any numeric type sent from Dart is
        // accepted.
        int width = ((Number) parameterList.get(1)).intValue();
        int height = ((Number) parameterList.get(2)).intValue();
        int l = parameter.getClass() == ArrayList.class ? parameterList.size() : 0;
        if (l != 3) {
            result.error("-1", "参数错误", "change_player_texture_size");
            return -1;
        } else {
            LogPluginJNI.PrintLog("change_player_texture_size:" + clientPtr, 0);
            Long playerPtr = surfaceViewHashMap.get(clientPtr);
            if (playerPtr == null) {
                result.error("-1", "render null", "change_player_texture_size");
                return -1;
            }
            // ret is returned and logged, but Dart receives true.
            int ret = AppPlayerPluginJNI.changeSizeRender(playerPtr, width, height);
            result.success(true);
            LogPluginJNI.PrintLog("change_player_texture_size end clientPtr:" + clientPtr + " ret:" + ret, 0);
            return ret;
        }
    }

    //开始声音
    private void start_voice_audio(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "render null", "start_voice_audio");
            return;
        }
        LogPluginJNI.PrintLog("start_voice_audio beg clientPtr:" + clientPtr, 0);
        // Starts audio for the player with fixed extra arguments; nothing is stored, so
        // stop_live_sound is the only way to end it here.
        AppPlayerPluginJNI.StartVoice(playerPtr, 0L, 0,false);
        LogPluginJNI.PrintLog("start_voice_audio end clientPtr:" + clientPtr, 0);
        result.success(true);
    }

    //同步声音
    private void sync_audio(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        // The second argument must be a Boolean; it is unboxed directly.
        boolean sync = (Boolean) argList.get(1);
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "render null", "stop_voice_audio");
            return;
        }
        LogPluginJNI.PrintLog("sync_audio beg clientPtr:" + clientPtr, 0);
        AppPlayerPluginJNI.SyncVoice(playerPtr, sync);
        LogPluginJNI.PrintLog("sync_audio end clientPtr:" + clientPtr, 0);
        result.success(true);
    }

    //关闭声音
    private void stop_voice_audio(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "render null", "stop_voice_audio");
            return;
        }
        LogPluginJNI.PrintLog("stop_voice_audio beg clientPtr:" + clientPtr, 0);
        AppPlayerPluginJNI.StopVoice(playerPtr);
        LogPluginJNI.PrintLog("stop_voice_audio end clientPtr:" + clientPtr, 0);
        result.success(true);
    }

    //截图
    private void start_jpeg_player(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        String path = argList.get(1).toString();
        LogPluginJNI.PrintLog("start_jpeg_player beg clientPtr:" + clientPtr, 0);
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "render null", "start_jpeg_player");
            return;
        } else {
            if (path != null) {
                // Screenshot's return value is passed straight back to Dart as the result.
                result.success(AppPlayerPluginJNI.Screenshot(playerPtr, path));
            } else {
                result.success(false);
            }
        }
        LogPluginJNI.PrintLog("start_jpeg_player end clientPtr:" + clientPtr, 0);
    }

    //录像
    private void start_record_player(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        // Expects [key, beg, end, path]; beg and end are read through Number as longs.
        long beg = ((Number) argList.get(1)).longValue();
        long end = ((Number) argList.get(2)).longValue();
        String path = argList.get(3).toString();
        LogPluginJNI.PrintLog("start_record_player beg clientPtr:" + clientPtr, 0);
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "render null", "start_record_player");
            return;
        } else {
            // Recording uses the URL remembered by start_video_player. Before a start, or after a
            // stop, Dart receives false and no recording is made.
            String videoUrl = pathMap.get(playerPtr);
            if (path != null && videoUrl != null) {
                result.success(AppPlayerPluginJNI.RecordPlayer(playerPtr, beg, end,videoUrl, path));
            } else {
                result.success(false);
            }
        }
        LogPluginJNI.PrintLog("start_record_player end clientPtr:" + clientPtr, 0);

    }

    //播放
    private void play_video_player(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        // Expects [key, beg], with beg read as a long.
        long beg = ((Number) argList.get(1)).longValue();
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "render null", "play_video_player");
        } else {
            LogPluginJNI.PrintLog("play_video_player beg clientPtr:" + clientPtr, 0);
            // PlayVideo runs while this log message is built; its return value is only logged, and
            // Dart receives true.
            LogPluginJNI.PrintLog("play_video_player end clientPtr:" + clientPtr + " ret:"
                    + AppPlayerPluginJNI.PlayVideo(playerPtr, beg), 0);
            result.success(true);
        }
    }

    //暂停
    private void pause_video_player(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "render null", "pause_video_player");
            return;
        }
        LogPluginJNI.PrintLog("pause_video_player beg clientPtr:" + clientPtr, 0);
        AppPlayerPluginJNI.PauseVideo(playerPtr);
        LogPluginJNI.PrintLog("pause_video_player end clientPtr:" + clientPtr, 0);
        result.success(true);
    }

    //倍速播放
    private void speed_video_player(Object parameter, MethodChannel.Result result) {
        ArrayList<Object> argList = (ArrayList<Object>) parameter;
        String clientPtr = argList.get(0).toString();
        Long playerPtr = surfaceViewHashMap.get(clientPtr);
        if (playerPtr == null) {
            result.error("-1", "render null", "speed_video_player");
            return;
        }
        LogPluginJNI.PrintLog("speed_video_player beg clientPtr:" + clientPtr, 0);
        // The speed is read only after the key is found and is converted to float from any numeric
        // Dart value.
        float speed = ((Number) argList.get(1)).floatValue();
        AppPlayerPluginJNI.SpeedVideo(playerPtr, speed);
        LogPluginJNI.PrintLog("speed_video_player end clientPtr:" + clientPtr, 0);
        result.success(true);
    }

}

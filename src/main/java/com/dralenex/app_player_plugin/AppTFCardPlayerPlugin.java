/*
 * Connects Flutter method-channel calls to a native video player reached through
 * AppPlayerPluginJNI, with each player keyed by a client pointer sent from Dart. A player is set
 * up by create_video_player: it creates the native player handle or reuses an existing one, makes
 * a Flutter texture with a Surface, gives that surface to a native render, and returns the texture
 * id. Every other handler looks up the handle by client pointer and replies with error "-1" when
 * there is none. Native progress comes in through PlayerStateCallback, which posts it to the
 * event-channel sink on the main thread. The playback fields _filePath, _totalSize, _lastSize and
 * _lastSec are single fields shared by all clients.
 */
package com.dralenex.app_player_plugin;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.Surface;

import com.dralenex.AppPlayerPluginJNI;
import com.dralenex.vsprintlogplugin.LogPluginJNI;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;

public class AppTFCardPlayerPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware, EventChannel.StreamHandler {

  private Activity activity;
  private TextureRegistry registry;
  /**
   * Maps each client pointer to its native player handle. Entries are added by create_video_player
   * and removed only by destroy_player_texture; stop leaves the handle so it can be started again.
   */
  private LongSparseArray<Long> surfaceViewHashMap = new LongSparseArray<>();
  /**
   * SurfaceTexture of the current texture per client; it is only stored and removed here.
   */
  private LongSparseArray<SurfaceTexture> surfaceTextureHashMap = new LongSparseArray<>();
  /**
   * Registry entries kept so they can be released when the texture is replaced or destroyed.
   */
  private LongSparseArray<TextureRegistry.SurfaceTextureEntry> textureEntryHashMap = new LongSparseArray<>();
  /**
   * Surface wrapping each client's SurfaceTexture; released alongside its texture entry.
   */
  private LongSparseArray<Surface> surfaceHashMap = new LongSparseArray<>();


  /**
   * Set by onListen and cleared by onCancel; null while Dart has no listener, and events are then
   * dropped.
   */
  private EventChannel.EventSink _eventSink;
  /**
   * Main-looper handler, so sink events are sent on the main thread that Flutter channels expect.
   */
  private Handler _mainHandler;
  /**
   * Second of the last reported event. Starting at -1 lets a first callback at second 0 through,
   * and callbacks repeating the same second are dropped.
   */
  private long _lastSec;
  /**
   * Total size from start_player_texture, reported in place of the size once the end marker has
   * been seen.
   */
  private long _totalSize;
  /**
   * Latch for the end marker: -1 after attach, reset to 0 by each start, and -100 once the marker
   * arrives, after which every event reports _totalSize.
   */
  private long _lastSize;
  /**
   * Path of the running playback, or null. While it is set, start_player_texture does nothing, and
   * start_record_player uses it as the source file.
   */
  private String _filePath;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    // Both channels use this instance as their handler, so all clients share one set of maps and
    // playback fields.
    final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "app_tf_card_player_plugin");
    registry = flutterPluginBinding.getTextureRegistry();
    channel.setMethodCallHandler(this);

    final EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "app_tf_card_player_plugin/event");
    eventChannel.setStreamHandler(this);
    _mainHandler = new Handler(Looper.getMainLooper());
    _lastSec = -1;
    _lastSize = -1;
  }


  @Override
  public void onMethodCall(MethodCall call, Result result) {
    // Each method name maps to one handler, and each handler replies through result itself.
    // Unknown names get notImplemented.
    if (call.method.equals("create_video_player")) {
      create_video_player(call.arguments, result);
    } else if (call.method.equals("start_video_player")) {
      start_player_texture(call.arguments, result);
    } else if (call.method.equals("stop_video_player")) {
      stop_player_texture(call.arguments, result);
    } else if (call.method.equals("destroy_video_player")) {
      destroy_player_texture(call.arguments, result);
    } else if (call.method.equals("change_video_player_size")) {
      change_player_texture_size(call.arguments, result);
    } else if (call.method.equals("start_live_sound")) {
      start_voice_audio(call.arguments, result);
    } else if (call.method.equals("sync_audio")) {
      sync_audio(call.arguments, result);
    } else if (call.method.equals("stop_live_sound")) {
      stop_voice_audio(call.arguments, result);
    } else if (call.method.equals("play_video_player")) {
      play_video_player(call.arguments, result);
    } else if (call.method.equals("pause_video_player")) {
      pause_video_player(call.arguments, result);
    } else if (call.method.equals("start_jpeg_player")) {
      start_jpeg_player(call.arguments, result);

    } else if (call.method.equals("start_record_player")) {
      start_record_player(call.arguments, result);
    } else if (call.method.equals("drag_player_progress")) {
      drag_player_progress(call.arguments, result);
    } else if (call.method.equals("speed_video_player")) {
      speed_video_player(call.arguments, result);
    } else if (call.method.equals("clear_TFCard_VideoBuf")) {
      Clear_TFCard_VideoBuf(call.arguments, result);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {

  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {

  }

  @Override
  public void onReattachedToActivityForConfigChanges(
      ActivityPluginBinding binding) {

  }

  @Override
  public void onDetachedFromActivity() {

  }

  @Override
  public void onListen(Object o, EventChannel.EventSink sink) {
    _eventSink = sink;
  }

  @Override
  public void onCancel(Object o) {
    _eventSink = null;
  }


  /**
   * Progress callback for the instance passed to CreateRender. It sends [sec, buffer length, size,
   * extra] only when a sink exists and sec differs from the last sent value. Example with
   * _totalSize 5000: sec 3, size 1200 sends 1200; sec 4, size -100 latches and sends 5000; sec 5,
   * size 1300 still sends 5000 until the next start. The latch is only set inside this guard, so
   * an end marker that arrives without a listener is not remembered.
   */
  public void PlayerStateCallback(long playerPtr, long sec, long recVideoBufLen, long size,
                                  long extra) {
    if (this._eventSink != null && this._lastSec != sec) {
      // -100 marks the end of the download; from then on report the total size
      if(size==-100){
        _lastSize = -100;
        size = _totalSize;
      }else if (_lastSize == -100) {
        size = _totalSize;
      }
      // The list is built here and captured by the runnable, so later callbacks cannot change what
      // is posted.
      final ArrayList result = new ArrayList(4);
      result.add(sec);
      //缓冲进度
      result.add(recVideoBufLen);
      result.add(size);
      result.add(extra);

      _lastSec = sec;

      _mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // Checked again because onCancel may clear the sink between posting and running.
          if (_eventSink != null) {
            _eventSink.success(result);
          }
        }
      });

    }
  }

  private void create_video_player(Object arguments, Result result) {
    // Only an exact ArrayList is accepted, and it must hold [clientPtr, width, height]; anything
    // else gets the "参数错误" error.
    int cls = arguments.getClass() == ArrayList.class ? 1 : 0;
    ArrayList list = cls == 1 ? (ArrayList) arguments : null;
    if (list!=null && list.size() == 3) {
      long clientPtr = ((Number) list.get(0)).longValue();
      Long playerPtr = surfaceViewHashMap.get(clientPtr);
      LogPluginJNI.PrintLog("create_video_player beg clientPtr:" + clientPtr + " playerPtr:" + playerPtr, 0);
      // A second create for the same client keeps the existing native player and only gives it a
      // new texture and surface.
      if (playerPtr == null) {
        long newPtr = AppPlayerPluginJNI.CreateAppPlayer();
        playerPtr = new Long(newPtr);
        surfaceViewHashMap.put(clientPtr, playerPtr);
      }
      int w = ((Number) list.get(1)).intValue();
      int h = ((Number) list.get(2)).intValue();
      // A fresh texture is made on every create, and its id is what Dart uses to show the frames.
      TextureRegistry.SurfaceTextureEntry entry = registry.createSurfaceTexture();
      SurfaceTexture surfaceTexture = entry.surfaceTexture();
      Surface surface = new Surface(surfaceTexture);
      // Passes this plugin so the native side can call PlayerStateCallback, together with the
      // size, a fixed 1, the handle and the client pointer.
      AppPlayerPluginJNI.CreateRender(this, surface, w, h,1, playerPtr, clientPtr);
      surfaceTextureHashMap.put(clientPtr, surfaceTexture);
      // The render now draws into the new surface, so the one it replaces is released.
      Surface replaced = surfaceHashMap.get(clientPtr);
      if (replaced != null) {
        replaced.release();
        // A stored surface always has a stored entry, because both are put together below and
        // removed together in destroy.
        textureEntryHashMap.get(clientPtr).release();
      }
      textureEntryHashMap.put(clientPtr, entry);
      surfaceHashMap.put(clientPtr, surface);
      result.success(entry.id());
      LogPluginJNI.PrintLog("create_video_player end clientPtr:" + clientPtr + " playerPtr:" + playerPtr, 0);
    } else {
      result.error("-1", "参数错误", "create_video_player");
    }
  }

  /**
   * Expects [clientPtr, path, totalSize, isLoop]. If any playback is already recorded in
   * _filePath, from this client or another, it replies true without starting anything.
   */
  private void start_player_texture(Object arguments, Result result) {
    if (_filePath != null) {
      result.success(true);
      return;
    }

    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "start_player_texture", "playerPtr null");
      return;
    }

    Object path = list.get(1);
    String filePath = path.toString();

    LogPluginJNI.PrintLog("start_player_texture beg playerPtr:" + playerPtr + " clientPtr:" + clientPtr + " path:" + filePath, 0);
    _totalSize = ((Number) list.get(2)).longValue();
    boolean isLoop = ((Boolean)list.get(3));

    // Clears an end latch left by earlier playback before native callbacks for the new file can
    // arrive.
    _lastSize = 0;
    AppPlayerPluginJNI.StartVideo(playerPtr, 1,clientPtr, filePath, isLoop);

    // Set only after StartVideo has been called, so later starts are skipped until stop or destroy
    // clears it.
    _filePath = filePath;

    result.success(true);

    LogPluginJNI.PrintLog("start_player_texture end clientPtr:" + clientPtr + " playerPtr:" + playerPtr, 0);
  }

  /**
   * Here the argument is the client pointer itself rather than a list. The int return value is
   * ignored by onMethodCall.
   */
  private int destroy_player_texture(Object arguments, Result result) {
    long clientPtr = (long) arguments;
    LogPluginJNI.PrintLog("destroy_player_texture:" + clientPtr, 0);

    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "destroy_player_texture");
      return -1;
    }
    // The native render is destroyed first; after that the client's map entries are removed and
    // its surface and texture entry are released.
    int ret = AppPlayerPluginJNI.destroyRender(playerPtr);
    surfaceViewHashMap.remove(clientPtr);

    // Cleared whichever client is destroyed, because the playback state is shared.
    _filePath = null;

    surfaceTextureHashMap.remove(clientPtr);
    Surface surface = surfaceHashMap.get(clientPtr);
    surfaceHashMap.remove(clientPtr);
    if (surface != null) {
      surface.release();
    }
    TextureRegistry.SurfaceTextureEntry entry = textureEntryHashMap.get(clientPtr);
    textureEntryHashMap.remove(clientPtr);
    if (entry != null) {
      entry.release();
    }
    result.success(true);
    LogPluginJNI.PrintLog("destroy_player_texture end clientPtr:" + clientPtr + " ret:" + ret, 0);
    return 1;
  }

  /**
   * Expects [clientPtr]. Stops native playback but keeps the handle and texture, so
   * start_player_texture can run again.
   */
  private void stop_player_texture(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "stop_player_texture", "playerPtr null");
      return;
    }
    LogPluginJNI.PrintLog("stop_player_texture beg playerPtr:" + playerPtr + " clientPtr:" + clientPtr, 0);
    int ret = AppPlayerPluginJNI.StopVideo(playerPtr);

    result.success(true);
    _filePath = null;
    LogPluginJNI.PrintLog("stop_player_texture end clientPtr:" + clientPtr + " playerPtr:" + playerPtr + " ret:" + ret, 0);
  }

  /**
   * Expects [clientPtr, width, height] and resizes the native render. The native return value goes
   * back to the caller, and Dart receives true.
   */
  private int change_player_texture_size(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    int w = ((Number) list.get(1)).intValue();
    int h = ((Number) list.get(2)).intValue();
    int cls = arguments.getClass() == ArrayList.class ? 1 : 0;
    if (cls != 1 || list.size() != 3) {
      result.error("-1", "参数错误", "change_player_texture_size");
      return -1;
    }
    LogPluginJNI.PrintLog("change_player_texture_size:" + clientPtr, 0);
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "change_player_texture_size");
      return -1;
    }
    int ret = AppPlayerPluginJNI.changeSizeRender(playerPtr, w, h);
    result.success(true);
    LogPluginJNI.PrintLog("change_player_texture_size end clientPtr:" + clientPtr, 0);
    return ret;
  }

  /**
   * Starts native audio for the client's player with fixed arguments 0 and false.
   */
  private void start_voice_audio(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "start_voice_audio");
      return;
    }
    LogPluginJNI.PrintLog("start_voice_audio beg clientPtr:" + clientPtr, 0);
    AppPlayerPluginJNI.StartVoice(playerPtr, clientPtr,0,false);
    LogPluginJNI.PrintLog("start_voice_audio end clientPtr:" + clientPtr, 0);
    result.success(true);
  }

  /**
   * Expects [clientPtr, mute] and passes the mute flag to the native player.
   */
  private void sync_audio(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "stop_voice_audio");
      return;
    }
    boolean mute = (Boolean) list.get(1);
    LogPluginJNI.PrintLog("sync_audio beg clientPtr:" + clientPtr, 0);
    AppPlayerPluginJNI.SyncVoice(playerPtr,mute);
    LogPluginJNI.PrintLog("sync_audio end clientPtr:" + clientPtr, 0);
    result.success(true);
  }

  /**
   * Stops native audio; the player and its texture stay in place.
   */
  private void stop_voice_audio(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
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

  /**
   * Expects [clientPtr, outputPath]. Takes a screenshot of the current frame into outputPath and
   * returns the native result to Dart.
   */
  private void start_jpeg_player(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    String filePath = list.get(1).toString();
    LogPluginJNI.PrintLog("start_jpeg_player beg clientPtr:" + clientPtr, 0);
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "start_jpeg_player");
      return;
    } else if (filePath == null) {
      result.success(false);
    } else {
      result.success(AppPlayerPluginJNI.Screenshot(playerPtr, filePath));
    }
    LogPluginJNI.PrintLog("start_jpeg_player end clientPtr:" + clientPtr, 0);
  }

  /**
   * Expects [clientPtr, begSec, endSec, outputPath]. Records the span from the file of the current
   * playback into outputPath, and replies false when no playback has been started.
   */
  private void start_record_player(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    long begSec = ((Number) list.get(1)).longValue();
    long endSec = ((Number) list.get(2)).longValue();
    String filePath = list.get(3).toString();
    LogPluginJNI.PrintLog("start_record_player beg clientPtr:" + clientPtr, 0);
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "start_record_player");
      return;
    } else if (filePath == null || _filePath == null) {
      result.success(false);
    } else {
      result.success(AppPlayerPluginJNI.RecordPlayer(playerPtr, begSec, endSec, _filePath, filePath));
    }
    LogPluginJNI.PrintLog("start_record_player end clientPtr:" + clientPtr, 0);
  }

  /**
   * Expects [clientPtr, sec]. The native return value is only logged; Dart receives true once a
   * handle is found.
   */
  private void play_video_player(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    long sec = ((Number) list.get(1)).longValue();
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "play_video_player");
      return;
    }
    LogPluginJNI.PrintLog("play_video_player beg clientPtr:" + clientPtr, 0);
    LogPluginJNI.PrintLog("play_video_player end clientPtr:" + clientPtr + " ret:" + AppPlayerPluginJNI.PlayVideo(playerPtr, sec), 0);
    result.success(true);
  }

  /**
   * Pauses the native player; play_video_player resumes it with a start second.
   */
  private void pause_video_player(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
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

  /**
   * Expects [clientPtr, speed]; the speed is read as a float, so an integer 2 becomes 2.0.
   */
  private void speed_video_player(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "speed_video_player");
      return;
    }
    LogPluginJNI.PrintLog("speed_video_player beg clientPtr:" + clientPtr, 0);
    float speed = ((Number) list.get(1)).floatValue();
    AppPlayerPluginJNI.SpeedVideo(playerPtr, speed);
    LogPluginJNI.PrintLog("speed_video_player end clientPtr:" + clientPtr, 0);
    result.success(true);
  }

  /**
   * Expects [clientPtr, offset]. Returns to Dart the second that DragVideo reports after the move.
   */
  private void drag_player_progress(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "drag_player_progress");
      return;
    }
    LogPluginJNI.PrintLog("drag_player_progress beg clientPtr:" + clientPtr, 0);
    int offset = ((Number) list.get(1)).intValue();
    int sec = AppPlayerPluginJNI.DragVideo(playerPtr, offset);
    LogPluginJNI.PrintLog("drag_player_progress end clientPtr:" + clientPtr + " offset:" + offset + " sec:" + sec, 0);
    result.success(sec);
  }

  /**
   * The handle lookup only decides whether the call goes ahead: ClearVideoBuf receives a fixed 1
   * and the client pointer, not the player handle.
   */
  private void Clear_TFCard_VideoBuf(Object arguments, Result result) {
    ArrayList list = (ArrayList) arguments;
    long clientPtr = ((Number) list.get(0)).longValue();
    Long playerPtr = surfaceViewHashMap.get(clientPtr);
    if (playerPtr == null) {
      result.error("-1", "render null", "Clear_TFCard_VideoBuf");
      return;
    }
    AppPlayerPluginJNI.ClearVideoBuf(1,clientPtr);
    result.success(true);
  }

}

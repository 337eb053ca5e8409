/*
 * Bridges Flutter method-channel calls to native video, audio and MP4 functions in
 * AppPlayerPluginJNI. Each client is keyed by a clientPtr number sent from Dart and owns a native
 * player handle, a SurfaceTexture and its texture entry, all held in LongSparseArrays.
 * create_video_player must run first for a client, because nearly every other handler looks up the
 * handle and fails without it. Native callbacks return through PlayerPluginJNICallback: state
 * updates go by player type to the TF card plugin, the local plugin, or the "live" event sink, and
 * MP4 progress goes to its own sink, posted on the main thread. Microphone capture from
 * RecordAudio comes back through AudioRecordData and is forwarded to TalkData.
 */
package com.dralenex.app_player_plugin;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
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
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;

public class AppPlayerPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware,RecordAudio.AudioRecordResult, EventChannel.StreamHandler,PlayerPluginJNICallback {

    /**
     * Taken from the plugin binding; every SurfaceTexture handed to native rendering is created
     * from it.
     */
    private TextureRegistry registry;

    private Activity activity;
    /**
     * clientPtr to native player handle from CreateAppPlayer. A missing key means the client has
     * no player, and most handlers then report an error or false.
     */
    private LongSparseArray<Long> surfaceViewHashMap = new LongSparseArray<>();
    /**
     * SurfaceTexture per client, written on create and dropped on destroy.
     */
    private LongSparseArray<SurfaceTexture> surfaceTextureHashMap = new LongSparseArray<>();
    /**
     * Texture entry per client, kept so it can be released when replaced on a later create or on
     * destroy.
     */
    private LongSparseArray<TextureRegistry.SurfaceTextureEntry> textureEntryHashMap = new LongSparseArray<>();
    /**
     * Stream path given to StartVideo. Its presence marks a started stream: start returns early
     * while it is set, and start_record_player uses it as the input path.
     */
    private LongSparseArray<String> mapFilePath = new LongSparseArray<>();
    /**
     * Last playback time sent for each client, used by PlayerStateCallback1 to skip repeated
     * times.
     */
    private LongSparseArray<Long> mapLastSec = new LongSparseArray<>();

    /**
     * One recorder shared by all clients; each start releases the previous one, so at most one
     * capture runs.
     */
    private RecordAudio _pRecordAudio = null;
    /**
     * Read by start_talk_audio to pick recorder flag and mode; set and cleared by the voice
     * handlers.
     */
    private Boolean _IsRunVoiceAudio = false;
    /**
     * Read by start_voice_audio to decide whether to rebuild the recorder; cleared on stop and on
     * engine detach.
     */
    private Boolean _IsRunTalkAudio = false;
    /**
     * Sink for player state lists, set when a listener subscribes with the argument "live".
     */
    private EventChannel.EventSink _eventSink;
    /**
     * Sink for MP4 progress lists, set when a listener subscribes with "SaveMP4Event".
     */
    private EventChannel.EventSink _mp4EventSink;
    /**
     * Main-looper handler; sink calls are posted through it because Flutter event sinks must be
     * called on the platform thread.
     */
    private Handler _mainHandler;

    /**
     * Receives state callbacks for player type 1.
     */
    private AppTFCardPlayerPlugin _tfCardPlayerPlugin = null;
    /**
     * Receives state callbacks for player type 2.
     */
    private AppLocalPlayerPlugin _localPlayerPlugin = null;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The name must match the channel name used on the Dart side.
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "app_player_plugin");

        registry = flutterPluginBinding.getTextureRegistry();
        channel.setMethodCallHandler(this);

        // Both event channels use this same instance as stream handler; onListen tells the
        // subscriptions apart by their argument, not by channel.
        EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "app_player_plugin/event");
        eventChannel.setStreamHandler(this);

        EventChannel mp4EventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "app_player_plugin/mp4_event");
        mp4EventChannel.setStreamHandler(this);

        _mainHandler = new Handler(Looper.getMainLooper());

        _tfCardPlayerPlugin = new AppTFCardPlayerPlugin();
        _localPlayerPlugin = new AppLocalPlayerPlugin();

        // Registering the sub-plugins gives them their own engine binding, while this class keeps
        // references to route native callbacks to them.
        flutterPluginBinding.getFlutterEngine().getPlugins().add(_tfCardPlayerPlugin);
        flutterPluginBinding.getFlutterEngine().getPlugins().add(_localPlayerPlugin);

        // Registers this object as the native callback target; DeInit on engine detach undoes it.
        AppPlayerPluginJNI.Init(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Argument shapes differ: most calls send a list with clientPtr first, while
        // destroy_video_player sends the bare clientPtr.
        switch (call.method) {
          case "create_video_player":// 创建播放渲染器
          {
            create_video_player(call.arguments,result);
          } break;
          case "start_video_player":// 启动播放器流播放
          {
             start_player_texture(call.arguments,result);
          } break;
          case "stop_video_player":// 停止播放器流播放
          {
              stop_player_texture(call.arguments,result);
          } break;
          case "destroy_video_player":// 销毁渲染器
          {
            destroy_player_texture(call.arguments,result);
          } break;
          case "change_video_player_size":// 调整视频尺寸
          {
              change_player_texture_size(call.arguments,result);
          }  break;
          case "start_live_sound":// 开始返送录像声音
          {
              start_voice_audio(call.arguments,result);
          } break;
          case "stop_live_sound":// 停止返送录像声音
          {
              stop_voice_audio(call.arguments,result);
          } break;
          case "start_talk_sound":// 启动对讲声音
          {
              start_talk_audio(call.arguments,result);
          } break;
          case "set_talk_sound_type":// 设置对讲声音
          {
              set_talk_sound_type(call.arguments,result);
          } break;
          case "stop_talk_sound":// 停止对讲声音
          {
              stop_talk_audio(call.arguments,result);
          } break;
          case "start_jpeg_player":
          {
              start_jpeg_player(call.arguments,result);
          } break;
          case "start_record_player":
          {
              start_record_player(call.arguments,result);
          } break;
          case "save_mp4_file":// 数据制作成MP4
          {
              start_CrateMP4(call.arguments,result);
          } break;
          case "break_save_mp4_file":// 停止MP4制作
          {
              break_CrateMP4(call.arguments,result);
          } break;
          case "clear_Live_VideoBuf": {
              Clear_Live_VideoBuf(call.arguments,result);
          } break;
          default:
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding){
        // The recorder is released before native deinit, and the talk flag is cleared, so a later
        // start_voice_audio does not rebuild a recorder.
        if( _pRecordAudio != null ) {
            _pRecordAudio.releaseRecord();
            _pRecordAudio = null;
        }
        _IsRunTalkAudio = false;
        AppPlayerPluginJNI.DeInit();
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
    }

    @Override
    public void onDetachedFromActivity() {
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink sink) {
        // Only the two known arguments store a sink; a subscription with any other argument, or
        // null, is ignored.
        if (arguments!= null && arguments.equals("SaveMP4Event")){
            _mp4EventSink = sink;
        } else if (arguments!= null && arguments.equals("live")){
            _eventSink = sink;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        // Clears only the sink matching the argument, so cancelling one stream leaves the other
        // active.
        if (arguments != null && arguments.equals("SaveMP4Event")){
            _mp4EventSink = null;
        } else if (arguments != null && arguments.equals("live")){
            _eventSink = null;
        }
    }

    @Override
    public void AudioRecordData(long clientPtr, byte[] bytes, int len) {
        // The recorder reports the clientPtr it was built with; if that client's player has been
        // destroyed, the captured audio is dropped.
        Long pUserParam = surfaceViewHashMap.get(clientPtr);
        if (pUserParam != null){
            AppPlayerPluginJNI.TalkData(pUserParam, bytes, len);
        }
    }

    @Override
    public void PlayerStateCallback(int playerType, long clientPtr, long playbackTime, long status, long p2, long p3){
       // Routing example: type 1 goes to the TF card plugin, type 2 to the local plugin, and any
       // other value, such as 0, to the live event sink.
       if (1 == playerType) {
            _tfCardPlayerPlugin.PlayerStateCallback(clientPtr, playbackTime, status, p2, p3);
        }
        else if (2 == playerType) {
            _localPlayerPlugin.PlayerStateCallback(clientPtr, playbackTime, status, p2, p3);
        }
        else{
            PlayerStateCallback1(clientPtr, playbackTime, status, p2, p3);
        }
    }

    @Override
    public void MakeMP4FileProgressCallback(long userParam, float progress, int status){
        // The native userParam is sent to Dart in the clientPtr slot of the progress list.
        Savemp4Callback(userParam, progress, status);
    }

    // 固件端回调的状态数据，播放时间变化时才发送
    public void PlayerStateCallback1(long clientPtr, long playbackTime, long status, long p2, long p3)
    {
        // Without a sink nothing is sent and mapLastSec is left unchanged, so the first callback
        // after a listener subscribes is always sent.
        if (_eventSink != null){
            Long lastSec = mapLastSec.get(clientPtr);
            // Deduplicates per client: times 10, 10, 11 send two events, for 10 and 11. Status
            // changes within the same second are dropped too.
            if (lastSec == null || (lastSec.longValue() != playbackTime)) {
                mapLastSec.put(clientPtr, playbackTime);

                // Dart reads the list by index: clientPtr, playbackTime, status, p2, p3.
                final ArrayList<Long> mlist = new ArrayList<>(5);
                mlist.add(clientPtr);
                mlist.add(playbackTime);
                mlist.add(status);
                mlist.add(p2);
                mlist.add(p3);

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because the listener may cancel between
                        // post and run.
                        if (_eventSink != null) {
                            _eventSink.success(mlist);
                        }
                    }
                };
                _mainHandler.post(myRunnable);
            }
        }
    }

    public void Savemp4Callback(long clientPtr, float progress,int status) {
        if (_mp4EventSink != null){
            // Every progress callback is sent with no deduplication, as [clientPtr, progress,
            // status].
            final ArrayList<Object> mlist = new ArrayList<>(3);
            mlist.add(clientPtr);
            mlist.add(progress);
            mlist.add(status);

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    if (_mp4EventSink != null) {
                        _mp4EventSink.success(mlist);
                    }
                }
            };
            _mainHandler.post(myRunnable);
        }
    }

    // 创建渲染器
    private void create_video_player(Object pMap, Result result){
        // Expects exactly [clientPtr, second value, third value]; any other shape falls through to
        // the "-1" error. Number casts accept both Integer and Long, since the codec decodes a
        // Dart int as either depending on its size.
        if (pMap.getClass() == ArrayList.class) {
            ArrayList arrayList = (ArrayList) pMap;
            if (arrayList.size() == 3) {

                long clientPtr = ((Number)arrayList.get(0)).longValue();
                Long pNativeRender = surfaceViewHashMap.get(clientPtr);
                LogPluginJNI.PrintLog("create_video_player beg clientPtr:" + clientPtr +" playerPtr:" + pNativeRender, 0);
                // An existing native player for the client is reused. A new texture is still
                // registered on every call, and the maps below keep only the latest.
                if (pNativeRender == null) {
                    long pPlay = AppPlayerPluginJNI.CreateAppPlayer();
                    pNativeRender = new Long(pPlay);
                    surfaceViewHashMap.put(clientPtr, pNativeRender);
                }
                // The second and third list elements go to CreateRender unchanged.
                int x = ((Number)arrayList.get(1)).intValue();
                int y = ((Number)arrayList.get(2)).intValue();

                TextureRegistry.SurfaceTextureEntry textureEntry = registry.createSurfaceTexture();
                SurfaceTexture surfaceTexture = textureEntry.surfaceTexture();
                // The Surface wraps the Flutter texture so native code can draw into it; the
                // texture id returned below is what Dart uses to show it.
                Surface surface = new Surface(surfaceTexture);
                // Passing this gives native code the callback object; the trailing 0 selects
                // nothing visible here and is passed as is.
                AppPlayerPluginJNI.CreateRender(this,surface,x,y,0,pNativeRender,clientPtr);

                surfaceTextureHashMap.put(clientPtr, surfaceTexture);
                // The render now draws into the new texture, so the one it replaces is released.
                TextureRegistry.SurfaceTextureEntry replaced = textureEntryHashMap.get(clientPtr);
                if (replaced != null) {
                    replaced.release();
                }
                textureEntryHashMap.put(clientPtr, textureEntry);
                // Dart receives the texture id, not the native handle.
                result.success(textureEntry.id());
                LogPluginJNI.PrintLog("create_video_player end clientPtr:" + clientPtr  + " playerPtr:" + pNativeRender.longValue(), 0);
                return;
            }
        }
        result.error("-1", "参数错误", "create_video_player");
    }

    // 对固件主动发送流的控制
    private void start_player_texture(Object pMap, Result result){
        // Expects [clientPtr, stream path].
        ArrayList arrayList = (ArrayList)pMap;
        long clientPtr = ((Number)arrayList.get(0)).longValue();
        // A second start for a client with a stream already running succeeds without calling
        // StartVideo again, until stop removes the path.
        Object pObj = mapFilePath.get(clientPtr);
        if( pObj != null )
        {
            result.success(true);
            return;
        }

        Long pNativeRender = surfaceViewHashMap.get(clientPtr);
        if( pNativeRender == null ) {
            result.error("-1", "start_player_texture", "playerPtr null");
            return;
        }
        LogPluginJNI.PrintLog("start_player_texture beg playerPtr:" + pNativeRender.longValue() + " clientPtr:" + clientPtr, 0);

        String filePath = arrayList.get(1).toString();
        // Video type and door-bell flag are fixed for this call.
        int videoType = 0;
        boolean isDoorBell = false;
        AppPlayerPluginJNI.StartVideo(pNativeRender, videoType, clientPtr, filePath,isDoorBell);
        // The path is recorded only after StartVideo; its return value is not checked.
        mapFilePath.put(clientPtr,filePath);

        result.success(true);
        LogPluginJNI.PrintLog("start_player_texture end clientPtr:" + clientPtr  + " playerPtr:" + pNativeRender.longValue(), 0);
    }

    // 停止对固件发送的流播放
    private void stop_player_texture(Object pMap,MethodChannel.Result result){
         long clientPtr = ((Number)((ArrayList) pMap).get(0)).longValue();
        Long pNativeRender = surfaceViewHashMap.get(clientPtr);
        if( pNativeRender == null ) {
            result.error("-1", "stop_player_texture", "playerPtr null");
            return;
        }
         LogPluginJNI.PrintLog("stop_player_texture beg playerPtr:" + pNativeRender.longValue() + " clientPtr:" + clientPtr, 0);

         // The native return code is only logged; Dart always receives true here.
         int ret = AppPlayerPluginJNI.StopVideo(pNativeRender);
         result.success(true);
        // Removing the path lets the next start call StartVideo again and makes
        // start_record_player return false for this client.
        mapFilePath.remove(clientPtr);
        LogPluginJNI.PrintLog("stop_player_texture end clientPtr:" + clientPtr  + " playerPtr:" + pNativeRender.longValue() + " ret:"+ ret, 0);
    }

    // 销毁渲染器
    private int destroy_player_texture(Object pMap, Result result) {
        long clientPtr;
        // Takes the bare clientPtr, not a list.
        clientPtr = (Long)pMap;
        LogPluginJNI.PrintLog("destroy_player_texture:" + clientPtr, 0);
        Long pNativeRender = surfaceViewHashMap.get(clientPtr);
        // An unknown client is answered with false rather than an error. The int result is not
        // read by onMethodCall.
        if( pNativeRender == null ){
            result.success(false);
            return -1;
        }

        // The native render is destroyed before the maps are cleared. The shared recorder and the
        // audio flags are left as they are.
        int ret = AppPlayerPluginJNI.destroyRender(pNativeRender);
        surfaceViewHashMap.remove(clientPtr);
        mapFilePath.remove(clientPtr);

        surfaceTextureHashMap.remove(clientPtr);
        // The entry is removed from the map and then released, which frees the Flutter texture
        // that Dart displays.
        TextureRegistry.SurfaceTextureEntry textureEntry = textureEntryHashMap.get(clientPtr);
        textureEntryHashMap.remove(clientPtr);
        if (textureEntry != null) {
            textureEntry.release();
        }
        result.success(true);
        LogPluginJNI.PrintLog("destroy_player_texture end clientPtr:" + clientPtr + " ret:" + ret, 0);
        return 1;
    }

    // 修改渲染器大小
    private int change_player_texture_size(Object pMap,MethodChannel.Result result){
        ArrayList arrayList = (ArrayList)pMap;
        long clientPtr = ((Number)arrayList.get(0)).longValue();
        int x = ((Number)arrayList.get(1)).intValue();
        int y = ((Number)arrayList.get(2)).intValue();
        // Only a three-element list reaches changeSizeRender; the native result is returned to the
        // caller and logged, while Dart receives true.
        if (pMap.getClass() == ArrayList.class && arrayList.size()==3){
            LogPluginJNI.PrintLog("change_player_texture_size:" + clientPtr, 0);
            Long pNativeRender = surfaceViewHashMap.get(clientPtr);
            if( pNativeRender == null ){
                result.error("-1", "render null", "change_player_texture_size");
                return -1;
            }

            int ret = AppPlayerPluginJNI.changeSizeRender(pNativeRender, x, y);
            result.success(true);
            LogPluginJNI.PrintLog("change_player_texture_size end clientPtr:" + clientPtr + " ret:" + ret, 0);
            return ret;
        }
        result.error("-1","参数错误","change_player_texture_size");
        return -1;
    }

    // 启动播放固件录制的声音
    private void start_voice_audio(Object pMap, MethodChannel.Result result) {

        ArrayList arrayList = (ArrayList)pMap;
        long clientPtr = ((Number)arrayList.get(0)).longValue();
        Long pNativeRender = surfaceViewHashMap.get(clientPtr);
        // Stays true, so Dart receives true whenever the handle exists.
        Boolean bIsOK = true;

        // Second element, forwarded unchanged to StartVoice.
        Boolean filter = (Boolean)arrayList.get(1);

        if(pNativeRender == null)
        {
            result.error("-1","render null","start_voice_audio");
            return;
        }
        LogPluginJNI.PrintLog("start_voice_audio beg clientPtr:" + clientPtr, 0);

        // Mode 0 means voice alone. Example: talk started first, then voice: the recorder is
        // rebuilt for this client with flag true and mode 1 is sent.
        int mode = 0;
        // 录音
        if(_IsRunTalkAudio ){
            if( _pRecordAudio != null ) {
                _pRecordAudio.releaseRecord();
                _pRecordAudio = null;
            }
             _pRecordAudio = new RecordAudio(this,true,clientPtr);
             _pRecordAudio.StartRecord();
            mode = 1;
        }

        AppPlayerPluginJNI.StartVoice(pNativeRender,clientPtr,mode,filter);
        LogPluginJNI.PrintLog("start_voice_audio end clientPtr:" + clientPtr, 0);

        // Set after the native start, so a talk started later uses flag true and mode 1.
        _IsRunVoiceAudio = true;
        result.success(bIsOK);
    }

    // 停止播放固件录制的声音
    private void stop_voice_audio(Object pMap, MethodChannel.Result result) {
        long clientPtr = ((Number)((ArrayList) pMap).get(0)).longValue();
        Long pNativeRender = surfaceViewHashMap.get(clientPtr);
        if(pNativeRender == null)
        {
            result.error("-1","render null","stop_voice_audio");
            return;
        }
        LogPluginJNI.PrintLog("stop_voice_audio beg clientPtr:" + clientPtr, 0);

        AppPlayerPluginJNI.StopVoice(pNativeRender);
        LogPluginJNI.PrintLog("stop_voice_audio end clientPtr:" + clientPtr, 0);

        // The recorder is not touched, so a running talk keeps the recorder it was built with.
        _IsRunVoiceAudio = false;
        result.success(true);
    }

    // 设置对讲的声音类型
    private void set_talk_sound_type(Object pMap, MethodChannel.Result result){
        ArrayList arrayList = (ArrayList)pMap;
        long clientPtr = ((Number)arrayList.get(0)).longValue();
        // Second element; the native return value is passed straight back to Dart.
        int soundType = ((Number)arrayList.get(1)).intValue();

        Long pNativeRender = surfaceViewHashMap.get(clientPtr);
        if(pNativeRender == null)
        {
            result.error("-1","render null","set_talk_sound_type");
            return;
        }
        int rst = AppPlayerPluginJNI.SetTalkSoundType(pNativeRender,clientPtr, soundType);
        result.success(rst);
    }


    // 启动对讲
    private void start_talk_audio(Object pMap, MethodChannel.Result result) {
        ArrayList arrayList = (ArrayList)pMap;
        long clientPtr = ((Number)arrayList.get(0)).longValue();
        Boolean bIsOK = true;

        Boolean filter = (Boolean)arrayList.get(1);
        // Third element, forwarded to StartTalk with the filter flag.
        int soundType = ((Number)arrayList.get(2)).intValue();

        Long surfaceView = surfaceViewHashMap.get(clientPtr);
        if(surfaceView == null)
        {
            result.error("-1","render null","start_talk_audio");
            return;
        }
        LogPluginJNI.PrintLog("start_talk_audio beg clientPtr:" + clientPtr, 0);

        // 录音
        int mode = 0;
        // Any earlier recorder, possibly built for another client, is released first so only one
        // capture runs.
        if( _pRecordAudio != null ) {
            _pRecordAudio.releaseRecord();
            _pRecordAudio = null;
        }
        // If voice is already running, the recorder gets flag true and mode 1; otherwise flag
        // false and mode 0.
        if(_IsRunVoiceAudio ){
             _pRecordAudio = new RecordAudio(this,true,clientPtr);
            mode = 1;
        }
        else {
             _pRecordAudio = new RecordAudio(this,false, clientPtr);
        }
         // Capture starts before StartTalk, and its data reaches TalkData through AudioRecordData.
         _pRecordAudio.StartRecord();
             AppPlayerPluginJNI.StartTalk(surfaceView,clientPtr,mode,filter,soundType);

            LogPluginJNI.PrintLog("start_talk_audio end clientPtr:" + clientPtr, 0);
        _IsRunTalkAudio = true;
        result.success(bIsOK);
    }

    // 停止对讲
    private void stop_talk_audio(Object pMap, MethodChannel.Result result) {
        long clientPtr = ((Number)((ArrayList) pMap).get(0)).longValue();

        Long surfaceView = surfaceViewHashMap.get(clientPtr);
        if(surfaceView == null)
        {
            result.error("-1","render null","stop_talk_audio");
            return;
        }
        LogPluginJNI.PrintLog("stop_talk_audio beg clientPtr:" + clientPtr, 0);

        // Capture stops before the native talk stops, so no TalkData calls follow StopTalk from
        // this recorder.
        if( _pRecordAudio != null ) {
            _pRecordAudio.releaseRecord();
            _pRecordAudio = null;
        }
        AppPlayerPluginJNI.StopTalk(surfaceView);

        LogPluginJNI.PrintLog("stop_talk_audio end clientPtr:" + clientPtr, 0);
        _IsRunTalkAudio =false;
        result.success(true);
    }

    private void start_jpeg_player(Object pMap, MethodChannel.Result result) {

        ArrayList arrayList = (ArrayList)pMap;
        long clientPtr = ((Number)arrayList.get(0)).longValue();
        // Expects [clientPtr, output path]; Screenshot writes to that path and its boolean result
        // is returned to Dart.
        String filePath =  arrayList.get(1).toString();

        LogPluginJNI.PrintLog("start_jpeg_player beg clientPtr:" + clientPtr, 0);
        Long surfaceView = surfaceViewHashMap.get(clientPtr);
        if(surfaceView == null)
        {
            result.error("-1","render null","start_jpeg_player");
            return;
        }

        if(filePath == null){
            result.success(false);
        }
        else{
            boolean rst = AppPlayerPluginJNI.Screenshot(surfaceView,filePath);
            result.success(rst);
        }

        LogPluginJNI.PrintLog("start_jpeg_player end clientPtr:" + clientPtr, 0);

    }

    private void start_record_player(Object pMap, MethodChannel.Result result) {

        ArrayList arrayList = (ArrayList)pMap;
        long clientPtr = ((Number)arrayList.get(0)).longValue();
        // Start and end times in UTC seconds bound the clip that RecordPlayer writes.
        long startUtcSec = ((Number)arrayList.get(1)).longValue();
        long endUtcSec = ((Number)arrayList.get(2)).longValue();

        String filePath =  arrayList.get(3).toString();

        LogPluginJNI.PrintLog("start_record_player beg clientPtr:" + clientPtr, 0);
        Long pNativeRender = surfaceViewHashMap.get(clientPtr);
        if(pNativeRender == null)
        {
            result.error("-1","render null","start_record_player");
            return;
        }

        // The input is the path of the running stream, so a stream must be started first;
        // otherwise Dart receives false.
        String inFilePath = mapFilePath.get(clientPtr);
        if(filePath == null || inFilePath == null){
            result.success(false);
        }
        else{
            boolean rst = AppPlayerPluginJNI.RecordPlayer(pNativeRender,startUtcSec,endUtcSec,inFilePath,filePath);
            result.success(rst);
        }

        LogPluginJNI.PrintLog("start_record_player end clientPtr:" + clientPtr, 0);
    }

    // 数据制作成MP4
    private void start_CrateMP4(Object pMap, MethodChannel.Result result) {


        ArrayList arrayList = (ArrayList)pMap;
        // The clientptr is read but not sent to native code; progress reports carry the native
        // userParam instead.
        long clientptr =((Number)arrayList.get(0)).longValue();
        String filePath =  arrayList.get(1).toString();
        String savePath = arrayList.get(2).toString();

        LogPluginJNI.PrintLog("start_CrateMP4 beg:", 0);
        if( filePath == null || savePath == null){
            result.error("-1","path null","start_CrateMP4");
        }
        else{
            // Passing this routes progress to MakeMP4FileProgressCallback and then to the
            // "SaveMP4Event" sink.
            int rst = AppPlayerPluginJNI.SaveMP4File(this,filePath,savePath);
            result.success(rst);
        }
        LogPluginJNI.PrintLog("start_CrateMP4 end", 0);
    }

    // 停止MP4制作
    private void break_CrateMP4(Object pMap, MethodChannel.Result result) {
        // Takes no client, so the cancel is not tied to any clientPtr.
        int rst = AppPlayerPluginJNI.CancelSaveMP4File();
        result.success(rst);
    }

    // 清空buffer
    private void Clear_Live_VideoBuf(Object pMap, MethodChannel.Result result){
        long clientPtr = ((Number)((ArrayList) pMap).get(0)).longValue();
        // The handle lookup only gates the call; ClearVideoBuf itself gets 0 and the clientPtr,
        // not the handle.
        Long pNativeRender = surfaceViewHashMap.get(clientPtr);
        if( pNativeRender == null )
        {
            result.error("-1","render null","Clear_Live_VideoBuf");
            return;
        }

        AppPlayerPluginJNI.ClearVideoBuf(0,clientPtr);
        result.success(true);
    }
}

/*
 * Bridges Flutter to the WeChat OpenSDK. When attached, it reads the app id and secret from the
 * manifest meta-data, and it opens the "we_chat_plugin" method channel and the
 * "we_chat_event_plugin" event channel only if both values are found. The first method call
 * creates the IWXAPI, registers the app and listens for the WeChat refresh broadcast. Outgoing
 * requests and responses are rebuilt from Dart maps by reflection on their "runtimeType" entry.
 * Incoming requests and responses reach the static handleIntent through the shared instance and go
 * back to Dart through whichever event sinks onListen has set.
 */
package com.dralenex.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

public class WeChatPlugin implements FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler {
  /**
   * Set on attach and cleared on detach only while it still points at this object. It gives the
   * static handleIntent access to api and weChatHandler.
   */
  private static WeChatPlugin instance;
  /**
   * Application context from the binding, used later to create api and to register or unregister
   * weChatReceiver.
   */
  Context context;
  /**
   * Stays null until the first method call and is reset to null on detach, so a later call builds
   * and registers it again.
   */
  private IWXAPI api;
  /**
   * Both sinks are set by onListen according to its argument. While a sink is null, the matching
   * handler callback drops the event after logging.
   */
  private EventChannel.EventSink onReq;
  private EventChannel.EventSink onResp;
  private Result loginResult;
  private Result payResult;

  /**
   * Receives the SDK callbacks dispatched by handleIntent and turns each request or response into
   * a map for Dart.
   */
  private IWXAPIEventHandler weChatHandler = new IWXAPIEventHandler() {

    @Override
    public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq baseReq) {
      Log.v("WeChat", "android plugin：onReq=" + onReq + "");
      if (onReq == null)
        return;

      // The plugin's own BaseReq class picks a converter from the concrete SDK request class,
      // which is then used to build the map.
      Map<String, Object> data = com.dralenex.wechat.BaseReq.getBaseReq(baseReq.getClass()).getBaseData(baseReq);

      onReq.success(data);
    }

    @Override
    public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp baseResp) {
      int errorCode = baseResp.errCode;
      Log.v("WeChat", "android plugin：onResp baseResp=" + baseResp.toString() + ", --------errorCode=" + errorCode
              + ", type=" + baseResp.getType() + ", openId=" + baseResp.openId + ", class="
              + baseResp.getClass() + "");
      // This switch only logs. Denied, cancelled and any other error codes all continue to the
      // forwarding below, so Dart receives every response whatever its errCode.
      switch (errorCode) {
        case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_AUTH_DENIED:
        case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL:
          break;
        case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK:
          // only auth responses carry a code
          if (baseResp instanceof SendAuth.Resp) {
            Log.v("WeChat", "android plugin：onResp code=" + ((SendAuth.Resp) baseResp).code + "");
          }
          break;
      }
      if (onResp == null)
        return;

      // The exact class comparison means a subclass of PayResp takes the generic converter path,
      // not this one.
      if (baseResp.getClass() == com.tencent.mm.opensdk.modelpay.PayResp.class) {

        Map<String, Object> map = new HashMap<>();

        map.put("errCode", baseResp.errCode);
        map.put("type", baseResp.getType());
        map.put("openId", baseResp.openId);
        map.put("prepayId", ((com.tencent.mm.opensdk.modelpay.PayResp) baseResp).prepayId);
        map.put("returnKey", ((com.tencent.mm.opensdk.modelpay.PayResp) baseResp).returnKey);
        map.put("extData", ((com.tencent.mm.opensdk.modelpay.PayResp) baseResp).extData);
        map.put("errStr", baseResp.errStr);
        // Strips the package prefix, so "com.tencent.mm.opensdk.modelpay.PayResp" becomes
        // "PayResp", the same short-name form that dictionaryConvertObject expects for
        // "runtimeType".
        map.put("runtimeType", baseResp.getClass().getName().replace("com.tencent.mm.opensdk.modelpay.", ""));

        Log.v("WeChat", "android plugin：onResp map=" + map + "");
        onResp.success(map);
        return;
      }

      Map<String, Object> data = com.dralenex.wechat.BaseResp.getBaseResp(baseResp.getClass()).getBaseData(baseResp);

      Log.v("WeChat", "android plugin：onResp data=" + data + "");
      onResp.success(data);
    }
  };

  private String weChatAppId = null;
  private String weChatAppSecret = null;

  /**
   * Caches the value after the first successful lookup. A null result is not cached, so a later
   * call reads the manifest again. A meta-data value "com.dralenex.wechat:abc" yields "abc", and a
   * value without that prefix is returned unchanged.
   */
  private String getWeChatAppId(Context context) {
    if (weChatAppId != null) {
      return weChatAppId;
    }
    ApplicationInfo info = null;
    try {
      info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (info == null || info.metaData == null)
      return null;

    String value = info.metaData.getString("WECHAT_APPID");

    if (value == null)
      return null;

    weChatAppId = value.replace("com.dralenex.wechat:", "");
    return weChatAppId;
  }

  /**
   * Same lookup and caching as getWeChatAppId, but for the "WECHAT_APPSECRET" key.
   */
  private String getWeChatAppSecret(Context context) {
    if (weChatAppSecret != null) {
      return weChatAppSecret;
    }
    ApplicationInfo info = null;
    try {
      info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (info == null || info.metaData == null)
      return null;

    String value = info.metaData.getString("WECHAT_APPSECRET");

    if (value == null)
      return null;

    weChatAppSecret = value.replace("com.dralenex.wechat:", "");
    return weChatAppSecret;
  }

  /**
   * Registered only when api is created in onMethodCall. On each refresh broadcast it registers
   * the cached app id again.
   */
  private BroadcastReceiver weChatReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.v("WeChat", "android plugin：Receiver AppId=" + weChatAppId + "");
      api.registerApp(weChatAppId);
    }
  };

  /**
   * Does nothing before attach, after detach, or before the first method call has created api.
   */
  public static void handleIntent(Intent intent) {
    if (WeChatPlugin.instance != null && WeChatPlugin.instance.api != null) {
      WeChatPlugin.instance.api.handleIntent(intent, WeChatPlugin.instance.weChatHandler);
    }
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    instance = this;

    context = flutterPluginBinding.getApplicationContext();

    // Both lookups fill the cache fields that onMethodCall later reads. If either is missing, no
    // channel handlers are set, and instance still points at this object.
    if (getWeChatAppId(context) == null || getWeChatAppSecret(context) == null) {
      return;
    }

    Log.v("WeChat", "android plugin：onAttached AppId=" + weChatAppId + "");

    final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "we_chat_plugin");
    final EventChannel event = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "we_chat_event_plugin");
    event.setStreamHandler(this);
    channel.setMethodCallHandler(this);
  }

  @SuppressWarnings("SuspiciousMethodCalls")
  private Object dictionaryConvertObject(Map arguments) {
    Object arg = arguments.get("runtimeType");
    String runtimeType = "" + arg;
    if (TextUtils.isEmpty(runtimeType)) {
      return null;
    }


    Class<?> className;
    try {
      className = Class.forName("com.dralenex.wechat." + runtimeType);
      return className.newInstance();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }

    return null;
  }


  @SuppressWarnings("unchecked")
  private void sendReq(Object arguments, Result result) {
    // Only an object whose class is exactly HashMap is accepted. Anything else answers false
    // without touching api.
    if (arguments == null || arguments.getClass() != HashMap.class) {
      result.success(false);
      return;
    }

    Map<String, Object> json = (Map) arguments;
    BaseReq obj = (BaseReq) dictionaryConvertObject(json);
    if (obj == null) {
      result.success(false);
      return;
    }
    // The same map both selects the converter and supplies the fields of the SDK request. Dart
    // receives the boolean from sendReq.
    com.tencent.mm.opensdk.modelbase.BaseReq req = obj.getBaseReq(json);
    result.success(api.sendReq(req));
  }

  @SuppressWarnings("unchecked")
  private void sendResp(Object arguments, Result result) {
    if (arguments == null || arguments.getClass() != HashMap.class) {
      result.success(false);
      return;
    }

    Map<String, Object> json = (Map) arguments;
    BaseResp obj = (BaseResp) dictionaryConvertObject(json);
    if (obj == null) {
      result.success(false);
      return;
    }
    com.tencent.mm.opensdk.modelbase.BaseResp resp = obj.getBaseResp(json);
    result.success(api.sendResp(resp));
  }

  @SuppressWarnings("unchecked")
  private void pay(Object arguments, Result result) {
    if (arguments == null || arguments.getClass() != HashMap.class) {
      result.success(false);
      return;
    }

    Map<String, Object> json = (Map) arguments;

    com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
    request.appId = (String) json.get("appId");
    request.partnerId = (String) json.get("partnerId");
    request.prepayId = (String) json.get("prepayId");
    request.packageValue = (String) json.get("packageValue");
    request.nonceStr = (String) json.get("nonceStr");
    request.timeStamp = (Integer) json.get("timeStamp") + "";
    request.sign = (String) json.get("sign");

    // The returned boolean only tells whether the request was handed to the SDK. The payment
    // outcome arrives later through onResp as the PayResp map.
    Boolean results = api.sendReq(request);

    Log.v("WeChat", "android plugin：pay appId=" + request.appId + ", partnerId=" + request.partnerId + ", prepayId="
            + request.prepayId + ", packageValue=" + request.packageValue + ", nonceStr=" + request.nonceStr
            + ", timeStamp=" + request.timeStamp + ", sign=" + request.sign + ", ---results=" + results + "");

    result.success(results);
  }


  @Override
  public void onCancel(Object arguments) {
    Log.v("WeChat", "android plugin：onCancel arguments");
  }

  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
    Log.v("WeChat", "android plugin：onListen arguments=" + (arguments != null ? arguments.toString() : "null")
            + ", events=" + (events != null ? events.toString() : "null") + "");

    if (arguments.equals("onReq")) {
      onReq = events;
    } else if (arguments.equals("onResp")) {
      onResp = events;
    }
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull final Result result) {
    Log.v("WeChat", "android plugin：onMethodCall method=" + call.method + "");
    // Any method call does this setup the first time, even one that ends in notImplemented. It
    // uses the app id cached during attach.
    if (api == null) {
      api = WXAPIFactory.createWXAPI(context, weChatAppId, true);
      api.registerApp(weChatAppId);
      context.registerReceiver(weChatReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    if ("isWXAppInstalled".equals(call.method)) {
      result.success(api.isWXAppInstalled());
    } else if ("isWXAppSupportApi".equals(call.method)) {
      // True for any nonzero API level reported by the SDK.
      result.success(api.getWXAppSupportAPI() != 0);
    } else if ("getWXAppInstallUrl".equals(call.method)) {
      // Fixed replies: getWXAppInstallUrl always answers false and getApiVersion always answers 0.
      result.success(false);
    } else if ("isLogOut".equals(call.method)) {
      // api stays non-null afterwards, so later calls do not repeat the registration block above.
      api.unregisterApp();
      result.success(true);
    } else if ("getApiVersion".equals(call.method)) {
      result.success(0);
    } else if ("openWXApp".equals(call.method)) {
      result.success(api.openWXApp());
    } else if ("getAppId".equals(call.method)) {
      result.success(weChatAppId);
    } else if ("getAppSecret".equals(call.method)) {
      result.success(weChatAppSecret);
    } else if ("sendReq".equals(call.method)) {
      sendReq(call.arguments, result);
    } else if ("sendResp".equals(call.method)) {
      sendResp(call.arguments, result);
    } else if ("pay".equals(call.method)) {
      pay(call.arguments, result);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    if (api != null) {
      context.unregisterReceiver(weChatReceiver);
      api = null;
    }
    if (instance == this) {
      instance = null;
    }
  }
}

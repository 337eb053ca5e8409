package com.dralenex.wechat;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a WeChat SDK request into a map for the Dart side (onReq) and a map from the Dart side
 * into a request (sendReq). A subclass is named as the Dart side's runtimeType, so WeChatPlugin
 * finds it by that name.
 */
public abstract class BaseReq {

  /** The helper for a request class of the SDK; one that knows only the common fields if none is written for it. */
  public static BaseReq getBaseReq(Class<?> type) {
    if (type == SendAuth.Req.class) {
      return new SendAuthReq();
    }
    return new BaseReq() {
      @Override
      public com.tencent.mm.opensdk.modelbase.BaseReq getBaseReq(Map<String, Object> json) {
        return null;
      }
    };
  }

  /** The SDK's class name without its package, "SendAuth$Req" read as "SendAuthReq". */
  static String runtimeType(Class<?> type) {
    return type.getName().substring(type.getName().lastIndexOf('.') + 1).replace("$", "");
  }

  public Map<String, Object> getBaseData(com.tencent.mm.opensdk.modelbase.BaseReq req) {
    Map<String, Object> map = new HashMap<>();
    map.put("type", req.getType());
    map.put("transaction", req.transaction);
    map.put("openId", req.openId);
    map.put("runtimeType", runtimeType(req.getClass()));
    return map;
  }

  public abstract com.tencent.mm.opensdk.modelbase.BaseReq getBaseReq(Map<String, Object> json);

  void setBaseReq(com.tencent.mm.opensdk.modelbase.BaseReq req, Map<String, Object> json) {
    req.transaction = (String) json.get("transaction");
    req.openId = (String) json.get("openId");
  }
}

package com.dralenex.wechat;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a WeChat SDK response into a map for the Dart side (onResp) and a map from the Dart side
 * into a response (sendResp). A subclass is named as the Dart side's runtimeType, so WeChatPlugin
 * finds it by that name.
 */
public abstract class BaseResp {

  /** The helper for a response class of the SDK; one that knows only the common fields if none is written for it. */
  public static BaseResp getBaseResp(Class<?> type) {
    if (type == SendAuth.Resp.class) {
      return new SendAuthResp();
    }
    return new BaseResp() {
      @Override
      public com.tencent.mm.opensdk.modelbase.BaseResp getBaseResp(Map<String, Object> json) {
        return null;
      }
    };
  }

  public Map<String, Object> getBaseData(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
    Map<String, Object> map = new HashMap<>();
    map.put("errCode", resp.errCode);
    map.put("errStr", resp.errStr);
    map.put("type", resp.getType());
    map.put("transaction", resp.transaction);
    map.put("openId", resp.openId);
    map.put("runtimeType", BaseReq.runtimeType(resp.getClass()));
    return map;
  }

  public abstract com.tencent.mm.opensdk.modelbase.BaseResp getBaseResp(Map<String, Object> json);

  void setBaseResp(com.tencent.mm.opensdk.modelbase.BaseResp resp, Map<String, Object> json) {
    Object errCode = json.get("errCode");
    resp.errCode = errCode == null ? 0 : ((Number) errCode).intValue();
    resp.errStr = (String) json.get("errStr");
    resp.transaction = (String) json.get("transaction");
    resp.openId = (String) json.get("openId");
  }
}

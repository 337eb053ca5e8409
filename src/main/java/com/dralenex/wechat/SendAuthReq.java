/*
 * Adds the login fields to the common ones in both directions. getBaseData casts to SendAuth.Req,
 * so it must only receive that type. getBaseReq builds a new SendAuth.Req and fills the common
 * fields through setBaseReq first.
 */
package com.dralenex.wechat;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;

/**
 * The login request (SendAuth.Req): scope and state besides the common fields.
 */
public class SendAuthReq extends BaseReq {

  @Override
  public Map<String, Object> getBaseData(com.tencent.mm.opensdk.modelbase.BaseReq req) {
    Map<String, Object> map = super.getBaseData(req);
    map.put("scope", ((SendAuth.Req) req).scope);
    map.put("state", ((SendAuth.Req) req).state);
    return map;
  }

  @Override
  public com.tencent.mm.opensdk.modelbase.BaseReq getBaseReq(Map<String, Object> json) {
    SendAuth.Req req = new SendAuth.Req();
    setBaseReq(req, json);
    req.scope = (String) json.get("scope");
    req.state = (String) json.get("state");
    return req;
  }
}

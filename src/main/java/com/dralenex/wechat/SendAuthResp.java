package com.dralenex.wechat;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;

/**
 * The login response (SendAuth.Resp): the code that the app exchanges for a token, with state,
 * url, lang and country besides the common fields.
 */
public class SendAuthResp extends BaseResp {

  @Override
  public Map<String, Object> getBaseData(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
    Map<String, Object> map = super.getBaseData(resp);
    SendAuth.Resp auth = (SendAuth.Resp) resp;
    map.put("code", auth.code);
    map.put("state", auth.state);
    map.put("url", auth.url);
    map.put("lang", auth.lang);
    map.put("country", auth.country);
    return map;
  }

  @Override
  public com.tencent.mm.opensdk.modelbase.BaseResp getBaseResp(Map<String, Object> json) {
    SendAuth.Resp resp = new SendAuth.Resp();
    setBaseResp(resp, json);
    resp.code = (String) json.get("code");
    resp.state = (String) json.get("state");
    resp.url = (String) json.get("url");
    resp.lang = (String) json.get("lang");
    resp.country = (String) json.get("country");
    return resp;
  }
}

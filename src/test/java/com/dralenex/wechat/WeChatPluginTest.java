/*
 * Exercises the Flutter WeChat plugin registered on MainActivity's engine, which takes calls on
 * "we_chat_plugin" and sends events on "we_chat_event_plugin". MainActivityTest.play drives method
 * calls and returns a transcript with "-> " lines for calls and "<- " lines for answers. Without
 * installWeChat(), the plugin uses the SDK as served, which answers as if WeChat were missing;
 * installWeChat() swaps in the recording IWXAPI below. The entry activities are built from intents
 * made with the SDK's own toBundle, and listen() captures what reaches the event streams.
 */
package com.dralenex.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import vstc.AKCXKJ.client.MainActivity;
import vstc.AKCXKJ.client.MainActivityTest;
import vstc.AKCXKJ.client.wxapi.WXEntryActivity;
import vstc.AKCXKJ.client.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class WeChatPluginTest {
    private FlutterEngine engine;
    /**
     * Every request or response the plugin hands to the SDK, in order, including any whose
     * checkArgs fails.
     */
    private final List<Object> sent = new ArrayList<>();
    /**
     * Each event as "<stream> <event>", in order of arrival.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Stands for WeChat's SDK where WeChat would be installed: the served SDK refuses every call
     * and intent without the WeChat app and its signature. It records what the plugin sends and
     * reads an intent back into the request or response it carries.
     */
    private final IWXAPI wechat = new IWXAPI() {
        public boolean registerApp(String appId) { return true; }
        public boolean registerApp(String appId, long flags) { return true; }
        public void unregisterApp() { }
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent.getExtras();
            // "_wxapi_command_type" is read from the bundle that toBundle filled. A show-message
            // request goes to onReq and a pay result goes to onResp as a PayResp; any other type
            // is read as a login result.
            int type = extras.getInt("_wxapi_command_type");
            if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) handler.onReq(new ShowMessageFromWX.Req(extras));
            else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) handler.onResp(new PayResp(extras));
            else handler.onResp(new SendAuth.Resp(extras));
            return true;
        }
        public boolean isWXAppInstalled() { return true; }
        public int getWXAppSupportAPI() { return 1; }
        public boolean openWXApp() { return true; }
        // The answer is checkArgs' own result, so an incomplete request is still recorded but
        // answered false.
        public boolean sendReq(BaseReq req) { sent.add(req); return req.checkArgs(); }
        public boolean sendResp(BaseResp resp) { sent.add(resp); return resp.checkArgs(); }
        public void detach() { }
        public void setLogImpl(ILog log) { }
    };

    @Before
    public void start() {
        // The engine of a fully set-up MainActivity carries the plugins under test.
        engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
    }

    private void installWeChat() throws Exception {
        // The message handler registered as "we_chat_plugin" gets its private api field replaced.
        // This must happen before play() so that calls reach the recording API.
        Field api = WeChatPlugin.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(engine.getDartExecutor().getMessageHandler("we_chat_plugin"), wechat);
    }

    private static Intent intentOf(Object message) {
        Bundle bundle = new Bundle();
        // Any message that is not a BaseResp is cast to BaseReq.
        if (message instanceof BaseResp) ((BaseResp) message).toBundle(bundle); else ((BaseReq) message).toBundle(bundle);
        return new Intent().putExtras(bundle);
    }

    @Test
    public void answersFromTheSdkAndTheManifestWithoutWeChat() throws Exception {
        String out = MainActivityTest.play(engine, "we_chat_plugin isWXAppInstalled", "we_chat_plugin isWXAppSupportApi",
                "we_chat_plugin getWXAppInstallUrl", "we_chat_plugin getApiVersion", "we_chat_plugin openWXApp",
                "we_chat_plugin getAppId", "we_chat_plugin getAppSecret", "we_chat_plugin isLogOut", "we_chat_plugin share");
        // Without WeChat, each availability check answers false and the API version is 0; app id
        // and secret come back as set for the app, isLogOut answers true, and share is not
        // implemented.
        assertTrue(out, out.contains("<- we_chat_plugin isWXAppInstalled success false"));
        assertTrue(out, out.contains("<- we_chat_plugin isWXAppSupportApi success false"));
        assertTrue(out, out.contains("<- we_chat_plugin getWXAppInstallUrl success false"));
        assertTrue(out, out.contains("<- we_chat_plugin getApiVersion success 0"));
        assertTrue(out, out.contains("<- we_chat_plugin openWXApp success false"));
        assertTrue(out, out.contains("<- we_chat_plugin getAppId success YOUR_WECHAT_APPID"));
        assertTrue(out, out.contains("<- we_chat_plugin getAppSecret success YOUR_WECHAT_APPSECRET"));
        assertTrue(out, out.contains("<- we_chat_plugin isLogOut success true"));
        assertTrue(out, out.contains("<- we_chat_plugin share notImplemented"));
    }

    @Test
    public void sendReqLogsInWithSendAuthAndRefusesAnUnknownType() throws Exception {
        installWeChat();
        String out = MainActivityTest.play(engine,
                "we_chat_plugin sendReq {\"runtimeType\":\"SendAuthReq\",\"scope\":\"snsapi_userinfo\",\"state\":\"login\"}",
                "we_chat_plugin sendReq {\"runtimeType\":\"ShareReq\"}",
                "we_chat_plugin sendReq [1]");
        // The login request answers true and the ShareReq call right after it answers false; the
        // final "[1]", which is not a JSON object, also answers false.
        assertTrue(out, out.contains("<- we_chat_plugin sendReq success true\n-> we_chat_plugin sendReq {\"runtimeType\":\"ShareReq\"}\n<- we_chat_plugin sendReq success false"));
        assertTrue(out, out.endsWith("<- we_chat_plugin sendReq success false\n"));
        SendAuth.Req req = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("login", req.state);
        // Only the login request reached the SDK; the other two were refused before sendReq.
        assertEquals(1, sent.size());
    }

    @Test
    public void sendRespSendsTheResponse() throws Exception {
        installWeChat();
        String out = MainActivityTest.play(engine,
                "we_chat_plugin sendResp {\"runtimeType\":\"SendAuthResp\",\"errCode\":-2,\"code\":\"c1\",\"state\":\"login\"}");
        assertTrue(out, out.contains("<- we_chat_plugin sendResp success true"));
        SendAuth.Resp resp = (SendAuth.Resp) sent.get(0);
        // The errCode -2 from the call is kept, and it equals the SDK's user-cancel code.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, resp.errCode);
        assertEquals("c1", resp.code);
    }

    @Test
    public void paySendsThePayRequest() throws Exception {
        installWeChat();
        String out = MainActivityTest.play(engine, "we_chat_plugin pay {\"appId\":\"wx1\",\"partnerId\":\"p1\",\"prepayId\":\"pp1\","
                + "\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"n1\",\"timeStamp\":1700000000,\"sign\":\"s1\"}");
        assertTrue(out, out.contains("<- we_chat_plugin pay success true"));
        PayReq req = (PayReq) sent.get(0);
        assertEquals("pp1", req.prepayId);
        // The timeStamp arrives as a JSON number, but PayReq holds it as a string.
        assertEquals("1700000000", req.timeStamp);
    }

    /** Listens on the event channel as the Dart side does, keeping each event. */
    private void listen(String stream) {
        ((EventChannel.StreamHandler) engine.getDartExecutor().getMessageHandler("we_chat_event_plugin")).onListen(stream,
                new EventChannel.EventSink() {
                    // Each event is kept with the stream name that was passed as onListen's
                    // argument; errors and end of stream are ignored.
                    public void success(Object event) { events.add(stream + " " + event); }
                    public void error(String code, String message, Object details) { }
                    public void endOfStream() { }
                });
    }

    @Test
    public void theEntryActivityHandsLoginAndRequestsToTheEventStreams() throws Exception {
        installWeChat();
        listen("onResp");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c1";
        resp.state = "login";
        // The entry activity hands the response on and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intentOf(resp)).setup().get();
        assertTrue(entry.isFinishing());
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.transaction = "t1";
        req.message = new WXMediaMessage();
        // This request comes before anything listens on "onReq", and the final count of 2 shows it
        // left no event.
        Robolectric.buildActivity(WXEntryActivity.class, intentOf(req)).setup();
        listen("onReq");
        Robolectric.buildActivity(WXEntryActivity.class, intentOf(req)).setup();
        assertEquals(2, events.size());
        // An event's text shows its fields as name=value, runtimeType among them.
        assertTrue(events.get(0), events.get(0).startsWith("onResp ") && events.get(0).contains("code=c1")
                && events.get(0).contains("runtimeType=SendAuthResp"));
        assertTrue(events.get(1), events.get(1).startsWith("onReq ") && events.get(1).contains("transaction=t1")
                && events.get(1).contains("runtimeType=ShowMessageFromWXReq"));
    }

    @Test
    public void thePayEntryActivityHandsThePayResultToOnResp() throws Exception {
        installWeChat();
        listen("onResp");
        PayResp resp = new PayResp();
        resp.prepayId = "pp1";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // WXPayEntryActivity passes the pay result to the same onResp stream that login results
        // use.
        Robolectric.buildActivity(WXPayEntryActivity.class, intentOf(resp)).setup();
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("prepayId=pp1") && events.get(0).contains("runtimeType=PayResp"));
    }
}

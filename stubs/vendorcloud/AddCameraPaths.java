// Stand-in paths for adding cameras, on the vendor-cloud replacement server (see VendorCloudServer):
// the sound-wave setup's hello/query and hello/confirm, and the camera's own get_status.cgi as it
// answers on its hotspot (the app's clients reach it through the same vstc.cloud.url setting).
//
// Data: "voice_cameras": [{"userid": "u1", "uid": "VSTA123456ABCDE", "after_ms": 4000}] are cameras
// that hear the setup sound of user u1 and say hello after_ms after that user's setup starts (its
// first hello/confirm); "hello": {"u1": "VSTA123456ABCDE"} holds the hellos said and not yet
// confirmed. "ap_camera": {"realdeviceid": "...", "deviceid": "...", "pwd": "888888",
// "support_low_power": 1} is the camera whose hotspot the phone is on.
package vendorcloud;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddCameraPaths {

    private AddCameraPaths() {
    }

    public static void install(VendorCloudServer server) {
        server.on("/hello/confirm", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                String userid = request.json().optString("userid");
                JSONObject data = server.data();
                if (data.has("hello")) {
                    data.getJSONObject("hello").remove(userid);
                }
                JSONArray cameras = data.optJSONArray("voice_cameras");
                for (int i = 0; cameras != null && i < cameras.length(); i++) {
                    JSONObject camera = cameras.getJSONObject(i);
                    if (camera.optString("userid").equals(userid) && !camera.has("started")) {
                        camera.put("started", System.currentTimeMillis());
                    }
                }
                return VendorCloudServer.Reply.json(200, new JSONObject().put("result", "ok"));
            }
        });
        server.on("/hello/query", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                String userid = request.json().optString("userid");
                JSONObject data = server.data();
                if (!data.has("hello")) {
                    data.put("hello", new JSONObject());
                }
                JSONObject hello = data.getJSONObject("hello");
                JSONArray cameras = data.optJSONArray("voice_cameras");
                for (int i = 0; cameras != null && i < cameras.length(); i++) {
                    JSONObject camera = cameras.getJSONObject(i);
                    if (camera.optString("userid").equals(userid) && camera.has("started") && !camera.has("said")
                            && System.currentTimeMillis() - camera.getLong("started") >= camera.optLong("after_ms")) {
                        camera.put("said", true);
                        hello.put(userid, camera.getString("uid"));
                    }
                }
                return VendorCloudServer.Reply.json(200, new JSONObject().put("value", hello.optString(userid)));
            }
        });
        server.on("/get_status.cgi", new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject camera = server.data().optJSONObject("ap_camera");
                if (camera == null) {
                    return VendorCloudServer.Reply.text(404, "no camera on this hotspot");
                }
                if (!camera.optString("pwd", "888888").equals(request.query.get("loginpas"))) {
                    return VendorCloudServer.Reply.text(200, "var result=\"Auth Failed\";\r\n");
                }
                StringBuilder sb = new StringBuilder();
                sb.append("var realdeviceid=\"").append(camera.optString("realdeviceid", "-1")).append("\";\r\n");
                sb.append("var deviceid=\"").append(camera.optString("deviceid")).append("\";\r\n");
                sb.append("var support_low_power=").append(camera.optInt("support_low_power", -1)).append(";\r\n");
                sb.append("var result=\"ok\";\r\n");
                return VendorCloudServer.Reply.text(200, sb.toString());
            }
        });
    }
}

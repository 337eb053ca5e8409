// Stand-in support: the message centre's paths of the vendor-cloud replacement server. They answer
// from the data a run gives the server: "users" (by userid: pwd, authkey, and last_time and
// client_name told to a phone whose login was taken over, as SettingsPaths reads them too, and the
// push_token that the user's phone last sent), "alarms" (userid, uid, action, type,
// tfcard, date as yyyyMMddHHmmss, Unix seconds or yyyy-MM-dd HH:mm:ss, fileid) and
// "alarm_pictures" (picture name to its bytes in Base64), and for the cloud area of a camera
// "cloud_areas" (uid, url, licenseKey).
package vendorcloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class MessagePaths {
    private static final String DB1_PIC = "db1Pic***";

    public static void install(VendorCloudServer server) {
        server.on("/login/common", MessagePaths::login);
        server.on("/push/abstract/show", MessagePaths::abstracts);
        server.on("/push/log/show", MessagePaths::logs);
        server.on("/push/D1/log/show", MessagePaths::logs);
        server.on("/push/D1/imgurl", MessagePaths::imgUrl);
        server.on("/push/D1/img", MessagePaths::img);
        server.on("/cloud/area/show", MessagePaths::area);
        server.on("/push/token", MessagePaths::token);
    }

    private static JSONObject user(VendorCloudServer server, String userid) {
        JSONObject users = server.data().optJSONObject("users");
        return users == null ? null : users.optJSONObject(userid);
    }

    /**
     * null when the body's authkey is the user's; else the 401 that tells the phone its login was
     * taken over, with when and by which client.
     */
    private static VendorCloudServer.Reply refused(VendorCloudServer server, JSONObject body) throws Exception {
        JSONObject user = user(server, body.optString("userid"));
        if (user == null || !user.has("authkey") || user.optString("authkey").equals(body.optString("authkey"))) {
            return null;
        }
        JSONObject offline = new JSONObject();
        offline.put("last_time", user.optString("last_time"));
        offline.put("client_name", user.optString("client_name"));
        return VendorCloudServer.Reply.json(401, offline);
    }

    /** For the right password, the authkey of this phone's session; it replaces the one another phone had. */
    private static VendorCloudServer.Reply login(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
        JSONObject body = request.json();
        JSONObject user = user(server, body.optString("userid"));
        if (user == null || !user.optString("pwd").equals(body.optString("pwd"))) {
            return VendorCloudServer.Reply.json(403, "{}");
        }
        user.put("authkey", "authkey-" + body.optString("userid") + "-" + body.optString("uuid"));
        user.put("client_name", body.optString("deviceInfo"));
        return VendorCloudServer.Reply.json(200, new JSONObject().put("authkey", user.optString("authkey")));
    }

    /** yyyy-MM-dd HH:mm:ss of a record's date in any of its three forms. */
    private static String time(String date) throws Exception {
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if (date.contains("-")) {
            return date;
        } else if (date.length() == 14) {
            return out.format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(date));
        }
        return out.format(new Date(Long.parseLong(date) * 1000L));
    }

    /** The yyyyMMdd day of a record. */
    private static String day(JSONObject alarm) throws Exception {
        return time(alarm.optString("date")).substring(0, 10).replace("-", "");
    }

    private static JSONArray alarms(VendorCloudServer server) {
        JSONArray alarms = server.data().optJSONArray("alarms");
        return alarms == null ? new JSONArray() : alarms;
    }

    /** The cameras and days of the user's alarms in one month (yyyyMM); "{}" when there are none. */
    private static VendorCloudServer.Reply abstracts(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
        JSONObject body = request.json();
        VendorCloudServer.Reply refused = refused(server, body);
        if (refused != null) {
            return refused;
        }
        Set<String> seen = new LinkedHashSet<String>();
        JSONArray answer = new JSONArray();
        JSONArray alarms = alarms(server);
        for (int i = 0; i < alarms.length(); i++) {
            JSONObject alarm = alarms.getJSONObject(i);
            String day = day(alarm);
            if (alarm.optString("userid").equals(body.optString("userid")) && day.startsWith(body.optString("month"))
                    && seen.add(alarm.optString("uid") + "/" + day)) {
                answer.put(new JSONObject().put("uid", alarm.optString("uid")).put("date", day));
            }
        }
        return VendorCloudServer.Reply.json(200, answer.length() == 0 ? "{}" : answer.toString());
    }

    /** The user's alarms of one camera on one day (yyyyMMdd), as they were recorded. */
    private static VendorCloudServer.Reply logs(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
        JSONObject body = request.json();
        VendorCloudServer.Reply refused = refused(server, body);
        if (refused != null) {
            return refused;
        }
        JSONArray answer = new JSONArray();
        JSONArray alarms = alarms(server);
        for (int i = 0; i < alarms.length(); i++) {
            JSONObject alarm = alarms.getJSONObject(i);
            if (alarm.optString("userid").equals(body.optString("userid")) && alarm.optString("uid").equals(body.optString("uid"))
                    && day(alarm).equals(body.optString("date"))) {
                answer.put(new JSONObject().put("uid", alarm.optString("uid")).put("action", alarm.optString("action"))
                        .put("type", alarm.optString("type")).put("tfcard", alarm.optString("tfcard"))
                        .put("date", alarm.optString("date")).put("fileid", alarm.optString("fileid")));
            }
        }
        return VendorCloudServer.Reply.json(200, answer);
    }

    /** Where one of the user's alarm pictures can be had. */
    private static VendorCloudServer.Reply imgUrl(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
        JSONObject body = request.json();
        VendorCloudServer.Reply refused = refused(server, body);
        if (refused != null) {
            return refused;
        }
        String name = body.optString("filename");
        JSONArray alarms = alarms(server);
        for (int i = 0; i < alarms.length(); i++) {
            JSONObject alarm = alarms.getJSONObject(i);
            if (alarm.optString("userid").equals(body.optString("userid"))
                    && (alarm.optString("tfcard").equals(DB1_PIC + name) || alarm.optString("tfcard").equals(name))) {
                return VendorCloudServer.Reply.json(200, new JSONObject().put("url", server.baseUrl() + "/push/D1/img?name=" + name));
            }
        }
        return VendorCloudServer.Reply.json(404, "{}");
    }

    /** The bytes of a picture named in "alarm_pictures". */
    private static VendorCloudServer.Reply img(VendorCloudServer.Request request, VendorCloudServer server) {
        String name = request.query.get("name");
        JSONObject pictures = server.data().optJSONObject("alarm_pictures");
        if (name == null || pictures == null || !pictures.has(name)) {
            return VendorCloudServer.Reply.text(404, "no picture " + name);
        }
        String type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        return new VendorCloudServer.Reply(200, Base64.getDecoder().decode(pictures.optString(name)), type);
    }

    /** Keeps the push token that the user's phone sent as the user's push_token. */
    private static VendorCloudServer.Reply token(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
        JSONObject body = request.json();
        VendorCloudServer.Reply refused = refused(server, body);
        if (refused != null) {
            return refused;
        }
        JSONObject user = user(server, body.optString("userid"));
        if (user == null) {
            return VendorCloudServer.Reply.json(403, "{}");
        }
        user.put("push_token", body.optString("token"));
        return VendorCloudServer.Reply.json(200, "{}");
    }

    /** The area that keeps the camera's cloud recordings; 550 when the camera has no cloud plan. */
    private static VendorCloudServer.Reply area(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
        JSONObject body = request.json();
        VendorCloudServer.Reply refused = refused(server, body);
        if (refused != null) {
            return refused;
        }
        JSONArray areas = server.data().optJSONArray("cloud_areas");
        for (int i = 0; areas != null && i < areas.length(); i++) {
            JSONObject area = areas.getJSONObject(i);
            if (area.optString("uid").equals(body.optString("uid"))) {
                return VendorCloudServer.Reply.json(200, new JSONObject().put("url", area.optString("url"))
                        .put("licenseKey", area.optString("licenseKey")));
            }
        }
        return VendorCloudServer.Reply.json(550, "{}");
    }
}

// Stand-in support: the vendor cloud's cloud-storage paths (D004 recordings, covers and video
// files) and the coupon paths (products, balance, coupons, cards), answered from the
// "cloudstorage" section of the data file a run gives the replacement server.
package vendorcloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Data (the "cloudstorage" section of the server's data):
 * <pre>
 * {"devices": {UID: {"licenseKey": K, "days": {"yyyy-MM-dd": [group, ...]}}},
 *  "videos": {ORIGINAL_KEY: "content"},
 *  "products": [{"productId", "title", "description", "price", "currency"}],
 *  "users": {USERID: {"authkey": A, "balance": "9.00", "coupons": [coupon, ...]}},
 *  "cards": {CARD_NUMBER: coupon}}
 * </pre>
 * A group is {"start", "end", "duration", "original": [{"key", "hour", "start_index", "end_index"}]};
 * a coupon is {"id", "code", "name", "money", "productId", "endTime"}. Every answer is made from
 * this data, and adding a card moves it to the user's coupons. Video files are served at
 * /D004/video?key=KEY and covers at /D004/coverimg?key=KEY.
 */
public class CloudStoragePaths {

    private static final String[] PATHS = {"/D004/summary/show", "/D004/group/show", "/D004/file/url", "/D004/cover",
            "/D004/video", "/D004/coverimg", "/product/show", "/balance/show", "/coupon/list", "/coupon/add"};

    public static void install(VendorCloudServer server) {
        VendorCloudServer.Handler handler = new VendorCloudServer.Handler() {
            @Override
            public VendorCloudServer.Reply handle(VendorCloudServer.Request request, VendorCloudServer server) throws Exception {
                JSONObject data = server.data().optJSONObject("cloudstorage");
                if (data == null) {
                    server.data().put("cloudstorage", data = new JSONObject());
                }
                return new CloudStoragePaths(data).answer(request, server.baseUrl());
            }
        };
        for (String path : PATHS) {
            server.on(path, handler);
        }
    }

    private final JSONObject data;

    private CloudStoragePaths(JSONObject data) {
        this.data = data;
    }

    private VendorCloudServer.Reply answer(VendorCloudServer.Request request, String base) throws Exception {
        String path = request.path;
        if (path.equals("/D004/video")) {
            String key = request.query.get("key");
            String content = data.optJSONObject("videos") == null || key == null ? null : data.optJSONObject("videos").optString(key, null);
            return content == null ? VendorCloudServer.Reply.json(404, error("no video " + key))
                    : new VendorCloudServer.Reply(200, content.getBytes(StandardCharsets.UTF_8), "video/mp2t");
        }
        if (path.equals("/D004/coverimg")) {
            return new VendorCloudServer.Reply(200, png(), "image/png");
        }
        JSONObject body = request.json();
        switch (path) {
            case "/product/show":
                return products(body);
            case "/balance/show":
            case "/coupon/list":
            case "/coupon/add":
                return coupons(path, body);
            default:
                return recordings(path, body, base);
        }
    }

    private VendorCloudServer.Reply recordings(String path, JSONObject body, String base) throws Exception {
        String uid = body.optString("uid");
        JSONObject device = data.optJSONObject("devices") == null ? null : data.optJSONObject("devices").optJSONObject(uid);
        if (device == null || !device.optString("licenseKey").equals(body.optString("licenseKey"))) {
            return VendorCloudServer.Reply.json(401, error("unknown device or licence key"));
        }
        JSONObject days = device.optJSONObject("days") == null ? new JSONObject() : device.optJSONObject("days");
        switch (path) {
            case "/D004/summary/show": {
                JSONArray summary = new JSONArray();
                for (Iterator<String> it = days.keys(); it.hasNext(); ) {
                    String day = it.next();
                    int count = 0;
                    JSONArray groups = days.getJSONArray(day);
                    for (int i = 0; i < groups.length(); i++) {
                        JSONArray originals = groups.getJSONObject(i).optJSONArray("original");
                        count += originals == null ? 0 : originals.length();
                    }
                    summary.put(new JSONObject().put("date", day).put("count", count));
                }
                return VendorCloudServer.Reply.json(200, summary);
            }
            case "/D004/group/show": {
                JSONArray groups = days.optJSONArray(body.optString("date"));
                return VendorCloudServer.Reply.json(200, groups == null ? new JSONArray() : groups);
            }
            case "/D004/file/url": {
                JSONObject urls = new JSONObject().put("type", "ts");
                JSONArray keys = body.optJSONArray("keys");
                for (int i = 0; keys != null && i < keys.length(); i++) {
                    String key = keys.getString(i);
                    if (hasOriginal(days, key)) {
                        urls.put(uid + "_" + key, base + "/D004/video?key=" + java.net.URLEncoder.encode(key, "UTF-8"));
                    }
                }
                return VendorCloudServer.Reply.json(200, urls);
            }
            default: {
                JSONArray keys = body.optJSONArray("keys");
                String key = keys == null || keys.length() == 0 ? "" : keys.getString(0);
                JSONObject cover = new JSONObject().put("uid", uid).put("originalKey", key).put("type", "cover");
                if (hasOriginal(days, key)) {
                    cover.put("url", base + "/D004/coverimg?key=" + java.net.URLEncoder.encode(key, "UTF-8"));
                }
                return VendorCloudServer.Reply.json(200, cover);
            }
        }
    }

    private static boolean hasOriginal(JSONObject days, String key) throws Exception {
        for (Iterator<String> it = days.keys(); it.hasNext(); ) {
            JSONArray groups = days.getJSONArray(it.next());
            for (int i = 0; i < groups.length(); i++) {
                JSONArray originals = groups.getJSONObject(i).optJSONArray("original");
                for (int j = 0; originals != null && j < originals.length(); j++) {
                    if (key.equals(originals.getJSONObject(j).optString("key"))) return true;
                }
            }
        }
        return false;
    }

    private VendorCloudServer.Reply products(JSONObject body) throws Exception {
        JSONArray all = data.optJSONArray("products") == null ? new JSONArray() : data.optJSONArray("products");
        JSONArray ids = body.optJSONArray("productIds");
        if (ids == null || ids.length() == 0) {
            return VendorCloudServer.Reply.json(200, all);
        }
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            for (int j = 0; j < ids.length(); j++) {
                if (all.getJSONObject(i).optString("productId").equals(ids.getString(j))) found.put(all.getJSONObject(i));
            }
        }
        return VendorCloudServer.Reply.json(200, found);
    }

    private VendorCloudServer.Reply coupons(String path, JSONObject body) throws Exception {
        JSONObject user = data.optJSONObject("users") == null ? null : data.optJSONObject("users").optJSONObject(body.optString("userid"));
        if (user == null || !user.optString("authkey").equals(body.optString("authkey"))) {
            return VendorCloudServer.Reply.json(401, error("not logged in"));
        }
        if (user.optJSONArray("coupons") == null) user.put("coupons", new JSONArray());
        JSONArray coupons = user.getJSONArray("coupons");
        switch (path) {
            case "/balance/show":
                return VendorCloudServer.Reply.json(200, new JSONObject().put("balance", user.optString("balance", "0.00")).put("couponCount", coupons.length()));
            case "/coupon/list": {
                String productId = body.optString("productId");
                JSONArray found = new JSONArray();
                for (int i = 0; i < coupons.length(); i++) {
                    String forProduct = coupons.getJSONObject(i).optString("productId");
                    if (productId.isEmpty() || forProduct.isEmpty() || forProduct.equals(productId)) found.put(coupons.getJSONObject(i));
                }
                return VendorCloudServer.Reply.json(200, found);
            }
            default: {
                JSONObject cards = data.optJSONObject("cards");
                String code = body.optString("code");
                JSONObject card = cards == null ? null : cards.optJSONObject(code);
                if (card == null) {
                    return VendorCloudServer.Reply.json(404, error("no card " + code));
                }
                cards.remove(code);
                coupons.put(card);
                return VendorCloudServer.Reply.json(200, card);
            }
        }
    }

    private static JSONObject error(String msg) throws Exception {
        return new JSONObject().put("msg", msg);
    }

    /** A small grey PNG for a cover. */
    private static byte[] png() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 9, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) image.setRGB(x, y, 0x808080);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

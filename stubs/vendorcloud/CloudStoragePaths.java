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
 * Data ("cloudstorage" section):
 * <pre>
 * {"devices": {UID: {"licenseKey": K, "days": {"yyyy-MM-dd": [group, ...]}}},
 *  "videos": {ORIGINAL_KEY: "content"},
 *  "products": [{"productId", "title", "description", "price", "currency"}],
 *  "users": {USERID: {"authkey": A, "balance": "9.00", "coupons": [coupon, ...]}},
 *  "cards": {CARD_NUMBER: coupon}}
 * </pre>
 * A group is {"start", "end", "duration", "original": [{"key", "hour", "start_index", "end_index"}]};
 * a coupon is {"id", "code", "name", "money", "productId", "endTime"}. Every answer is made from
 * this data, and adding a card moves it to the user's coupons.
 */
public class CloudStoragePaths {

    /** One answer: status, content type and body. */
    public static class Answer {
        public final int status;
        public final String contentType;
        public final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, Object json) {
            return new Answer(status, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    private final JSONObject data;

    public CloudStoragePaths(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    /**
     * Answers a request; null when the path isn't one of these.
     * @param base the server's own address, for the video and cover URLs it hands out
     */
    public synchronized Answer answer(String method, String path, byte[] requestBody, String base) throws Exception {
        if (path.startsWith("/D004/video/")) {
            String key = java.net.URLDecoder.decode(path.substring("/D004/video/".length()), "UTF-8");
            String content = data.optJSONObject("videos") == null ? null : data.optJSONObject("videos").optString(key, null);
            return content == null ? Answer.json(404, error("no video " + key))
                    : new Answer(200, "video/mp2t", content.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/D004/coverimg/")) {
            return new Answer(200, "image/png", png());
        }
        JSONObject body = requestBody == null || requestBody.length == 0 ? new JSONObject()
                : new JSONObject(new String(requestBody, StandardCharsets.UTF_8));
        switch (path) {
            case "/D004/summary/show":
            case "/D004/group/show":
            case "/D004/file/url":
            case "/D004/cover":
                return recordings(path, body, base);
            case "/product/show":
                return products(body);
            case "/balance/show":
            case "/coupon/list":
            case "/coupon/add":
                return coupons(path, body);
            default:
                return null;
        }
    }

    private Answer recordings(String path, JSONObject body, String base) throws Exception {
        String uid = body.optString("uid");
        JSONObject device = data.optJSONObject("devices") == null ? null : data.optJSONObject("devices").optJSONObject(uid);
        if (device == null || !device.optString("licenseKey").equals(body.optString("licenseKey"))) {
            return Answer.json(401, error("unknown device or licence key"));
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
                return Answer.json(200, summary);
            }
            case "/D004/group/show": {
                JSONArray groups = days.optJSONArray(body.optString("date"));
                return Answer.json(200, groups == null ? new JSONArray() : groups);
            }
            case "/D004/file/url": {
                JSONObject urls = new JSONObject().put("type", "ts");
                JSONArray keys = body.optJSONArray("keys");
                for (int i = 0; keys != null && i < keys.length(); i++) {
                    String key = keys.getString(i);
                    if (hasOriginal(days, key)) {
                        urls.put(uid + "_" + key, base + "/D004/video/" + java.net.URLEncoder.encode(key, "UTF-8"));
                    }
                }
                return Answer.json(200, urls);
            }
            default: {
                JSONArray keys = body.optJSONArray("keys");
                String key = keys == null || keys.length() == 0 ? "" : keys.getString(0);
                JSONObject cover = new JSONObject().put("uid", uid).put("originalKey", key).put("type", "cover");
                if (hasOriginal(days, key)) {
                    cover.put("url", base + "/D004/coverimg/" + java.net.URLEncoder.encode(key, "UTF-8") + ".png");
                }
                return Answer.json(200, cover);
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

    private Answer products(JSONObject body) throws Exception {
        JSONArray all = data.optJSONArray("products") == null ? new JSONArray() : data.optJSONArray("products");
        JSONArray ids = body.optJSONArray("productIds");
        if (ids == null || ids.length() == 0) {
            return Answer.json(200, all);
        }
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            for (int j = 0; j < ids.length(); j++) {
                if (all.getJSONObject(i).optString("productId").equals(ids.getString(j))) found.put(all.getJSONObject(i));
            }
        }
        return Answer.json(200, found);
    }

    private Answer coupons(String path, JSONObject body) throws Exception {
        JSONObject user = data.optJSONObject("users") == null ? null : data.optJSONObject("users").optJSONObject(body.optString("userid"));
        if (user == null || !user.optString("authkey").equals(body.optString("authkey"))) {
            return Answer.json(401, error("not logged in"));
        }
        if (user.optJSONArray("coupons") == null) user.put("coupons", new JSONArray());
        JSONArray coupons = user.getJSONArray("coupons");
        switch (path) {
            case "/balance/show":
                return Answer.json(200, new JSONObject().put("balance", user.optString("balance", "0.00")).put("couponCount", coupons.length()));
            case "/coupon/list": {
                String productId = body.optString("productId");
                JSONArray found = new JSONArray();
                for (int i = 0; i < coupons.length(); i++) {
                    String forProduct = coupons.getJSONObject(i).optString("productId");
                    if (productId.isEmpty() || forProduct.isEmpty() || forProduct.equals(productId)) found.put(coupons.getJSONObject(i));
                }
                return Answer.json(200, found);
            }
            default: {
                JSONObject cards = data.optJSONObject("cards");
                String code = body.optString("code");
                JSONObject card = cards == null ? null : cards.optJSONObject(code);
                if (card == null) {
                    return Answer.json(404, error("no card " + code));
                }
                cards.remove(code);
                coupons.put(card);
                return Answer.json(200, card);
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

// Stand-in for the app's own API server, its update check and the search suggestions: plain JDK HTTP over data.json.
package com.lormemex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {
    static final String[] FILTERS = {"good_brand", "shop_seller_id", "category", "good_type", "free_shipping"};
    final File file;
    final Random random = new Random();
    JSONObject data;
    /** phone -> {password, notice, user, income} */
    public final Map<String, JSONObject> users = new HashMap<>();
    final Map<String, JSONObject> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();

    public ApiServer(File file) {
        this.file = file;
        reset();
    }

    /** Reloads the data file and forgets tokens and codes. */
    public synchronized void reset() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            users.clear();
            tokens.clear();
            codes.clear();
            JSONArray list = data.getJSONArray("users");
            for (int i = 0; i < list.length(); i++)
                users.put(list.getJSONObject(i).getJSONObject("user").getString("phone"), list.getJSONObject(i));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The last SMS code issued to that phone. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", new ApiServer(new File(args.length > 1 ? args[1] : "stubs/server/data.json")));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.out.println("stand-in API server on port " + port);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] out;
        String type;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (raw.startsWith("{")) {
                JSONObject json = new JSONObject(raw);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    q.put(k, json.getString(k));
                }
            } else {
                q.putAll(params(raw));
            }
            String token = ex.getRequestHeaders().getFirst("token");
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Object answer;
            synchronized (this) {
                answer = answer(path, q, raw.trim(), token == null ? q.get("token") : token, base);
            }
            out = answer == null ? null : answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            type = path.startsWith("/img/") ? "image/png" : path.startsWith("/apk/") ? "application/vnd.android.package-archive"
                    : path.equals("/sug") ? "application/javascript" : data.getJSONObject("pages").has(path.substring(1)) ? "text/html" : "application/json";
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
        if (out != null && out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    Object answer(String path, Map<String, String> q, String raw, String token, String base) throws Exception {
        JSONObject me = token == null ? null : tokens.get(token);
        String phone = q.get("phone");
        JSONObject entry = phone == null ? null : users.get(phone);
        switch (path) {
            case "/v1/user/login":
                entry = users.get(q.get("username"));
                if (entry == null || !entry.getString("password").equals(q.get("password"))) return info(false, "账号或密码错误");
                return signIn(entry);
            case "/v1/user/sendMsg":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("stand-in SMS to " + phone + ": " + code);
                return info(true, "验证码已发送");
            case "/v1/user/msgLogin":
                if (!codeOk(q)) return info(false, "验证码错误");
                if (entry == null) return info(false, "该手机号未注册");
                return signIn(entry);
            case "/v1/user/regist":
                if (!codeOk(q)) return info(false, "验证码错误");
                if (entry != null) return info(false, "该手机号已注册");
                String from = q.containsKey("from_code") ? q.get("from_code") : "";
                if (from.length() > 0 && owner(from) == null) return info(false, "邀请码无效");
                entry = new JSONObject(data.getJSONObject("new_user").toString()).put("password", q.get("password"));
                entry.getJSONObject("user").put("phone", phone).put("from_code", from).put("", "HZ" + (1001 + users.size()));
                users.put(phone, entry);
                return signIn(entry);
            case "/v1/user/forgetPwd":
                if (!codeOk(q)) return info(false, "验证码错误");
                if (entry == null) return info(false, "该手机号未注册");
                entry.put("password", q.get("new_password"));
                return info(true, "密码已修改");
        }
        if (path.startsWith("/v1/user/") && me == null) return info(false, "请先登录");
        switch (path) {
            case "/v1/user/getNoticeStatus":
                return new JSONObject().put("data", session(token, me));
            case "/v1/user/editNoticeStatus":
                JSONObject notice = me.getJSONObject("notice");
                for (String k : new String[]{"upgrade_notice", "order_notice", "fans_notice"})
                    if (q.containsKey(k)) notice.put(k, Integer.parseInt(q.get(k)));
                return info(true, "设置成功");
            case "/v1/user/info":
                return new JSONObject().put("data", me.getJSONObject("user"));
            case "/v1/user/income":
                return new JSONObject().put("data", me.getJSONObject("income"));
            case "/v1/user/authJump":
                String url = q.containsKey("url") && q.get("url").length() > 0 ? q.get("url") : base + "/auth";
                String rid = me.getJSONObject("user").optString("relation_id");
                return new JSONObject().put("data", new JSONObject().put("url", url + (url.contains("?") ? "&" : "?") + "relation_id=" + rid));
            case "/v1/app/good/detail":
                if (me == null || me.getJSONObject("user").optString("relation_id").length() == 0) return new JSONObject().put("code", 122);
                JSONObject goods = find(q.get("item_id"), base);
                return goods == null ? new JSONObject().put("code", 404).put("message", "商品不存在") : new JSONObject().put("code", 200).put("data", goods);
            case "/v1/app/jd/detail":
            case "/v1/app/jd/link":
            case "/v1/app/pdd/detail":
                return new JSONObject().put("data", find(q.get("item_id"), base));
            case "/v1/app/jd/list":
                q.put("good_type", "1");
                return new JSONObject().put("data", new JSONObject().put("data", list(q, base)));
            case "/v1/app/pdd/list":
                q.put("good_type", "2");
                return new JSONObject().put("data", new JSONObject().put("data", list(q, base)));
            case "/v1/app/good/search":
            case "/v1/app/rush/list":
            case "/v1/client/good/getGoods":
            case "/v1/app/good/getGoods":
            case "/v1/app/good/goodActualAmount":
            case "/v1/supervise/douquan/list":
                return new JSONObject().put("data", new JSONObject().put("data", list(q, base)));
            case "/v1/app/cacheAsk/getList":
            case "/v1/app/groupPurchase/getGroupList":
                return new JSONObject().put("data", list(q, base));
            case "/v1/app/uploadLog":
                if (me == null) return info(false, "请先登录");
                System.out.println("stand-in log upload from " + me.getJSONObject("user").getString("phone") + ": " + raw.length() + " chars");
                return info(true, "日志已收到");
            case "/v1/app/search/hotWords":
                return new JSONObject().put("data", data.getJSONArray("hot_words"));
            case "/v1/app/home":
                return new JSONObject().put("data", absolute(new JSONObject(data.getJSONObject("home").toString()), base));
            case "/":
                JSONObject update = data.getJSONObject("updates").optJSONObject(q.containsKey("mark") ? q.get("mark") : "");
                if (update == null) return "";
                return new JSONObject().put("data", absolute(new JSONObject(update.toString()), base).put("mark", q.get("mark")));
            case "/Dfgapi/grouplink.html":
                String link = data.getJSONObject("grouplinks").optString(raw);
                return link.length() == 0 ? "" : new JSONObject().put("data", absolute(new JSONObject().put("url", link), base));
            case "/sug":
                String word = q.containsKey("q") ? q.get("q") : "";
                JSONArray result = new JSONArray();
                JSONArray all = data.getJSONArray("goods");
                for (int i = 0; i < all.length() && result.length() < 10; i++) {
                    String title = all.getJSONObject(i).getString("good_title");
                    if (word.length() > 0 && title.contains(word))
                        result.put(new JSONArray().put(title.replace(word, "<b>" + word + "</b>")).put(all.getJSONObject(i).optString("good_sales")));
                }
                return q.get("callback") + "(" + new JSONObject().put("result", result) + ")";
        }
        JSONArray page = data.getJSONObject("pages").optJSONArray(path.substring(1));
        if (page != null) {
            String title = data.getJSONObject("sections").optString(q.containsKey("page") ? q.get("page") : "", page.getString(0));
            String body = "<h1>" + title + "</h1><p>" + page.getString(1) + "</p>";
            if (me != null) {
                JSONObject user = me.getJSONObject("user");
                body += "<p>" + user.optString("phone") + " " + user.optString("nickname") + " " + user.optString("role_name") + "</p>";
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        }
        if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.95f);
            for (int y = 0; y < 200; y++)
                for (int x = 0; x < 200; x++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        }
        if (path.startsWith("/apk/")) {
            return new byte[256 * 1024];
        }
        return null;
    }

    boolean codeOk(Map<String, String> q) {
        String code = codes.get(q.get("phone"));
        return code != null && code.equals(q.get("msgcode"));
    }

    JSONObject owner(String invitationCode) throws Exception {
        for (JSONObject entry : users.values())
            if (entry.getJSONObject("user").optString("").equals(invitationCode)) return entry;
        return null;
    }

    JSONObject signIn(JSONObject entry) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, entry);
        JSONObject answer = info(true, "登录成功");
        answer.put("data", session(token, entry));
        return answer;
    }

    /** The session record: config values, token, user and notice flags. */
    JSONObject session(String token, JSONObject entry) throws Exception {
        JSONObject record = new JSONObject(data.getJSONObject("config").toString());
        record.put("token", token).put("expire_at", System.currentTimeMillis() / 1000 + 30 * 86400).put("user", entry.getJSONObject("user"));
        JSONObject notice = entry.getJSONObject("notice");
        for (Iterator<String> it = notice.keys(); it.hasNext(); ) {
            String k = it.next();
            record.put(k, notice.get(k));
        }
        return record;
    }

    static JSONObject info(boolean ok, String message) throws Exception {
        return new JSONObject().put("info", new JSONObject().put("", ok).put("message", message));
    }

    /** Goods filtered by the request's parameters, ordered by `orderby` (descending), page `offset` (from 1) of `limit`. */
    JSONArray list(Map<String, String> q, String base) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.getJSONArray("goods");
        for (int i = 0; i < all.length(); i++) {
            JSONObject goods = all.getJSONObject(i);
            boolean ok = !q.containsKey("keyword") || goods.getString("good_title").contains(q.get("keyword"));
            for (String k : FILTERS)
                if (q.containsKey(k) && q.get(k).length() > 0 && !q.get(k).equals(goods.optString(k)) && !goods.optString("lists").contains(q.get(k))) ok = false;
            if (ok) found.add(complete(goods, base));
        }
        final String order = q.get("orderby");
        if (order != null) found.sort((a, b) -> Double.compare(b.optDouble(order, 0), a.optDouble(order, 0)));
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 20;
        int from = ((q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 1) - 1) * limit;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < found.size() && i < from + limit; i++) page.put(found.get(i));
        return page;
    }

    JSONObject find(String itemId, String base) throws Exception {
        JSONArray all = data.getJSONArray("goods");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("good_item_id").equals(itemId)) return complete(all.getJSONObject(i), base);
        return null;
    }

    /** A goods record of the data file with the fields that follow from it. */
    static JSONObject complete(JSONObject goods, String base) throws Exception {
        JSONObject full = new JSONObject(goods.toString());
        String id = goods.getString("good_item_id");
        int type = goods.getInt("good_type");
        String url = type == 1 ? "https://item.jd.com/" + id + ".html"
                : type == 2 ? "https://mobile.yangkeduo.com/goods.html?goods_id=" + id : "https://item.taobao.com/item.htm?id=" + id;
        full.put("item_id", id).put("good_main_image", base + "/img/" + id + ".png")
                .put("good_actual_amount", String.format("%.2f", goods.getDouble("good_price") - goods.getDouble("good_coupon")))
                .put("fxje", String.format("%.2f", goods.getDouble("good_brokerage")))
                .put("coupon_activity_id", "c" + id).put("activity_id", "a" + id).put("good_url", url)
                .put("coupon_url", type == 0 ? "https://uland.taobao.com/coupon/edetail?activityId=c" + id + "&itemId=" + id : url);
        return full;
    }

    /** Makes every "/..." string value of this object (at any depth) an address on this server. */
    static JSONObject absolute(JSONObject o, String base) throws Exception {
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = o.get(k);
            if (v instanceof String && ((String) v).startsWith("/")) o.put(k, base + v);
            if (v instanceof JSONObject) absolute((JSONObject) v, base);
            if (v instanceof JSONArray)
                for (int i = 0; i < ((JSONArray) v).length(); i++)
                    if (((JSONArray) v).opt(i) instanceof JSONObject) absolute(((JSONArray) v).getJSONObject(i), base);
        }
        return o;
    }

    static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }
}

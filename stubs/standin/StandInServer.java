// Stand-in for the app's own server (config, web pages, WeChat sign-in and VIP billing), which can't be had; answers unpaid unless a test marks an account paid.
// Serves HTTP on loopback; point the app at it with System.setProperty("pm.server", server.baseUrl()).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Endpoints (paths below the base URL; API answers are HTTP 200 with {"code", "msg", "data"}):
 * GET config/a_pm_config.xml (the data file; 404 if it is missing), GET privacy_cn.html /
 * privacy_en.html / user_agreement.html, GET avatar/&lt;open id&gt;.png (the account's picture),
 * GET api/v2/wechat/goods/list/?app_id= -> data.goods [{id, title, description, price (cents)}],
 * POST api/v2/wechat/access/ {"code","app_id"} -> data {wechat_open_id, wechat_union_id,
 * wechat_nickname, wechat_headimgurl, ...} (the same code gives the same account),
 * POST api/v2/wechat/pay/ {"goods_id"} -> data.info {partnerid, prepayid, noncestr, timestamp,
 * package, sign} or 4003 already paid, POST api/v2/wechat/query/ {"goods_id"} -> 0 paid, 4005
 * unpaid (both with headers appid, wechatopenid, wechatunionid), POST api/v1/zip/logout
 * {"openid"} ends that account's session. Other codes: 4001 bad request, 4002 unknown or signed-out
 * account, 4004 unknown goods. Other paths: 404; a known path with another method: 405.
 */
public final class StandInServer {

    public static final String DEFAULT_CONFIG = "stubs/standin/a_pm_config.xml";

    /** Path -> method. */
    private static final Map<String, String> ROUTES = new LinkedHashMap<>();
    static {
        for (String p : new String[] {"/config/a_pm_config.xml", "/privacy_cn.html", "/privacy_en.html", "/user_agreement.html", "/api/v2/wechat/goods/list/"}) ROUTES.put(p, "GET");
        for (String p : new String[] {"/api/v2/wechat/access/", "/api/v2/wechat/pay/", "/api/v2/wechat/query/", "/api/v1/zip/logout"}) ROUTES.put(p, "POST");
    }

    private final Path configFile;
    private final Accounts accounts = new Accounts();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    /** Serves the config from stubs/standin/a_pm_config.xml under the working directory. */
    public StandInServer() {
        this(Paths.get(DEFAULT_CONFIG));
    }

    /** Serves the config from the given file, read at each request. */
    public StandInServer(Path configFile) {
        this.configFile = configFile;
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port). */
    public synchronized StandInServer start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for the system property pm.server, e.g. "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Marks a signed-in account paid (a test's own call; no HTTP endpoint does this). */
    public void markPaid(String openId) {
        accounts.markPaid(openId);
    }

    /** The open id of the account that the auth code signs in to (as api/v2/wechat/access/ would). */
    public String openIdFor(String code) {
        return accounts.signIn(code).openId;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = path.startsWith("/avatar/") && path.endsWith(".png") ? "GET" : ROUTES.get(path);
            if (method == null) {
                send(ex, 404, "text/plain", "not found");
            } else if (!method.equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed");
            } else if (path.startsWith("/avatar/")) {
                avatar(ex, path.substring("/avatar/".length(), path.length() - 4));
            } else {
                switch (path) {
                    case "/config/a_pm_config.xml": config(ex); break;
                    case "/privacy_cn.html": page(ex, "隐私政策", "本应用仅在您的设备上保存照片和测量数据。登录微信和购买会员时，只向服务器发送完成登录和订单所需的信息。"); break;
                    case "/privacy_en.html": page(ex, "Privacy Policy", "The app keeps your photos and measurements on your device. Signing in with WeChat and buying VIP send the server only what the sign-in and the order need."); break;
                    case "/user_agreement.html": page(ex, "User Agreement", "By using the app you agree to use it lawfully. VIP is bought once per WeChat account and can be restored on any device signed in with that account."); break;
                    case "/api/v2/wechat/goods/list/": goods(ex); break;
                    case "/api/v2/wechat/access/": access(ex); break;
                    case "/api/v2/wechat/pay/": pay(ex); break;
                    case "/api/v2/wechat/query/": payStatus(ex); break;
                    default: // "/api/v1/zip/logout"
                        accounts.signOut(string(body(ex), "openid"));
                        answer(ex, 0, "ok", Collections.emptyMap());
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void config(HttpExchange ex) throws IOException {
        if (Files.isRegularFile(configFile)) {
            send(ex, 200, "text/xml; charset=utf-8", Files.readAllBytes(configFile));
        } else {
            send(ex, 404, "text/plain", "no config file");
        }
    }

    private void goods(HttpExchange ex) throws IOException {
        String appId = query(ex, "app_id");
        if (appId == null || appId.isEmpty()) {
            answer(ex, Accounts.BAD_REQUEST, "app_id missing", Collections.emptyMap());
        } else {
            answer(ex, 0, "ok", Collections.singletonMap("goods", accounts.goods()));
        }
    }

    private void access(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        String code = string(body, "code"), appId = string(body, "app_id");
        if (code == null || code.isEmpty() || appId == null || appId.isEmpty()) {
            answer(ex, Accounts.BAD_REQUEST, "code or app_id missing", Collections.emptyMap());
            return;
        }
        Accounts.Account a = accounts.signIn(code);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("wechat_app_id", appId);
        user.put("wechat_open_id", a.openId);
        user.put("wechat_union_id", a.unionId);
        user.put("wechat_headimgurl", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/avatar/" + a.openId + ".png");
        user.put("wechat_nickname", a.nickname);
        user.put("wechat_gender", "0");
        user.put("wechat_country", "");
        user.put("wechat_province", "");
        user.put("wechat_city", "");
        answer(ex, 0, "ok", user);
    }

    private void pay(HttpExchange ex) throws IOException {
        Integer goodsId = integer(body(ex), "goods_id");
        Accounts.Account a = account(ex);
        if (goodsId == null) {
            answer(ex, Accounts.BAD_REQUEST, "goods_id missing", Collections.emptyMap());
        } else if (a == null) {
            answer(ex, Accounts.UNKNOWN_ACCOUNT, "unknown account", Collections.emptyMap());
        } else {
            Object order = accounts.order(a, goodsId);
            if (order instanceof Integer) {
                answer(ex, (Integer) order, (Integer) order == Accounts.ALREADY_PAID ? "already paid" : "unknown goods", Collections.emptyMap());
            } else {
                answer(ex, 0, "ok", Collections.singletonMap("info", order));
            }
        }
    }

    private void payStatus(HttpExchange ex) throws IOException {
        Integer goodsId = integer(body(ex), "goods_id");
        Accounts.Account a = account(ex);
        if (goodsId == null) {
            answer(ex, Accounts.BAD_REQUEST, "goods_id missing", Collections.emptyMap());
        } else if (a == null) {
            answer(ex, Accounts.UNKNOWN_ACCOUNT, "unknown account", Collections.emptyMap());
        } else if (accounts.isPaid(a)) {
            answer(ex, 0, "paid", Collections.singletonMap("paid", true));
        } else {
            answer(ex, Accounts.NOT_PAID, "unpaid", Collections.singletonMap("paid", false));
        }
    }

    private Accounts.Account account(HttpExchange ex) {
        return accounts.find(ex.getRequestHeaders().getFirst("wechatopenid"), ex.getRequestHeaders().getFirst("wechatunionid"));
    }

    private void avatar(HttpExchange ex, String openId) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (openId.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private void page(HttpExchange ex, String title, String text) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }

    private void answer(HttpExchange ex, int code, String msg, Object data) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(m));
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static Integer integer(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String part : q.split("&")) {
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            if (k.equals(key)) return eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stands in for the game's servers (YC SDK server, collection host, GAM report, package files and
// update download; the platform account server is PlatformService's) on one local HTTP server.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The YC server (rest/.../*.do, api/gc.do), the collection host (*.gif reports, the xlog upload),
 * the GAM report, the package files and the update download, plus {@link PlatformService} under
 * /platform/. Every request is logged on System.out and kept in {@link #requests()}.
 * <p>
 * Settings (system properties, read on each request): {@code standin.latest.version} (version
 * code of the newest build; unset: every build is current), {@code standin.update.kind} (the
 * update kind offered to an older build, 1-4, default 2), {@code standin.pre.status} (default 0),
 * {@code standin.ycsdk.version} (content of ycsdkversion.txt, default 2.4.4),
 * {@code standin.xg.open} (the "open" flag of get_xg_token_do.cfg, default 0),
 * {@code standin.download.cut} (true: a package download breaks off midway).
 */
public class StandInServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final PlatformService platform = new PlatformService();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Object[]> records = Collections.synchronizedList(new ArrayList<Object[]>());
    /** platform account uid -> game uid: a guest upgrade keeps the account, so the game keeps the uid */
    private final Map<String, String> uids = new ConcurrentHashMap<String, String>();
    /** "uid passport" of each login.do -> its token */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private volatile String appKey = "";
    private volatile byte[] lastUpload;
    /** The params the recorder parsed for the exchange this thread is serving. */
    private final ThreadLocal<Map<String, String>> current = new ThreadLocal<Map<String, String>>();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        }).getFilters().add(recorder);
        platform.register(server, current::get).getFilters().add(recorder);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        System.out.println("StandInServer listening on " + s.getBaseUrl());
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The YCSDK_APPKEY the YC requests are signed with. */
    public void setAppKey(String appKey) {
        this.appKey = appKey == null ? "" : appKey;
    }

    /** The app key of a ycsdk_config text (what precedes the first ';' is dropped, as BJMApplication does). */
    public static String appKeyOf(String configText) {
        JSONObject o = JSON.parseObject(configText.substring(configText.indexOf(';') + 1));
        return o == null || o.getString("YCSDK_APPKEY") == null ? "" : o.getString("YCSDK_APPKEY");
    }

    /** Points every host setting of the code at baseUrl (ending in '/'). */
    public static void pointSettingsAt(String baseUrl) {
        System.setProperty("ycsdk.host", baseUrl);
        System.setProperty("ycsdk.error.url", baseUrl + "api/gc.do");
        System.setProperty("ycsdk.packages.host", baseUrl);
        System.setProperty("collect.host", baseUrl);
        System.setProperty("collect.host.overseas", baseUrl);
        System.setProperty("collect.upload.url", baseUrl + "ad/uploadFile");
        System.setProperty("platform.host", baseUrl);
    }

    /** Each request so far: "METHOD path k=v&amp;k=v". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The params of the last request whose path ends with pathEnd, or null when there was none. */
    @SuppressWarnings("unchecked")
    public Map<String, String> lastParams(String pathEnd) {
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                if (((String) records.get(i)[0]).endsWith(pathEnd)) {
                    return (Map<String, String>) records.get(i)[1];
                }
            }
        }
        return null;
    }

    /** The content of the last file uploaded to /ad/uploadFile, or null. */
    public byte[] lastUpload() {
        return lastUpload;
    }

    // ---------------------------------------------------------------- recording

    private final Filter recorder = new Filter() {
        @Override
        public void doFilter(HttpExchange ex, Chain chain) throws IOException {
            byte[] body = ex.getRequestBody().readAllBytes();
            ex.setStreams(new ByteArrayInputStream(body), null);
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            }
            String path = ex.getRequestURI().getPath();
            StringBuilder line = new StringBuilder(ex.getRequestMethod()).append(' ').append(path).append(' ');
            for (Map.Entry<String, String> e : params.entrySet()) {
                line.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            String text = line.substring(0, line.length() - 1);
            System.out.println("StandInServer " + text);
            requests.add(text);
            records.add(new Object[] { path, Collections.unmodifiableMap(params) });
            current.set(params);
            chain.doFilter(ex);
        }

        @Override
        public String description() {
            return "logs and records each request";
        }
    };

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Form fields go into the params as text; a file part as "filename (n bytes)", its bytes kept. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            if (file != null) {
                lastUpload = data.getBytes(StandardCharsets.ISO_8859_1);
                into.put(name, file + " (" + lastUpload.length + " bytes)");
            } else if (name != null) {
                into.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    // ---------------------------------------------------------------- answers

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = current.get();
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String[] rest = path.split("/");
        if (rest.length == 6 && "rest".equals(rest[1])) {
            JSONObject answer = yc(rest[2], rest[3], rest[4], rest[5], p, base);
            // a refused login is an HTTP error (403 with the JSON)
            send(ex, "login.do".equals(rest[5]) && !"0".equals(answer.getString("code")) ? 403 : 200, answer.toJSONString());
        } else if (path.equals("/api/gc.do")) {
            send(ex, 200, ok(null).toJSONString());
        } else if (path.endsWith(".gif") || path.equals("/ad/uploadFile")
                || path.equals("/collect/game/mobileConfig.do")) {
            send(ex, 200, ok(null).toJSONString());
        } else if (path.equals("/ycsdk/yclib/ycsdkversion.txt")) {
            send(ex, 200, System.getProperty("standin.ycsdk.version", "2.4.4"));
        } else if (path.equals("/ycsdk/pulgconfig/get_xg_token_do.cfg")) {
            send(ex, 200, "{\"open\":\"" + System.getProperty("standin.xg.open", "0") + "\"}");
        } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
            if (Boolean.getBoolean("standin.download.cut")) { // the connection drops after part of the package
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write("stand-in".getBytes(StandardCharsets.UTF_8));
                ex.getResponseBody().flush();
                throw new IOException("download cut off");
            }
            send(ex, 200, "stand-in package " + path.substring(10));
        } else {
            send(ex, 404, "not found: " + path);
        }
    }

    /** The YC server: checks the sign as the request class builds it, then answers from its state. */
    private JSONObject yc(String channel, String serverVersion, String appCode, String call,
            Map<String, String> p, String base) {
        String head = channel + appCode + serverVersion;
        if ("checkVersion.do".equals(call)) {
            if (!signed(p, head + p.get("gv") + appKey)) {
                return fail("1", "簽名錯誤");
            }
            JSONObject obj = new JSONObject();
            String latest = System.getProperty("standin.latest.version", "");
            boolean current = latest.isEmpty() || Long.parseLong(p.get("gv")) >= Long.parseLong(latest);
            obj.put("isForceUpdate", current ? "0" : System.getProperty("standin.update.kind", "2"));
            obj.put("pre_status", System.getProperty("standin.pre.status", "0"));
            if (!current) {
                obj.put("forceUpdateUrl", base + "download/" + channel + "_" + latest + ".apk");
            }
            return ok(obj);
        } else if ("login.do".equals(call)) {
            String concat = head + p.get("pport") + p.get("pword") + appKey;
            try {
                concat = URLDecoder.decode(concat, "UTF-8");
            } catch (Exception e) {
                concat = "";
            }
            if (!signed(p, concat)) {
                return fail("1", "簽名錯誤");
            }
            String passport = p.get("pport");
            String account = platform.accountOf(passport, p.get("pword"));
            if (account == null) {
                return fail("2", "登入憑證無效，請重新登入");
            }
            uids.putIfAbsent(account, String.valueOf(nextUid.getAndIncrement()));
            String uid = uids.get(account);
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(uid + " " + passport, token);
            JSONObject obj = new JSONObject();
            obj.put("uid", uid);
            obj.put("passport", passport);
            obj.put("token", token);
            if (p.get("rzType") != null && !p.get("rzType").isEmpty()) {
                obj.put("rzType", p.get("rzType"));
            }
            return ok(obj);
        } else if ("createOrder.do".equals(call)) {
            if (!signed(p, head + p.get("cash") + p.get("shopId") + p.get("num") + p.get("prodNo") + appKey)) {
                return fail("1", "簽名錯誤");
            }
            if (!tokens.containsKey(p.get("uid") + " " + p.get("passport"))) {
                return fail("3", "用戶未登入");
            }
            JSONObject obj = new JSONObject();
            obj.put("sdkOrderNo", "YC" + String.format("%08d", nextOrder.getAndIncrement()));
            obj.put("sdkCash", p.get("cash"));
            obj.put("sdkCount", p.get("num"));
            obj.put("sdkShopId", p.get("shopId"));
            return ok(obj);
        } else if ("xinge_notify.do".equals(call)) {
            if (!signed(p, head + appKey)) {
                return fail("1", "簽名錯誤");
            }
            return ok(null);
        }
        return fail("404", "unknown call " + call);
    }

    private static boolean signed(Map<String, String> p, String concat) {
        return md5(concat).equals(p.get("sign"));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static JSONObject ok(JSONObject obj) {
        JSONObject o = new JSONObject(true);
        o.put("code", "0");
        o.put("msg", "ok");
        if (obj != null) {
            o.put("obj", obj);
        }
        return o;
    }

    private static JSONObject fail(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                text.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Runs the stand-in alone: {@code StandInServer [port]} (default 8080), until killed. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        File config = new File("src/main/assets/ycsdk_config");
        if (config.isFile()) {
            s.setAppKey(appKeyOf(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)));
        }
        new CountDownLatch(1).await();
    }
}

// Stands in for the app's own HTTP API server (and the upload store, domain config and IM token service) on 127.0.0.1.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;

public class StubServer {
    interface Handler { Object handle(Req r) throws Err; }

    static class Err extends Exception {
        final int code; final Object data;
        Err(int code, String msg) { this(code, msg, null); }
        Err(int code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    static final SecureRandom RND = new SecureRandom();
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Handler> raw = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final Db db;
    final File files;
    private HttpServer http;
    private org.eclipse.jetty.server.Server jetty;
    private org.eclipse.jetty.server.ServerConnector connector;

    StubServer(File stateDir) throws IOException {
        db = new Db(new File(stateDir, "db"));
        files = new File(stateDir, "files");
        Seed.load(db);
        new Accounts(this).register();
        new Social(this).register();
        new Trends(this).register();
        new Money(this).register();
        new Misc(this).register();
    }

    public static StubServer start(int port, File stateDir) throws IOException {
        StubServer s = new StubServer(stateDir);
        // The JDK's own HTTP server refuses a target that starts with "//" (each OSS put, see handle); Jetty serves the same exchanges and takes it.
        s.jetty = new org.eclipse.jetty.server.Server();
        org.eclipse.jetty.server.HttpConfiguration conf = new org.eclipse.jetty.server.HttpConfiguration();
        conf.setUriCompliance(org.eclipse.jetty.http.UriCompliance.LEGACY);
        s.connector = new org.eclipse.jetty.server.ServerConnector(s.jetty, new org.eclipse.jetty.server.HttpConnectionFactory(conf));
        s.connector.setHost(InetAddress.getLoopbackAddress().getHostAddress());
        s.connector.setPort(port);
        s.jetty.addConnector(s.connector);
        s.jetty.setHandler(new org.eclipse.jetty.server.handler.ContextHandlerCollection());
        s.http = new org.eclipse.jetty.http.spi.JettyHttpServer(s.jetty, true);
        s.http.createContext("/", s::handle);
        try { s.jetty.start(); } catch (Exception e) { throw new IOException(e); }
        System.out.println("Stub server on http://127.0.0.1:" + s.port() + "/ state " + stateDir.getAbsolutePath());
        return s;
    }

    public int port() { return connector.getLocalPort(); }

    public void stop() { try { jetty.stop(); } catch (Exception e) { throw new IllegalStateException(e); } }

    public static void main(String[] a) throws IOException {
        start(a.length > 0 ? Integer.parseInt(a[0]) : 8765, new File(a.length > 1 ? a[1] : "target/stubserver-state"));
    }

    // Test-only controls: nothing reachable over HTTP grants coins or VIP.
    public synchronized void setBalance(String customerId, double coins) { user(customerId).addProperty("coin", coins); db.touch("customer"); db.flush(); }

    public synchronized double balance(String customerId) { return Db.d(user(customerId), "coin"); }

    public synchronized void setVip(String customerId, int grade, long expireMillis) {
        JsonObject u = user(customerId);
        u.addProperty("vipGrade", grade);
        u.addProperty("vipExpire", grade > 0 ? expireMillis : 0);
        db.touch("customer"); db.flush();
    }

    /** The operator bans an account: its logins answer 10030 with the reason, and it may appeal. */
    public synchronized void ban(String customerId, String reason) { user(customerId).addProperty("banned", reason); db.touch("customer"); db.flush(); }

    /** How long a PK match runs before it is settled (5 minutes; a test may shorten it). */
    volatile long pkMatchMillis = 5 * 60_000;

    public void setPkMatchLength(long millis) { pkMatchMillis = millis; }

    /** How far the server's clock runs ahead of the host's: a test moves it on as a call's minutes pass. */
    static volatile long ahead;

    public synchronized void passTime(long millis) { ahead += millis; }

    /** What the server stored: the rows of a table whose field has the value, as JSON. */
    public synchronized List<String> stored(String table, String field, String value) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : db.where(table, x -> Db.eq(x, field, value))) out.add(o.toString());
        return out;
    }

    /** The operator passes a user's real-name check (nothing over HTTP passes one): the user is then a certified host. */
    public synchronized void passRealName(String customerId, String realName) { user(customerId).addProperty("realName", realName); db.touch("customer"); db.flush(); }

    public synchronized String lastSmsCode(String mobile) {
        JsonObject c = null;
        for (JsonObject o : db.where("sms", x -> Db.eq(x, "mobile", mobile))) c = o;
        return Db.s(c, "code");
    }

    /** The last code sent to a phone by a server that keeps its state in the given folder, as its operator reads it there. */
    public static String lastSmsCode(File stateDir, String mobile) throws IOException {
        JsonObject c = null;
        for (JsonObject o : new Db(new File(stateDir, "db")).where("sms", x -> Db.eq(x, "mobile", mobile))) c = o;
        return Db.s(c, "code");
    }

    JsonObject user(String id) {
        JsonObject u = id == null ? null : db.find("customer", "customerId", id);
        if (u == null) throw new IllegalArgumentException("no customer " + id);
        return u;
    }

    void on(String paths, Handler h) { for (String p : paths.trim().split("\\s+")) routes.put(p, h); }

    void pub(String paths, Handler h) { on(paths, h); open.addAll(Arrays.asList(paths.trim().split("\\s+"))); }

    static String token() { return new java.math.BigInteger(130, RND).toString(32); }

    static String code6() { return String.valueOf(100000 + RND.nextInt(900000)); } // no leading 0: the app sends some codes as int

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            byte[] in = ex.getRequestBody().readAllBytes();
            boolean oss = path.startsWith("oss/");
            if (ex.getRequestMethod().equals("PUT")) { // on an IP endpoint the OSS SDK puts to //key, without the bucket (the Host header names it): the one bucket is "oss"
                putFile(ex, path.startsWith("oss/") ? path : "oss/" + path, in); return;
            }
            File f = new File(files, path);
            if (ex.getRequestMethod().equals("GET") && oss && f.isFile() && f.getCanonicalPath().startsWith(files.getCanonicalPath())) {
                send(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream"); return;
            }
            if (ex.getRequestMethod().equals("GET") && oss) { byte[] apk = upgradePackage(path); if (apk != null) { send(ex, 200, apk, "application/vnd.android.package-archive"); return; } }
            Req r = new Req(ex, path, in);
            if (path.equals("system/domain.json")) { json(ex, 200, Db.o("shellHttpApiPrefix", r.base())); return; }
            if (path.endsWith("nimserver/user/refreshToken.action")) { json(ex, 200, imToken(r)); return; }
            if (path.startsWith("page/")) { page(ex, path); return; }
            if (path.startsWith("static/music/")) { send(ex, 200, tone(path), "audio/mpeg"); return; }
            if (path.startsWith("static/")) { send(ex, 200, placeholder(path), "image/png"); return; }
            if (raw.containsKey(path)) { synchronized (this) { json(ex, 200, Db.json(raw.get(path).handle(r))); } return; }
            Handler h = routes.get(path);
            if (h == null) { json(ex, 404, Db.o("code", 404, "message", "没有这个接口: " + path)); log(r, 404); return; }
            JsonObject env;
            synchronized (this) {
                try {
                    r.auth(db);
                    if (r.me == null && !open.contains(path)) throw new Err(505, "登录已失效，请重新登录");
                    // A session that must verify its phone (a login on a new device) may only do that, or what needs no login.
                    if (r.me != null && r.sess.has("verifyPhone") && !open.contains(path) && !path.equals("customer/check/checkPhone"))
                        throw new Err(10030, "您在新设备上登录，请先验证手机号");
                    env = Db.o("code", 0, "message", "成功", "data", h.handle(r));
                } catch (Err e) {
                    env = Db.o("code", e.code, "message", e.getMessage(), "data", e.data);
                } finally {
                    db.flush();
                }
            }
            log(r, env.get("code").getAsInt());
            send(ex, 200, Db.G.toJson(env).replace("{base}", r.base()).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, Db.o("code", 500, "message", String.valueOf(e)));
        } finally { ex.close(); }
    }

    /** The catalog's art is a plain placeholder: one solid square, its colour taken from the path. */
    static byte[] placeholder(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The catalog's music is a tone of 2 s, its pitch taken from the path, mono at 16 kHz, made into an MP3 by Debian's ffmpeg. */
    static byte[] tone(String path) throws IOException {
        String sine = "sine=frequency=" + (220 + (path.hashCode() & 0x1FF)) + ":sample_rate=16000:duration=2";
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", sine, "-b:a", "32k", "-f", "mp3", "-")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        p.getOutputStream().close();
        return p.getInputStream().readAllBytes();
    }

    /** The package the upgrade record names: built from that stored record (its version and log), or null for any other path. */
    synchronized byte[] upgradePackage(String path) {
        JsonObject d = db.find("catalog", "name", "upgrade");
        if (d == null || !d.has("doc")) return null;
        JsonObject u = d.getAsJsonObject("doc");
        String url = Db.s(u, "apkUrl");
        if (url == null || !url.replace("{base}", "").equals(path)) return null;
        return Db.G.toJson(u).getBytes(StandardCharsets.UTF_8);
    }

    void log(Req r, int code) { System.out.println(r.method + " /" + r.path + " -> " + code); }

    synchronized JsonObject imToken(Req r) {
        String acc = r.s("accid", "");
        if (db.find("customer", "customerId", acc) == null) return Db.o("code", 414, "desc", "账号不存在");
        String t = token();
        db.delete("imtoken", o -> Db.eq(o, "accid", acc));
        db.insert("imtoken", Db.o("accid", acc, "token", t));
        db.flush();
        return Db.o("code", 200, "info", Db.o("accid", acc, "token", t));
    }

    String imTokenFor(String customerId) {
        JsonObject o = db.find("imtoken", "accid", customerId);
        if (o != null) return Db.s(o, "token");
        String t = token();
        db.insert("imtoken", Db.o("accid", customerId, "token", t));
        return t;
    }

    private void putFile(HttpExchange ex, String path, byte[] in) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String key = auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "";
        synchronized (this) { if (db.find("sts", "accessKeyId", key) == null) { send(ex, 403, new byte[0], "text/plain"); return; } }
        File f = new File(files, path);
        if (path.isEmpty() || !f.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator)) { send(ex, 400, new byte[0], "text/plain"); return; }
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), in);
        String md5;
        try { md5 = String.format("%032X", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(in))); } catch (NoSuchAlgorithmException e) { throw new IOException(e); }
        ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", token());
        System.out.println("PUT /" + path + " stored " + in.length + " bytes");
        send(ex, 200, new byte[0], "text/plain");
        ex.close();
    }

    private void page(HttpExchange ex, String path) throws IOException {
        JsonObject p = db.find("page", "name", path.substring(5));
        String html = "<html><head><meta charset=utf-8></head><body>" + (p == null ? "页面不存在" : Db.s(p, "html")) + "</body></html>";
        send(ex, p == null ? 404 : 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    static void json(HttpExchange ex, int status, JsonElement e) throws IOException {
        send(ex, status, Db.G.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    static class Req {
        final String method, path, host;
        final Map<String, List<String>> q = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, String> headers = new HashMap<>();
        String me;
        JsonObject u, sess;

        Req(HttpExchange ex, String path, byte[] in) {
            method = ex.getRequestMethod();
            this.path = path;
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
            for (String k : new String[]{"x-access-token", "x-access-id", "x-device-id", "x-version-code"}) headers.put(k, ex.getRequestHeaders().getFirst(k));
            parse(ex.getRequestURI().getRawQuery());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String s = new String(in, StandardCharsets.UTF_8);
            if (ct.contains("json") || s.trim().startsWith("{")) {
                try { JsonElement e = JsonParser.parseString(s); if (e.isJsonObject()) body = e.getAsJsonObject(); } catch (JsonParseException ignored) { }
            } else if (ct.contains("form-urlencoded")) parse(s);
        }

        String base() { return "http://" + host + "/"; }

        private void parse(String qs) {
            if (qs == null || qs.isEmpty()) return;
            for (String kv : qs.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                q.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        void auth(Db db) {
            String t = headers.get("x-access-token");
            if (t == null || t.isEmpty()) t = s("x-access-token");
            if (t == null || t.isEmpty()) return;
            sess = db.find("session", "token", t);
            if (sess == null) return;
            String id = headers.get("x-access-id");
            if (id != null && !id.isEmpty() && !id.equals(Db.s(sess, "customerId"))) return;
            u = db.find("customer", "customerId", Db.s(sess, "customerId"));
            if (u != null && !u.has("deleted")) me = Db.s(u, "customerId");
        }

        String s(String k) {
            List<String> v = q.get(k);
            if (v != null && !v.isEmpty()) return v.get(0);
            return body.has(k) && body.get(k).isJsonPrimitive() ? body.get(k).getAsString() : null;
        }

        String s(String k, String def) { String v = s(k); return v == null || v.isEmpty() || v.equals("null") ? def : v; }

        String need(String k) throws Err { String v = s(k, null); if (v == null) throw new Err(400, "缺少参数 " + k); return v; }

        int header(String k, int def) { try { return Integer.parseInt(headers.get(k)); } catch (NumberFormatException e) { return def; } }

        int i(String k, int def) { try { return (int) Double.parseDouble(s(k, "" + def)); } catch (NumberFormatException e) { return def; } }

        double d(String k) { try { return Double.parseDouble(s(k, "0")); } catch (NumberFormatException e) { return 0; } }

        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            for (String v : q.getOrDefault(k, q.getOrDefault(k + "[]", List.of())))
                for (String x : v.replaceAll("[\\[\\]\" ]", "").split(",")) if (!x.isEmpty()) out.add(x);
            return out;
        }

        JsonObject obj(String k) { return body.has(k) && body.get(k).isJsonObject() ? body.getAsJsonObject(k) : new JsonObject(); }
    }
}

// Stand-in for the app's HTTP backend and image server (test helper, not part of the app): a small
// in-memory server on 127.0.0.1 built on the JDK HttpServer, seeded from stubs/stubserver/seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {

    /** Path of multipart uploads (the image server); multipart POSTs to unknown paths are uploads too. */
    public static final String UPLOAD_PATH = "upload";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final Endpoints endpoints;
    private final Map<String, Endpoints.Handler> routes = new HashMap<>();

    private StubServer(int port, File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(JSON.parseObject(text), baseUrl);
        endpoints = new Endpoints(store);
        endpoints.register(routes);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        // The dispatcher thread inherits the daemon flag of the thread that starts the server: a
        // daemon dispatcher never keeps a test JVM alive when a test forgets stop().
        Thread starter = new Thread(http::start, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a server on the port (0 = any free port) with the seed file named by "stubserver.seed". */
    public static StubServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubserver.seed", "stubs/stubserver/seed.json")));
    }

    public static StubServer start(int port, File seedFile) throws IOException {
        return new StubServer(port, seedFile);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The upload (image server) URL. */
    public String uploadUrl() {
        return baseUrl + UPLOAD_PATH;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to a phone ("13800000000" or "86-13800000000"), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** Marks an unpaid order paid (the only way an order gets paid) and applies what it bought. */
    public void markOrderPaid(String orderId) {
        synchronized (store) {
            endpoints.markOrderPaid(orderId);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stubserver] listening at " + server.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    // ---------------------------------------------------------------- HTTP

    static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();
            int scheme = raw.indexOf("://");
            if (scheme >= 0 && scheme < raw.indexOf('/')) {
                int slash = raw.indexOf('/', scheme + 3);
                raw = slash < 0 ? "" : raw.substring(slash);
            }
            int q = raw.indexOf('?');
            String query = q < 0 ? null : raw.substring(q + 1);
            String path = normalize(URLDecoder.decode(q < 0 ? raw : raw.substring(0, q), "UTF-8"));
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("img/") || path.startsWith("files/") || path.endsWith(".html"))) {
                serveFile(ex, path);
                return;
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Forms forms = Forms.parse(query, contentType, ex.getRequestBody());
            Endpoints.Req req = new Endpoints.Req(path, forms);
            JSONObject reply;
            synchronized (store) {
                Endpoints.Handler h = routes.get(path);
                try {
                    if (h != null) {
                        reply = h.handle(req);
                    } else if (UPLOAD_PATH.equals(path) || !forms.files.isEmpty()) {
                        reply = upload(forms);
                    } else {
                        send(ex, 404, "application/json; charset=utf-8", json(Endpoints.reply(404, "接口不存在: " + path, null)));
                        return;
                    }
                } catch (Endpoints.ApiError e) {
                    reply = Endpoints.reply(e.err, e.getMessage(), null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(reply));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(Endpoints.reply(500, "服务器错误", null)));
        } finally {
            ex.close();
        }
    }

    /** Plain JSON (no fastjson "$ref" back-references, which only fastjson readers would resolve). */
    private static byte[] json(JSONObject reply) {
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Stores every uploaded file; the reply is FileResponse {err, msg, item = URL of the first file}. */
    private JSONObject upload(Forms forms) {
        if (forms.files.isEmpty()) {
            return Endpoints.reply(1, "没有上传文件", null);
        }
        String first = null;
        for (Forms.Part part : forms.files) {
            String id = store.randomString(12);
            String name = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            if (name.isEmpty() || name.startsWith(".")) {
                name = "file" + name;
            }
            store.uploads.put(id, new Store.Upload(part.contentType, part.data));
            String url = baseUrl + "files/" + id + "/" + name;
            if (first == null) {
                first = url;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("err", 0);
        o.put("msg", "");
        o.put("timestamp", String.valueOf(Store.now()));
        o.put("item", first);
        return o;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("img/")) {
            send(ex, 200, "image/png", png(path.hashCode() & 0xffffff | 0x404040, 16, 16));
            return;
        }
        if (path.endsWith(".html")) {
            String title = path.startsWith("agreement") ? "用户协议" : path.startsWith("faq") ? "帮助与反馈" : path;
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + title + "（测试服务器页面）</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] parts = path.split("/");
        Store.Upload up;
        synchronized (store) {
            up = parts.length > 1 ? store.uploads.get(parts[1]) : null;
        }
        if (up == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, up.type, up.data);
        }
    }

    /** A w x h PNG of one colour (0xRRGGBB). */
    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", ihdr.toByteArray());
        chunk(data, "IDAT", z.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}

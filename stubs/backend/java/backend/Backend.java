/*
 * Backend stand-in: a small working replacement for the portal's server, which can't be had here.
 * It listens on 127.0.0.1:80 (stubs/hosts points every host the app names at it), serves the app's
 * endpoints under /interface/<Name> from one in-memory store (Store, seeded from stubs/backend/data/*.json),
 * and the web and file paths (/APPWeb/..., /UploadFile/..., /Images/..., uploaded files).
 * Tests and the start command run it in-process; main() runs it alone.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: reads the request, answers with a reply. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** A reply with a content type of its own (pages, images, files). */
    public static class Raw {
        final byte[] body;
        final String type;
        final Map<String, String> headers = new HashMap<>();

        public Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static Backend running;
    public final Store store;
    public final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Everything the stand-in "sends" or "shows" outside the app (SMS codes, captcha digits...). */
    public final List<String> log = new ArrayList<>();
    /** The names of the endpoints called, in order. */
    public final List<String> calls = new ArrayList<>();
    private HttpServer server;

    public Backend(Store store) {
        this.store = store;
        Api.registerAll(this);
    }

    /** Back to the seed data and endpoints, with an empty log. */
    public synchronized void reset() throws IOException {
        store.reset();
        endpoints.clear();
        Api.registerAll(this);
        log.clear();
        calls.clear();
    }

    /** Starts the stand-in once for this JVM (class loader) and returns it. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend b = new Backend(Store.seeded());
            b.listen(System.getProperty("backend.host", "127.0.0.1"), Integer.getInteger("backend.port", 80));
            running = b;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in listening");
    }

    public void listen(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 50);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void say(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = Req.read(ex);
            String path = req.path.replaceAll("/+", "/");
            Object reply;
            if (path.startsWith("/interface/")) {
                String name = path.substring("/interface/".length());
                synchronized (this) {
                    calls.add(name);
                }
                Endpoint e = endpoints.get(name);
                reply = e == null ? null : e.handle(req);
            } else {
                reply = file(path, req);
            }
            if (reply == null) {
                send(ex, 404, new Raw("not found".getBytes(StandardCharsets.UTF_8), "text/plain"));
            } else if (reply instanceof Raw) {
                send(ex, 200, (Raw) reply);
            } else {
                String json = reply instanceof String ? (String) reply
                        : JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
                send(ex, 200, new Raw(json.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8"));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, new Raw(String.valueOf(t).getBytes(StandardCharsets.UTF_8), "text/plain"));
        } finally {
            ex.close();
        }
    }

    /** Static and uploaded files: first the store's files, then the pages the areas make
     * (registered as "file:APPWeb/About" for one page, or "file:APPWeb" for a whole folder). */
    private Object file(String path, Req req) throws Exception {
        File f = store.file(path);
        if (f.isFile()) {
            return new Raw(Files.readAllBytes(f.toPath()), type(path));
        }
        String[] parts = path.split("/");
        // a page of its own ("file:APPWeb/About"), else the handler of its first segment ("file:APPWeb")
        Endpoint page = parts.length > 2 ? endpoints.get("file:" + parts[1] + "/" + parts[2]) : null;
        if (page == null && parts.length > 1) page = endpoints.get("file:" + parts[1]);
        return page == null ? null : page.handle(req);
    }

    static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".json")) return "application/json;charset=utf-8";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".zip")) return "application/zip";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        return "text/html;charset=utf-8";
    }

    private static void send(HttpExchange ex, int code, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        for (Map.Entry<String, String> h : raw.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(code, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(raw.body);
            os.close();
        }
    }

    // ---- replies in the envelope the app reads ----

    public static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", "success");
        o.put("Msg", "成功");
        o.put("data", data);
        return o;
    }

    public static JSONObject ok(Object data, int totalCount) {
        JSONObject o = ok(data);
        o.put("totalCount", totalCount);
        return o;
    }

    public static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", "fail");
        o.put("Msg", msg);
        o.put("data", new ArrayList<>());
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

// Replacement for the app's REST server: HTTP, request parsing, media and pages.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final String HOST = "http://{host}/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** A server whose latest release has the given version code: a later one than the app's makes its start prompt for an update. */
    public static StubServer start(int port, int versionCode) throws IOException {
        StubServer s = new StubServer(port);
        s.store.versionCode = versionCode;
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = args.length > 1 ? start(port, Integer.parseInt(args[1])) : start(port);
        System.out.println("http://127.0.0.1:" + s.port() + "/api/");
    }

    static class Upload {
        String name, filename, type;
        byte[] data;
    }

    static class Req {
        String method, path, token, host, ip = "";
        Map<String, String> p = new HashMap<>();
        List<Upload> files = new ArrayList<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        int page() {
            return Math.max(1, i("page"));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String path = ex.getRequestURI().getRawPath();
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (r.host == null || r.host.isEmpty()) r.host = "127.0.0.1:" + port();
            if (!path.startsWith("/api")) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring(4);
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            r.path = path;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.token = auth == null ? "" : auth.trim();
            parseForm(r.p, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(r, body, ct);
            else if (body.length > 0) parseForm(r.p, new String(body, StandardCharsets.UTF_8));

            if (path.startsWith("media/") && r.method.equals("GET")) {
                Store.Media m;
                synchronized (store) {
                    m = store.media(path.substring(6));
                }
                if (m == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, m.type, m.data);
                return;
            }
            if (path.startsWith("page/") && r.method.equals("GET")) {
                String html;
                synchronized (store) {
                    html = store.page(path.substring(5));
                }
                if (html == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", withHost(html, r.host).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject res;
            try {
                synchronized (store) {
                    res = store.handle(r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = Store.err("Lỗi máy chủ, vui lòng thử lại");
            }
            String json = withHost(Store.GSON.toJson(res), r.host);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String withHost(String s, String host) {
        return s.replace(HOST, "http://" + host + "/");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static void parseForm(Map<String, String> into, String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    private static void parseMultipart(Req r, byte[] body, String ct) {
        String b = null;
        for (String part : ct.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) b = part.substring(9).replace("\"", "");
        }
        if (b == null) return;
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
            pos += 2;
            int he = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (he < 0) break;
            String heads = new String(body, pos, he - pos, StandardCharsets.UTF_8);
            int end = indexOf(body, next, he + 4);
            if (end < 0) end = body.length;
            byte[] data = new byte[end - he - 4];
            System.arraycopy(body, he + 4, data, 0, data.length);
            String name = null, filename = null, type = "";
            for (String line : heads.split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-type:")) type = line.substring(13).trim();
                if (low.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                }
            }
            if (name != null) {
                if (filename != null) {
                    Upload u = new Upload();
                    u.name = name;
                    u.filename = filename;
                    u.type = type;
                    u.data = data;
                    r.files.add(u);
                } else if (!r.p.containsKey(name)) {
                    String v = new String(data, StandardCharsets.UTF_8);
                    if (type.toLowerCase().contains("json")) {
                        v = v.trim();
                        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                    }
                    r.p.put(name, v);
                }
            }
            pos = end < body.length ? end + 2 : -1;
        }
    }

    private static String attr(String line, String key) {
        for (String part : line.split(";")) {
            part = part.trim();
            if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}

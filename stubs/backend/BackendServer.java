// Stand-in for the app's server (yuetan backend): HTTP core with routing by path, params, JSON envelope, uploads and pages.
package backend;

import com.google.gson.Gson;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class BackendServer {

    /** One endpoint: returns the answer's data (or throws ApiError for an error answer). */
    interface Handler {
        Object handle(Req r);
    }

    /** An error answer: code "500" and a message the user sees. */
    static class ApiError extends RuntimeException {
        ApiError(String msg) {
            super(msg);
        }
    }

    /** An uploaded multipart file part. */
    static class Upload {
        String fileName;
        byte[] bytes;
    }

    /** One request: params from the query, the form body or multipart fields (repeated keys = list). */
    static class Req {
        String path;
        String host;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        String msg = "成功";

        String str(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String str(String k, String def) {
            String v = str(k);
            return v == null ? def : v;
        }

        String need(String k) {
            String v = str(k);
            if (v == null || v.trim().isEmpty() || "null".equals(v)) throw new ApiError("参数错误：缺少" + k);
            return v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            List<String> v = params.get(k);
            if (v != null) for (String s : v) if (s != null && !s.trim().isEmpty()) out.add(s.trim());
            return out;
        }

        int page() {
            return Math.max(1, num("pageNum", 1));
        }

        int size() {
            int s = num("pageSize", 10);
            return s <= 0 ? 10 : s;
        }

        /** Absolute base URL as the client reached us (Host header). */
        String base() {
            return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host);
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        UserApi.register(this);
        PostApi.register(this);
        SocialApi.register(this);
        WallApi.register(this);
        MiscApi.register(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            System.out.println("Backend stand-in listening at " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new RuntimeException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The last SMS code sent to this phone (as printed on stdout), or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    void route(String path, Handler h) {
        routes.put(path.toLowerCase(), h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            if (r.path.startsWith("/files/")) {
                byte[] body = store.file(r.path.substring(7));
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(r.path), body);
                return;
            }
            if (r.path.startsWith("/account/")) {
                String html;
                synchronized (store) {
                    html = MiscApi.page(this, r);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = routes.get(r.path.toLowerCase());
            if (h == null) {
                sendJson(ex, 404, envelope("404", "接口不存在", null));
                return;
            }
            Object data;
            try {
                synchronized (store) {
                    data = h.handle(r);
                }
            } catch (ApiError e) {
                sendJson(ex, 200, envelope("500", e.getMessage(), null));
                return;
            }
            sendJson(ex, 200, envelope("200", r.msg, data));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 200, envelope("500", "服务器开小差了，请稍后再试", null));
        } finally {
            ex.close();
        }
    }

    static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".aac") || p.endsWith(".m4a")) return "audio/aac";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---- request parsing -------------------------------------------------------------------

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (type == null || type.toLowerCase().contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            add(into, k, v);
        }
    }

    private static void add(Map<String, List<String>> into, String k, String v) {
        List<String> l = into.get(k);
        if (l == null) into.put(k, l = new ArrayList<>());
        l.add(v);
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String b = type.substring(bi + 9).trim();
        if (b.startsWith("\"")) b = b.substring(1, b.indexOf('"', 1));
        int semi = b.indexOf(';');
        if (semi >= 0) b = b.substring(0, semi);
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                if (fileName != null) {
                    Upload u = new Upload();
                    u.fileName = fileName;
                    u.bytes = data;
                    r.files.put(name, u);
                } else {
                    add(r.params, name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    String v = part.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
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

    // ---- helpers shared by the handler files ---------------------------------------------

    /** Ordered JSON object from key/value pairs; null values are left out of the JSON. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A JSON array (an ArrayList, which Gson writes on every JDK). */
    static List<Object> list(Object... xs) {
        List<Object> l = new ArrayList<>();
        for (Object x : xs) l.add(x);
        return l;
    }

    /** The requested page (pageNum/pageSize) of a list, each item as its JSON. */
    static <T> List<Object> pageOf(List<T> all, Req r, Function<? super T, Object> json) {
        List<Object> out = new ArrayList<>();
        int from = (r.page() - 1) * r.size();
        for (int i = from; i < Math.min(all.size(), from + r.size()); i++) out.add(json.apply(all.get(i)));
        return out;
    }

    /** The items the filter keeps, newest (last added) first. */
    static <T> List<T> newest(List<T> items, Predicate<? super T> keep) {
        List<T> l = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) if (keep.test(items.get(i))) l.add(items.get(i));
        return l;
    }

    static <T> List<T> newest(List<T> items) {
        return newest(items, x -> true);
    }

    /** A paged answer {page,total,pages,list}. */
    static Map<String, Object> paged(List<?> all, List<?> pageItems, Req r) {
        int pages = (all.size() + r.size() - 1) / r.size();
        return o("page", r.page(), "total", all.size(), "pages", pages, "list", pageItems);
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    /** Counts as the app shows them ("likeNumberTwo"): plain below 10000, "1.2w" above. */
    static String count(int n) {
        if (n < 10000) return String.valueOf(n);
        return String.format("%.1fw", n / 10000.0);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}

/*
 * Stand-in for the app's backend, which cannot be had. A small HTTP server (JDK com.sun.net.httpserver)
 * on 127.0.0.1 that answers the ApiService paths under /xc/ from its own state (State), seeded with
 * a few students, schools, classes, coaches, lessons, questions, messages ... written for it. Every
 * answer is computed from that state and the request: a login checks the stored password, a logout
 * ends the session. It also serves the image URLs it hands out (plain placeholder PNGs) under
 * /xconline/upload/.
 *
 * Adding endpoints: write a Domain (one class per area of the API), whose install() seeds its tables
 * and registers handlers with on("schoolSpecial/yueke/yuyueSchedule", c -> ...), the path as in
 * ApiService without ".action"; then add it to DOMAINS below.
 */
package com.solvero.exejia.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public class StandInServer {

    /** The areas of the API this stand-in answers; each seeds its state and registers its paths. */
    static final List<Supplier<Domain>> DOMAINS = new ArrayList<>();

    static {
        DOMAINS.add(Account::new);
        DOMAINS.add(Ads::new);
        DOMAINS.add(Messages::new);
        DOMAINS.add(Schools::new);
        DOMAINS.add(Seed::new);

        // start
        DOMAINS.add(Start::new);

        // schools and school zone
        DOMAINS.add(SchoolZone::new);
        DOMAINS.add(Reviews::new);

        // lessons
        DOMAINS.add(Lessons::new);

        // theory, exams and discover
        DOMAINS.add(Study::new);

        // me and wallet
        DOMAINS.add(Me::new);
        DOMAINS.add(Wallet::new);

        // insurance, points and sharing
        DOMAINS.add(Extras::new);
    }

    /** A reply sent as is: an image, a page. */
    public static class Binary {
        public final String type;
        public final byte[] bytes;

        public Binary(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final State state = new State();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** uploaded files by their path under the site root, e.g. "xconline/upload/head/ab12.jpg" */
    private final Map<String, Binary> uploads = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // one request at a time: each handler sees and changes the state alone
        s.pool = Executors.newSingleThreadExecutor();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        for (Supplier<Domain> d : DOMAINS) d.get().install(s);
        s.http.start();
        State.log("serving " + s.baseUrl());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's API base URL: http://127.0.0.1:PORT/xc/ */
    public String baseUrl() {
        return url("xc/");
    }

    /** An absolute URL on this server for a path under its root. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    /** The URL of a placeholder image of that name (any name serves a PNG). */
    public String image(String name) {
        return url("xconline/upload/images/" + name + ".png");
    }

    /** What LoginModel calls uploadPrefix: the root of the uploaded files and H5 pages. */
    public String uploadPrefix() {
        return url("xconline/upload/");
    }

    /** Keeps an uploaded file under xconline/upload/dir/ and returns its short path "dir/NAME.jpg". */
    public String store(String dir, Call.Part part) {
        String shortPath = dir + "/" + state.hex(8) + ".jpg";
        uploads.put("xconline/upload/" + shortPath, new Binary(part.contentType, part.bytes));
        return shortPath;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers the handler of an ApiService path, written without ".action". */
    public void on(String path, Endpoint e) {
        endpoints.put(path, e);
    }

    /** The path below /xc/ with each segment URL-decoded and trimmed, and ".action" dropped. */
    static String route(String rawPath) {
        StringBuilder b = new StringBuilder();
        for (String seg : rawPath.split("/")) {
            String s;
            try {
                s = URLDecoder.decode(seg.replace("+", "%2B"), "UTF-8").trim();
            } catch (Exception e) {
                s = seg.trim();
            }
            if (s.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(s);
        }
        String p = b.toString();
        if (p.startsWith("xc/")) p = p.substring(3);
        if (p.endsWith(".action")) p = p.substring(0, p.length() - 7);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        try {
            if (raw.startsWith("/xc/")) {
                api(ex, route(raw));
            } else if (raw.startsWith("/xconline/")) {
                file(ex, raw.substring(1));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            State.log("error on " + raw + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        Call c = new Call(this, path);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) c.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, c.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = c.header("content-type");
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, c);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), c.params);
        }
        Endpoint e = endpoints.get(path);
        if (e == null) {
            State.log("no handler for " + path + " " + c.params);
            send(ex, 404, "application/json;charset=utf-8", GSON.toJson(Row.fail(1, "stand-in: no handler for " + path)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object out = e.handle(c);
        if (out instanceof Binary) {
            send(ex, 200, ((Binary) out).type, ((Binary) out).bytes);
        } else {
            String json = GSON.toJson(out);
            State.log(path + " -> " + (out instanceof Row ? "status " + ((Row) out).get("status") : "200"));
            send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Files under /xconline/: uploads as stored; pages as a plain page, showing the title and text of the row
     * handed out with that address (an article, notice, news item, ad), else the file name; any other name a placeholder PNG.
     */
    private void file(HttpExchange ex, String path) throws IOException {
        Binary b = uploads.get(path);
        if (b == null && path.endsWith(".html")) {
            String query = ex.getRequestURI().getRawQuery();
            Row r = state.holding(url(path) + (query == null ? "" : "?" + query));
            String title = r == null ? path.substring(path.lastIndexOf('/') + 1) : r.s(r.containsKey("title") ? "title" : "adName");
            String text = r == null ? "" : r.s(r.containsKey("content") ? "content" : "adDescription");
            b = new Binary("text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        if (b == null) b = new Binary("image/png", Images.placeholder(path));
        send(ex, 200, b.type, b.bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    static void parseMultipart(byte[] body, String type, Call c) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name"), filename = attr(head, "filename"), partType = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (filename != null) {
                    c.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Call.Part(filename, partType, data));
                } else {
                    c.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Runs the stand-in until killed: port from args[0], else 8080. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.sleep(Long.MAX_VALUE);
    }
}

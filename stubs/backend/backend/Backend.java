// Stand-in for the app's backend (test/dev only): HTTP server on 127.0.0.1, routing, bearer-token auth, JSON and multipart plumbing.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Backend {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static class HttpError extends RuntimeException {
        public final int code;
        public HttpError(int code, String message) { super(message); this.code = code; }
    }
    public interface Handler { Object handle(Req r) throws Exception; }
    private static class Route { String verb; String[] parts; boolean open; Handler handler; }

    /** One uploaded multipart part. */
    public static class Part { public String name, filename, type; public byte[] bytes; }

    public static class Req {
        public String verb, path, origin;
        public State.User me;
        public final List<Integer> ids = new ArrayList<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public final List<Part> parts = new ArrayList<>();
        public int id(int i) { return ids.get(i); }
        public Integer qi(String k) {
            String v = query.get(k);
            if (v == null || v.isEmpty()) return null;
            try { return (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw new HttpError(422, "Invalid " + k); }
        }
        public Part part(String name) {
            for (Part p : parts) if (name.equals(p.name)) return p;
            for (Part p : parts) if (p.filename != null) return p;
            throw new HttpError(422, "The " + name + " field is required.");
        }
    }

    public final State state;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Handlers handlers;
    /** Every request as "VERB /path", for tests: logged once handled, before its answer goes out. */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Backend(State state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        handlers = new Handlers(state);
        handlers.register(this);
    }

    /** Starts a server with a freshly seeded state; port 0 picks a free port. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(State.seed(), port);
        b.server.start();
        return b;
    }
    public int port() { return server.getAddress().getPort(); }
    /** The value for the app's HOST setting; the app appends "v4/". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }
    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
    }

    void route(String verb, String pattern, Handler h) { add(verb, pattern, false, h); }
    void open(String verb, String pattern, Handler h) { add(verb, pattern, true, h); }
    private void add(String verb, String pattern, boolean open, Handler h) {
        Route r = new Route(); r.verb = verb; r.parts = pattern.split("/"); r.open = open; r.handler = h; routes.add(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200; Object out; byte[] raw = null; String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            String origin = "http://" + Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port()) + "/";
            synchronized (state) {
                if (path.startsWith("/files/")) {
                    State.Asset a = state.assets.get(parseId(path.substring(7)));
                    if (a == null) throw new HttpError(404, "Not found");
                    raw = a.bytes; type = a.type;
                    out = null;
                } else if (path.startsWith("/checkout/")) {
                    String[] p = path.substring(10).split("/");
                    List<String> list = state.payments.get(parseId(p[0]) + ":" + parseId(p[1]));
                    if (list == null) throw new HttpError(404, "Not found");
                    list.add("paid");
                    raw = "<html><body>Payment received.</body></html>".getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8";
                    out = null;
                } else if (path.startsWith("/api/")) {
                    out = dispatch(ex, path.substring(5), body, origin);
                } else throw new HttpError(404, "Not found");
            }
        } catch (HttpError e) {
            code = e.code; out = Collections.singletonMap("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500; out = Collections.singletonMap("message", String.valueOf(e));
        }
        log.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        if (raw == null) raw = GSON.toJson(out == null ? new JsonObject() : out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, raw.length);
        ex.getResponseBody().write(raw);
        ex.close();
    }

    private Object dispatch(HttpExchange ex, String path, byte[] body, String origin) throws Exception {
        if (path.startsWith("v4/")) path = path.substring(3);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String[] segs = path.split("/");
        Req r = new Req();
        r.verb = ex.getRequestMethod(); r.path = path; r.origin = origin;
        for (Route route : routes) {
            if (!route.verb.equals(r.verb) || route.parts.length != segs.length) continue;
            r.ids.clear();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (route.parts[i].equals("{}")) {
                    if (segs[i].matches("\\d+")) r.ids.add(Integer.parseInt(segs[i])); else ok = false;
                } else ok = route.parts[i].equals(segs[i]);
            }
            if (!ok) continue;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.query.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) {
                auth = auth.trim();
                if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
                Integer uid = state.tokens.get(auth);
                if (uid != null) r.me = state.users.get(uid);
            }
            if (r.me == null && !route.open) throw new HttpError(401, "Unauthenticated.");
            String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (ct.startsWith("multipart/")) parseMultipart(ct, body, r.parts);
            else if (body.length > 0) {
                JsonElement e = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                if (e != null && e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            handlers.at(origin);
            return route.handler.handle(r);
        }
        throw new HttpError(404, "Not found");
    }

    private static int parseId(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new HttpError(404, "Not found"); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** Minimal multipart/form-data reader: splits on the boundary and reads each part's disposition and type. */
    static void parseMultipart(String contentType, byte[] body, List<Part> out) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) throw new HttpError(422, "Missing multipart boundary");
        String boundary = "--" + contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (s.startsWith("--", start)) break;
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + boundary, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : s.substring(start, headEnd).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name"); p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) p.type = line.substring(13).trim();
            }
            p.bytes = Arrays.copyOfRange(body, headEnd + 4, next);
            out.add(p);
            pos = next + 2;
        }
    }
    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }
}

// Stand-in for the backend servers of both programs (every http(s)://<host>/... the code calls): an HTTP server on
// 127.0.0.1 on a free port. With the system property ixlevan.server pointing at it (start() sets it), the code
// sends https://api.x.example/api/v1/auth/login to http://127.0.0.1:PORT/api.x.example/api/v1/auth/login, so a
// route names the original host (or * for any host) and the path. This class is the plumbing: the route table,
// the request as a handler reads it (query, JSON, form or multipart body), the reply (JSON, or bytes such as a file).
// The answers and the state are in DealerBackend and StoreBackend; later modules add their routes with route().
package backend;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class StandInServer {
    public static final String PROPERTY = "ixlevan.server";

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** An HTTP status and a JSON body (a JSONObject or JSONArray), or bytes of another type with their headers. */
    public static final class Reply {
        final int status;
        final String body;
        final byte[] bytes;
        final String type;
        final Map<String, String> headers = new HashMap<>();

        public Reply(int status, Object json) {
            this.status = status;
            this.body = String.valueOf(json);
            this.bytes = null;
            this.type = "application/json; charset=utf-8";
        }

        public Reply(int status, byte[] bytes, String type) {
            this.status = status;
            this.body = "";
            this.bytes = bytes;
            this.type = type;
        }

        /** A plain placeholder picture (PNG) of this size, one solid colour taken from its name. */
        public static Reply picture(String name, int width, int height) throws IOException {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, name.hashCode() & 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Reply(200, out.toByteArray(), "image/png");
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Thrown by a handler to answer at once (a refused token, a missing agent). */
    public static final class Failure extends RuntimeException {
        final Reply reply;

        public Failure(Reply reply) {
            super(reply.body);
            this.reply = reply;
        }
    }

    /** One request: the original host and path, the path's {variables}, headers, query and body. */
    public static final class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        private final Map<String, String> query = new HashMap<>();
        private final Map<String, String> fields = new HashMap<>();
        private final Map<String, byte[]> files = new HashMap<>();
        private final HttpExchange exchange;
        private final byte[] body;
        private JSONObject json;

        Call(HttpExchange exchange, String host, String path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.host = host;
            this.path = path;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(key(decode(pair.substring(0, eq))), decode(pair.substring(eq + 1)));
                }
            }
            String type = header("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) parseMultipart(type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) fields.put(key(decode(pair.substring(0, eq))), decode(pair.substring(eq + 1)));
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as text (UTF-8). */
        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty or non-JSON body reads as {}. */
        public JSONObject json() {
            if (json == null) {
                try {
                    json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    json = new JSONObject();
                }
            }
            return json;
        }

        /**
         * A value from the JSON body, a multipart field or the query, by name; names compare without case and
         * underscores (first_name = firstName = FirstName), so each client's spelling of a key is read.
         */
        public String param(String name) {
            String wanted = key(name);
            for (Iterator<String> it = json().keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = json.opt(k);
                if (key(k).equals(wanted) && v != null && v != JSONObject.NULL) return String.valueOf(v);
            }
            return fields.containsKey(wanted) ? fields.get(wanted) : query.get(wanted);
        }

        /** The content of the multipart file part with this name, or null. */
        public byte[] file(String name) {
            return files.get(name);
        }

        private void parseMultipart(String boundary) {
            // ISO-8859-1 keeps every byte as one char, so file parts come back byte for byte.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attribute(head, "name");
                if (name == null) continue;
                if (attribute(head, "filename") != null) files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                else fields.put(key(name), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        private static String attribute(String head, String name) {
            int at = head.indexOf(" " + name + "=\"");
            if (at < 0) at = head.indexOf(";" + name + "=\"");
            if (at < 0) return null;
            int start = at + name.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        static String key(String name) {
            return name.replace("_", "").toLowerCase(Locale.ROOT);
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.handler = handler;
        }

        /** Matches "host/a/{b}/c" segment by segment; "*" matches any one segment, {name} keeps it in vars. */
        boolean matches(Call call, String[] segments) {
            if (!method.equals(call.method) || segments.length != pattern.length) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                if (p.startsWith("{") && p.endsWith("}")) vars.put(p.substring(1, p.length() - 1), segments[i]);
                else if (!p.equals("*") && !p.equals(segments[i])) return false;
            }
            call.vars.putAll(vars);
            return true;
        }
    }

    /** "METHOD host/path" of each request served, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;

    /** Adds a route; pattern is "host/path" such as "api.x.example/api/v1/user/{id}", with "*" as host for any host. */
    public StandInServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** Starts on a free port of 127.0.0.1, points the code at it (ixlevan.server) and returns that base URL. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.setProperty(PROPERTY, base);
        return base;
    }

    public void stop() {
        System.clearProperty(PROPERTY);
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String full = exchange.getRequestURI().getPath().substring(1);
            int slash = full.indexOf('/');
            String host = slash < 0 ? full : full.substring(0, slash);
            Call call = new Call(exchange, host, slash < 0 ? "/" : full.substring(slash), read(exchange.getRequestBody()));
            calls.add(call.method + " " + full);
            String[] segments = full.split("/");
            reply = null;
            for (Route route : new ArrayList<>(routes)) {
                if (route.matches(call, segments)) {
                    reply = route.handler.handle(call);
                    break;
                }
            }
            if (reply == null) {
                System.err.println("stand-in server: no route for " + call.method + " " + full);
                reply = new Reply(404, new JSONObject().put("errorCode", 404).put("errorMessage", "Not found: " + full));
            }
        } catch (Failure f) {
            reply = f.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "{\"errorCode\":500,\"errorMessage\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

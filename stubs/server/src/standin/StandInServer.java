// Stand-in for the app's backend, for local runs and tests: an HTTPS server (JDK HttpsServer +
// Gson) on 127.0.0.1 that answers every host name the app uses the same way. This file holds
// the entry points, TLS and the HTTP plumbing; the endpoints are in Api.java.
//
//   java -cp <gson jar>:<classes> standin.StandInServer [port] [data.json] [keystore.p12] [password] [log file]
//   (or -Dstandin.port= -Dstandin.data= -Dstandin.keystore= -Dstandin.password= -Dstandin.log=)
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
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
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Path logFile;
    final State state;
    private final Api api;

    private StandInServer(int port, Path dataFile, Path keystore, String password, Path logFile) throws Exception {
        this.logFile = logFile;
        this.state = new State(dataFile);
        this.api = new Api(this, state);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) { ks.load(in, password.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
    }

    /** Starts the server (HTTPS on 127.0.0.1:port; port 0 picks a free one, see {@link #port()}). */
    public static StandInServer start(int port, Path dataFile, Path keystore, String password, Path logFile) {
        try {
            StandInServer s = new StandInServer(port, dataFile, keystore, password, logFile);
            s.server.start();
            System.out.println("standin: listening on https://127.0.0.1:" + s.port() + " (data " + dataFile + ")");
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start: " + e, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        String port = arg(args, 0, "standin.port", "8100");
        String data = arg(args, 1, "standin.data", "stubs/server/data.json");
        String ks = arg(args, 2, "standin.keystore", "target/standin/keystore.p12");
        String pw = arg(args, 3, "standin.password", "standin");
        String log = arg(args, 4, "standin.log", "target/standin-server.log");
        StandInServer s = start(Integer.parseInt(port), Paths.get(data), Paths.get(ks), pw, log.isEmpty() ? null : Paths.get(log));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    private static String arg(String[] args, int i, String prop, String dflt) {
        return args.length > i && !args[i].isEmpty() ? args[i] : System.getProperty(prop, dflt);
    }

    /** One line to stdout and to the log file (the only place a login code is ever written). */
    synchronized void log(String line) {
        System.out.println(line);
        if (logFile == null) return;
        try {
            if (logFile.getParent() != null) Files.createDirectories(logFile.getParent());
            Files.writeString(logFile, line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("standin: cannot write log " + logFile + ": " + e);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A request: path, query, and the body as JSON object, url-encoded form or multipart. */
    static final class Req {
        final String method, path, range;
        final Map<String, String> query = new HashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        final String body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            range = ex.getRequestHeaders().getFirst("Range");
            java.net.URI uri = ex.getRequestURI();
            String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null // "//x/y" parses as authority x
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
            parseForm(ex.getRequestURI().getRawQuery(), query);
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) { raw = in.readAllBytes(); }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            body = type.startsWith("multipart/") ? "" : new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/form-data")) {
                String b = ex.getRequestHeaders().getFirst("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
                parseMultipart(raw, b, parts);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new HashMap<>();
                parseForm(body, form);
                form.forEach(json::addProperty);
            } else if (!body.isBlank()) {
                try {
                    JsonElement e = new JsonParser().parse(body);
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: the endpoint sees no fields
                }
            }
        }

        /** A field from the JSON body, a multipart text part, or the query, in that order. */
        String str(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            Part p = parts.get(name);
            if (p != null && p.filename == null) return new String(p.bytes, StandardCharsets.UTF_8);
            return query.get(name);
        }

        boolean bool(String name, boolean dflt) {
            String v = str(name);
            return v == null || v.isEmpty() ? dflt : Boolean.parseBoolean(v.trim());
        }

        private static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private static void parseMultipart(byte[] body, String boundary, Map<String, Part> into) {
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
            if (pos < 0) return;
            pos += delim.length - 2;
            while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
                int start = pos + 2; // skip CRLF after the delimiter
                int end = indexOf(body, delim, start);
                if (end < 0) return;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > end) return;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase();
                    if (l.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (l.startsWith("content-type:")) {
                        p.type = line.substring(13).trim();
                    }
                }
                p.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
                if (p.name != null) into.put(p.name, p);
                pos = end + delim.length;
            }
        }

        private static String attr(String header, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    static final class Part { String name, filename, type; byte[] bytes; }

    /** A reply: HTTP status, content type, bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        static Reply json(int status, int code, String message, Object data) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("message", message);
            m.put("data", data);
            return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by endpoints for a non-zero code; becomes {"code":code,"message":message,"data":null}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = "?";
        try {
            Req req = new Req(ex);
            path = req.path;
            synchronized (state) { reply = api.dispatch(req); }
        } catch (ApiError e) {
            reply = Reply.json(200, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, 500, "服务器错误: " + e, null);
        }
        if (Boolean.getBoolean("standin.verbose")) System.out.println("standin: " + ex.getRequestMethod() + " " + path + " -> " + reply.status);
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
            if (!head && reply.body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
        } finally {
            ex.close();
        }
    }
}

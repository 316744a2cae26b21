/*
 * Stand-in for the app's own server (it can't be had): a small working replacement on the JDK's HTTP server,
 * in memory, on loopback and a free port. It answers the endpoints the app calls, in the JSON shape its beans
 * parse; what one screen posts, another reads back. Catalogue data that only the real server's operators create
 * comes from catalogue.json beside it. Each area's endpoints are registered by one class (*Api).
 * It also serves the pictures of the media hosts the app loads from: start() makes itself the JVM's HTTP proxy
 * (loopback stays direct), and a picture request answers the bytes uploaded under its key through the Qiniu
 * stand-in, else, for a picture of the catalogue, placeholder.png; anything else is not found.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qiniu.android.storage.UploadManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    /** an endpoint: the request's parameters in, the answer (turned into JSON) out */
    public interface Endpoint {
        Object answer(Params p);
    }

    /** the hosts of the pictures: the catalogue's and those the screens put before an uploaded key */
    private static final List<String> PICTURE_HOSTS = List.of("images.example", "media.example", "img.example",
            "cdn.example", "img-cdn.example", "head.example");
    private static Backend running;
    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Set<String> cataloguePictures = new HashSet<>();
    private byte[] placeholder;
    private HttpServer server;
    private String url;

    /**
     * starts the server once, points the app's setting (system property tata.server) and the JVM's HTTP proxy at
     * it, returns it
     */
    public static synchronized Backend start() {
        if (running == null) {
            Backend b = new Backend();
            b.listen();
            running = b;
        }
        System.setProperty("tata.server", running.url);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        return running;
    }

    /** forgets all that was stored and uploaded and loads the catalogue again */
    public synchronized void reset() {
        store.clear();
        UploadManager.UPLOADED.clear();
        store.load(Backend.class.getResourceAsStream("/backend/catalogue.json"));
    }

    public String url() {
        return url;
    }

    /** a new user with a TT number; level 1 is a user who is not a member */
    public Map<String, Object> newUser(String phone, String nickName) {
        Map<String, Object> user = store.insert("users", "user_phone", phone, "nick_name", nickName,
                "head_img", "", "sex", "", "age", "", "introduce", "", "level", "1");
        user.put("tt_number", "TT" + user.get("id"));
        return user;
    }

    public void on(String path, Endpoint endpoint) {
        if (endpoints.put(path, endpoint) != null) {
            throw new IllegalStateException("two endpoints for " + path);
        }
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void listen() {
        CommonApi.register(this);
        AccountApi.register(this);
        ChatApi.register(this);
        MapApi.register(this);
        HomeApi.register(this);
        DiscoverApi.register(this);
        LiveApi.register(this);
        VideoApi.register(this);
        MeApi.register(this);
        WalletApi.register(this);
        ShopApi.register(this);
        reset();
        try {
            placeholder = readAll(Backend.class.getResourceAsStream("/backend/placeholder.png"));
            Matcher url = Pattern.compile("http://[^\",]+\\.jpg").matcher(new String(readAll(
                    Backend.class.getResourceAsStream("/backend/catalogue.json")), StandardCharsets.UTF_8));
            while (url.find()) {
                cataloguePictures.add(url.group());
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        log("listening on " + url);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getHost() != null) {
            picture(exchange);
            return;
        }
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+", "/");
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Endpoint endpoint = endpoints.get(path);
        String body;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            body = "";
            log("no endpoint " + path);
        } else {
            Object answer;
            synchronized (this) {
                answer = endpoint.answer(new Params(params));
            }
            body = answer instanceof String ? (String) answer : gson.toJson(answer);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    /** a request that came through the proxy: a picture of one of the hosts, or not found */
    private void picture(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        byte[] bytes = null;
        if (PICTURE_HOSTS.contains(uri.getHost())) {
            bytes = UploadManager.UPLOADED.get(uri.getPath().replaceFirst("^/", ""));
            if (bytes == null && cataloguePictures.contains(uri.toString())) {
                bytes = placeholder;
            }
        }
        send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
    }

    /** answers with the status and the bytes (none: no body) */
    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** {code: 200, msg, content} */
    public static Map<String, Object> ok(String msg, Object content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", msg);
        answer.put("content", content);
        return answer;
    }

    public static Map<String, Object> ok(Object content) {
        return ok("成功", content);
    }

    /** a refusal: {code: 400, msg} */
    public static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 400);
        answer.put("msg", msg);
        return answer;
    }
}

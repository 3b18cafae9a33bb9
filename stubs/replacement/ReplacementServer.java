package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Replacement server, for loopback only (127.0.0.1): it stands in for the three servers the app
 * talks to and that cannot be reached here - the config/policy server (ApiConfig.baseUrl:
 * api/queryConfigByKey, api/getPolicy), the whois API (api/main?domain=) and the speed-test
 * download (download?bytes=, with chunked to send no length and pace=ms to wait after each chunk).
 * It answers from the files in its data directory (system property router.serverData, default
 * stubs/replacement/data), read on each request. Paths match by suffix, so any prefix such as /m/
 * works.
 */
public class ReplacementServer {

    private static final long DEFAULT_DOWNLOAD = 1000000L;
    private static final long MAX_DOWNLOAD = 50000000L;
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String FAILED_QUERY = "{\"code\":0,\"msg\":\"查询失败\"}";
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static ExecutorService executor;

    /**
     * Starts the server unless this copy of the class already runs it. A port held by anything
     * else fails the start.
     */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the replacement server on port " + port
                    + " (another process may hold it)", e);
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "replacement-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        created.setExecutor(executor);
        created.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    System.err.println("replacement server: " + exchange.getRequestURI() + ": " + e);
                    try {
                        send(exchange, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
                    } catch (IOException | RuntimeException ignored) {
                        // Headers were already sent; closing the exchange is all that is left.
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        created.start();
        server = created;
    }

    /**
     * Stops the server at once if this copy of the class started it.
     */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    private static void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(method) && path.endsWith("/api/queryConfigByKey")) {
            queryConfig(exchange);
        } else if ("POST".equals(method) && path.endsWith("/api/getPolicy")) {
            getPolicy(exchange);
        } else if ("GET".equals(method) && path.endsWith("/api/main")) {
            whois(exchange);
        } else if ("GET".equals(method) && path.endsWith("/download")) {
            download(exchange);
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void queryConfig(HttpExchange exchange) throws IOException {
        String key = readForm(exchange).get("key");
        JsonObject config = GSON.fromJson(readData("config.json"), JsonObject.class);
        JsonElement reply = key == null || config == null ? null : config.get(key);
        sendJson(exchange, 200, reply == null ? FAILED_QUERY : reply.toString());
    }

    private static void getPolicy(HttpExchange exchange) throws IOException {
        String type = readForm(exchange).get("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            sendJson(exchange, 200, FAILED_QUERY);
            return;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("privContent", readData("policy-" + type + ".html"));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "成功");
        reply.add("obj", obj);
        sendJson(exchange, 200, reply.toString());
    }

    private static void whois(HttpExchange exchange) throws IOException {
        String domain = parsePairs(exchange.getRequestURI().getRawQuery()).get("domain");
        JsonObject records = GSON.fromJson(readData("whois.json"), JsonObject.class);
        JsonElement record = domain == null || records == null
                ? null : records.get(domain.trim().toLowerCase(Locale.ROOT));
        if (record == null) {
            sendJson(exchange, 404, "{\"retcode\":1,\"msg\":\"no record\"}");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", 0);
        reply.add("data", record);
        sendJson(exchange, 200, reply.toString());
    }

    private static void download(HttpExchange exchange) throws IOException {
        Map<String, String> query = parsePairs(exchange.getRequestURI().getRawQuery());
        long size;
        long pace;
        try {
            size = Long.parseLong(query.getOrDefault("bytes", String.valueOf(DEFAULT_DOWNLOAD)).trim());
            pace = Long.parseLong(query.getOrDefault("pace", "0").trim());
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain; charset=utf-8", "bad bytes or pace".getBytes(StandardCharsets.UTF_8));
            return;
        }
        size = Math.max(0L, Math.min(MAX_DOWNLOAD, size));
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        // For HttpServer a length of 0 means chunked; -1 means an empty body.
        exchange.sendResponseHeaders(200, size == 0 ? -1 : query.containsKey("chunked") ? 0 : size);
        if (size == 0) {
            return;
        }
        byte[] chunk = new byte[64 * 1024];
        for (int i = 0; i < chunk.length; i++) {
            chunk[i] = (byte) i;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            long left = size;
            while (left > 0) {
                int n = (int) Math.min(chunk.length, left);
                out.write(chunk, 0, n);
                left -= n;
                if (pace > 0) {
                    pause(pace);
                }
            }
        }
    }

    private static void pause(long ms) throws IOException {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("stopped", e);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        }
        return parsePairs(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }

    /**
     * Parses a=b&c=d (form body or raw query); the first value of a key wins.
     */
    private static Map<String, String> parsePairs(String text) throws IOException {
        Map<String, String> pairs = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return pairs;
        }
        for (String part : text.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            if (!pairs.containsKey(name)) {
                pairs.put(name, value);
            }
        }
        return pairs;
    }

    private static String readData(String name) throws IOException {
        File dir = new File(System.getProperty("router.serverData", "stubs/replacement/data"));
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, JSON_TYPE, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}

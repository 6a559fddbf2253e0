// Stand-in for the game's servers (the data, backend, games, cards and media hosts): one small
// HTTP server on 127.0.0.1 that answers each request with the body a test or a run gave for the
// longest matching "path?query" prefix, and 404 for anything else. AppConfig.serverBase points
// the app at it.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameServer {
    private final HttpServer http;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            String key = null;
            for (String prefix : new ArrayList<>(bodies.keySet())) {
                if (uri.startsWith(prefix) && (key == null || prefix.length() > key.length())) {
                    key = prefix;
                }
            }
            byte[] body = (key == null ? "" : bodies.get(key)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(key == null ? 404 : statuses.get(key), body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    /** Answers requests whose "path?query" starts with prefix with this status and body. */
    public GameServer serve(String prefix, int status, String body) {
        bodies.put(prefix, body);
        statuses.put(prefix, status);
        return this;
    }

    public GameServer serve(String prefix, String body) {
        return serve(prefix, 200, body);
    }

    /** The base URL to give AppConfig.serverBase. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }
}

// Small working replacement for the SDK maker's config server (JDK HttpServer). Start it with
//   java stubs/server/configserver/ConfigServer.java <port> <data folder>
// POST /track/getConfig (form appId, channel) and GET /gmconfig/<channel>_<appId>.json answer the
// data folder's gmconfig/<channel>_<appId>.json, 404 when it is missing; POST /track/<event>
// prints the event's params.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConfigServer {

    /** Each request as "<method> <path> <params>", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;

    public ConfigServer(int port, Path dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/track/getConfig", exchange -> {
            Map<String, String> params = record(exchange);
            answerFile(exchange, dataDir.resolve("gmconfig/" + params.get("channel") + "_" + params.get("appId") + ".json"));
        });
        server.createContext("/gmconfig/", exchange -> {
            record(exchange);
            answerFile(exchange, dataDir.resolve(exchange.getRequestURI().getPath().substring(1)));
        });
        server.createContext("/track/", exchange -> {
            record(exchange);
            answer(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, String> record(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + params;
        requests.add(line);
        System.out.println("[config server] " + line);
        return params;
    }

    private static void answerFile(HttpExchange exchange, Path file) throws IOException {
        if (Files.isRegularFile(file)) {
            answer(exchange, 200, Files.readAllBytes(file));
        } else {
            answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("[config server] listening on port " + server.getPort() + ", data " + args[1]);
    }
}

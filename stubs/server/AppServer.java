// Replacement for the app's own server: answers the presenters' form posts on loopback, with
// settings and blocked devices from server.json beside this file; tokens, users, ad reports in memory.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
    public final JsonObject system;
    public final Set<String> blocked = new HashSet<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<List<String>> adReports = new CopyOnWriteArrayList<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final HttpServer http;

    public AppServer(int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/server.json"))).getAsJsonObject();
        system = data.getAsJsonObject("system");
        data.getAsJsonArray("blocked").forEach(uuid -> blocked.add(uuid.getAsString()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        String token = exchange.getRequestHeaders().getFirst("token");
        String uuid = devices.get(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        if (path.equals("token")) {
            uuid = form.get("uuid");
        }
        if (path.equals("system")) {
            answer.add("data", system);
        } else if (path.equals("risk")) {
            answer.addProperty("data", String.valueOf(form.get("code").equals("10000") && !form.get("token").isEmpty()));
        } else if (path.equals("adInfo")) {
            adReports.add(List.of(form.get("info").split(",")));
        } else if (uuid == null) {
            answer.addProperty("code", token == null || token.isEmpty() ? 5003 : 5004);
            answer.addProperty("message", "token无效");
        } else if (blocked.contains(uuid)) {
            answer.addProperty("code", 5005);
            answer.addProperty("message", "设备已被封禁");
        } else if (path.equals("token")) {
            token = UUID.randomUUID().toString();
            devices.put(token, uuid);
            answer.addProperty("data", token);
        } else if (path.equals("user")) {
            JsonObject user = new JsonObject();
            user.addProperty("id", users.computeIfAbsent(uuid, u -> String.valueOf(users.size() + 1)));
            answer.add("data", user);
        }
        requests.add(path);
        System.out.println("server: " + path + " " + form + " -> " + answer.get("code"));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

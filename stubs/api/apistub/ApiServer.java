// Stand-in for the app's API server, which cannot be had here. It answers the four calls of
// ApiService from its own small data file, stubs/api/data.json, looked up by each request's
// parameters. Started from the project's root (see README.md); the port is 8080 unless given.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Serves on localhost at port (0 takes a free one) until stopped. */
    public static HttpServer start(int port) throws IOException {
        final JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/api/data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            switch (exchange.getRequestURI().getPath()) {
                case "/negara":
                    JsonObject negara = new JsonObject();
                    negara.add("siaran", data.get("siaran"));
                    negara.add("update", data.get("update"));
                    negara.add("data", data.get("negara"));
                    reply(exchange, 200, negara);
                    break;
                case "/stasion":
                    JsonElement stasion = data.getAsJsonObject("stasion").get(String.valueOf(query.get("file")));
                    if (stasion == null) {
                        reply(exchange, 404, new JsonObject());
                    } else {
                        JsonObject kategori = new JsonObject();
                        kategori.add("data", stasion);
                        reply(exchange, 200, kategori);
                    }
                    break;
                case "/jadwal":
                    JsonElement jadwal = data.getAsJsonObject("jadwal").get(String.valueOf(query.get("jadwal")));
                    if (query.get("key") == null || query.get("key").isEmpty()) {
                        reply(exchange, 200, status("key missing", null));
                    } else {
                        reply(exchange, 200, jadwal == null ? status("not found", null) : status("success", jadwal));
                    }
                    break;
                case "/bola":
                    String liga = query.get("liga");
                    JsonArray matches = new JsonArray();
                    for (JsonElement match : data.getAsJsonArray("bola")) {
                        if (liga == null || liga.equalsIgnoreCase(match.getAsJsonObject().get("liga").getAsString())) {
                            matches.add(match);
                        }
                    }
                    reply(exchange, 200, matches.size() == 0 ? status("not found", null) : status("success", matches));
                    break;
                default:
                    reply(exchange, 404, new JsonObject());
            }
        });
        server.start();
        return server;
    }

    private static JsonObject status(String status, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.add("data", data == null ? new JsonArray() : data);
        return reply;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

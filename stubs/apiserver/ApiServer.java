// Stand-in for the game's API server: checks the login signature (cas-sig), answers from what it is sent, records purchase initiations and logs.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves POST mobile/login, store/purchase/initiate and store/purchase/log on 127.0.0.1. The login
 * secret is the apiSecret of the "secrets" value in the Remote Config stand-in's file
 * (system property remoteconfig.file, default stubs/remote-config.properties).
 */
public final class ApiServer {

    private static HttpServer server;
    private static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private ApiServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mobile/login", exchange -> handle(exchange, ApiServer::login));
        server.createContext("/store/purchase/initiate", exchange -> handle(exchange, ApiServer::initiatePurchase));
        server.createContext("/store/purchase/log", exchange -> handle(exchange, ApiServer::logPurchase));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Each request as "path body", oldest first. */
    public static List<String> received() {
        return new ArrayList<>(received);
    }

    private interface Route {
        /** Returns {status, JSON body}. */
        Object[] answer(HttpExchange exchange, String body) throws Exception;
    }

    private static void handle(HttpExchange exchange, Route route) throws IOException {
        Object[] answer;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestURI().getPath() + " " + body);
            answer = "POST".equals(exchange.getRequestMethod())
                    ? route.answer(exchange, body) : error(405, "POST only");
        } catch (Exception e) {
            answer = error(400, "bad request: " + e.getMessage());
        }
        byte[] bytes = answer[1].toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((int) answer[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object[] error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return new Object[]{status, error};
    }

    private static Object[] login(HttpExchange exchange, String body) throws Exception {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String secret = apiSecret();
        String signature = exchange.getRequestHeaders().getFirst("cas-sig");
        if (secret.isEmpty() || signature == null || !signature.equals(sign(request, secret))) {
            return error(401, "invalid signature");
        }
        String userId = sha256(text(request, "mobileId")).substring(0, 16);

        JsonObject username = new JsonObject();
        username.addProperty("currentUsername", "player_" + userId.substring(0, 6));
        username.add("usernamesUsed", new JsonArray());
        JsonObject profile = new JsonObject();
        profile.addProperty("id", userId);
        profile.add("username", username);
        profile.addProperty("isVip", false);
        profile.addProperty("level", 1);
        JsonObject analytics = new JsonObject();
        analytics.addProperty("userId", userId);
        analytics.addProperty("sessionId", UUID.randomUUID().toString());
        JsonObject settings = new JsonObject();
        settings.addProperty("lang", "en");
        JsonObject userData = new JsonObject();
        userData.add("profile", profile);
        userData.addProperty("verified", false);
        userData.addProperty("affiliateId", text(request, "affiliateId"));
        userData.add("analytics", analytics);
        userData.add("settings", settings);

        JsonObject reply = new JsonObject();
        reply.addProperty("token", sha256(userId + ":" + UUID.randomUUID()));
        reply.add("userData", userData);
        return new Object[]{200, reply};
    }

    private static Object[] initiatePurchase(HttpExchange exchange, String body) {
        Map<String, String> form = form(body);
        for (String field : new String[]{"storeId", "itemId", "receiverId", "price", "currency"}) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return error(400, field + " is required");
            }
        }
        Double.parseDouble(form.get("price"));
        JsonObject reply = new JsonObject();
        reply.addProperty("transactionId", UUID.randomUUID().toString());
        for (Map.Entry<String, String> entry : form.entrySet()) {
            reply.addProperty(entry.getKey(), entry.getValue());
        }
        return new Object[]{200, reply};
    }

    private static Object[] logPurchase(HttpExchange exchange, String body) {
        Map<String, String> form = form(body);
        if (form.getOrDefault("message", "").isEmpty()) {
            return error(400, "message is required");
        }
        JsonParser.parseString(form.getOrDefault("data", "{}")).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("logged", form.get("message"));
        return new Object[]{200, reply};
    }

    /** HMAC-SHA256(secret) of "i&&key&&value&&" over the keys in String order, followed by the secret. */
    private static String sign(JsonObject request, String secret) throws Exception {
        List<String> keys = new ArrayList<>(request.keySet());
        Collections.sort(keys);
        StringBuilder base = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            base.append(i).append("&&").append(keys.get(i)).append("&&")
                    .append(text(request, keys.get(i))).append("&&");
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal((base + secret).getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String apiSecret() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(
                System.getProperty("remoteconfig.file", "stubs/remote-config.properties"))) {
            properties.load(in);
        }
        String secrets = properties.getProperty("secrets", "");
        return secrets.isEmpty() ? "" : text(JsonParser.parseString(secrets).getAsJsonObject(), "apiSecret");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String sha256(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}

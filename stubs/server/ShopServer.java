package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the shop's backend: an HTTP server on 127.0.0.1 answering the calls that the app's
 * SugarCosmeticService declares, with state held in memory and loaded from a JSON data file (the
 * setting {@code shop.data}). Every reply has the app's shape: statusCode, statusId (1 success,
 * 0 failed), message and resbody. A call that needs a signed-in customer answers
 * HTTP 401 when its access token is missing or expired.
 */
public final class ShopServer {

    /** A call's handler: reads the request and the state, answers a reply. */
    interface Route {
        Reply handle(Request request);
    }

    static final class Request {
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body;
    }

    static final class Reply {
        final int httpCode;
        final JsonObject body;

        Reply(int httpCode, JsonObject body) {
            this.httpCode = httpCode;
            this.body = body;
        }
    }

    /** Thrown for a call whose customer is not signed in. */
    static final class Unauthorized extends RuntimeException {
    }

    /** Thrown for a request the server cannot read. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new Gson();
    private final JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public ShopServer(JsonObject state) {
        this.state = state;
        routes.put("POST /token/refresh", this::refreshToken);
        routes.put("POST /referrals/fetch", this::fetchReferrals);
    }

    /** The server with the state of the data file named by the setting shop.data. */
    public static ShopServer fromDataFile() throws IOException {
        String path = System.getProperty("shop.data", "stubs/server/shop-data.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new ShopServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Starts on the given port of 127.0.0.1 (0: any free port). */
    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = fromDataFile().start(Integer.parseInt(System.getProperty("shop.port", "8080")));
        System.out.println("shop server at " + server.baseUrl());
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Route route = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            reply = route == null ? new Reply(404, message(0, "no such call")) : route.handle(read(exchange));
        } catch (Unauthorized e) {
            reply = new Reply(401, null);
        } catch (BadRequest e) {
            reply = new Reply(400, message(0, e.getMessage()));
        }
        byte[] bytes = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.httpCode, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Request read(HttpExchange exchange) {
        Request request = new Request();
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            request.body = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } catch (JsonSyntaxException e) {
            throw new BadRequest("the request body is not JSON");
        }
        return request;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject message(int statusId, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", "200");
        body.addProperty("statusId", statusId);
        body.addProperty("message", message);
        return body;
    }

    static Reply success(String message, JsonElement resbody) {
        JsonObject body = message(1, message);
        body.add("resbody", resbody);
        return new Reply(200, body);
    }

    /** A reply whose body says the session has ended (statusCode 401), sent with HTTP 200. */
    static Reply sessionEnded() {
        JsonObject body = message(0, "session expired, sign in again");
        body.addProperty("statusCode", "401");
        return new Reply(200, body);
    }

    private JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String string(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    /**
     * Starts a session for the customer whose access token lasts the given seconds; the reply
     * holds the token and the refresh token.
     */
    public synchronized JsonObject issueSession(String customerId, long seconds) {
        JsonObject session = new JsonObject();
        session.addProperty("customer_id", customerId);
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("refresh_token", UUID.randomUUID().toString());
        session.addProperty("expires_at", System.currentTimeMillis() + seconds * 1000);
        list("sessions").add(session);
        JsonObject token = new JsonObject();
        token.addProperty("token", string(session, "token"));
        token.addProperty("refresh_token", string(session, "refresh_token"));
        return token;
    }

    /** The signed-in customer of the request; Unauthorized when the token is missing or expired. */
    private JsonObject customer(Request request) {
        String authorization = request.headers.get("authorization");
        JsonObject session = authorization == null ? null : find("sessions", "token", authorization.replaceFirst("^Bearer ", ""));
        if (session == null || session.get("expires_at").getAsLong() < System.currentTimeMillis()) {
            throw new Unauthorized();
        }
        return find("customers", "id", string(session, "customer_id"));
    }

    private Reply refreshToken(Request request) {
        String refreshToken = string(request.body, "refreshToken");
        if (refreshToken == null) {
            throw new BadRequest("refresh token required");
        }
        JsonObject session = find("sessions", "refresh_token", refreshToken);
        if (session == null) {
            return sessionEnded();
        }
        list("sessions").remove(session);
        return success("token refreshed", issueSession(string(session, "customer_id"), Long.getLong("shop.tokenSeconds", 3600)));
    }

    private Reply fetchReferrals(Request request) {
        JsonObject customer = customer(request);
        JsonArray referred = new JsonArray();
        for (JsonElement e : list("referrals")) {
            if (string(customer, "id").equals(string(e.getAsJsonObject(), "referrer_id"))) {
                referred.add(e);
            }
        }
        return success("referrals", referred);
    }
}

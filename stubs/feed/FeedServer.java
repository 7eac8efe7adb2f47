/*
 * Serves only part of GraphQL, so a query that GraphQL accepts may get an errors reply or a
 * different answer here.
 */
package feed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video library's feed server: GraphQL over HTTP (POST /graphql, body
 * {"query": ...}) on 127.0.0.1, answering the library's feed queries from the videos of a JSON
 * data file (the setting {@code fw.feedData}), and serving the files they name (GET /files/...,
 * from the data file's folder files/; a value "/files/x" is answered as this server's URL).
 * Mutations createDiscoverFeed (every video), createChannelPersonalizedFeed(channelId,
 * parameters: [{key, values}]) and createChannelPlaylistFeed(channelId, playlistId) create a feed;
 * feed(id), playlistGroup(id) and liveStream(id) look one up. A feed's itemsConnection(first, after) pages its
 * videos with cursors (a position in the feed), as its pageInfo tells. Only the fields a query
 * selects are answered; "... on Type" selects by the value's type (a LiveStream is a video with a
 * status, every type named ...Error is an Error).
 */
public final class FeedServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final JsonObject state;
    private final Path files;
    private final Map<String, List<JsonObject>> feeds = new HashMap<>();
    private HttpServer http;

    public FeedServer(JsonObject state, Path files) {
        this.state = state;
        this.files = files;
    }

    /** The server with the state of the data file named by the setting fw.feedData. */
    public static FeedServer fromDataFile() throws IOException {
        Path path = Paths.get(System.getProperty("fw.feedData", "stubs/feed/feed-data.json"));
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new FeedServer(JsonParser.parseReader(reader).getAsJsonObject(), path.toAbsolutePath().normalize().getParent().resolve("files"));
        }
    }

    /** Starts on the given port of 127.0.0.1 (0: any free port). */
    public FeedServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/graphql", this::graphql);
        http.createContext("/files/", exchange -> file(exchange, files));
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String graphqlUrl() {
        return baseUrl() + "/graphql";
    }

    public JsonObject state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = fromDataFile().start(Integer.parseInt(System.getProperty("fw.feedPort", "8081")));
        System.out.println("feed server at " + server.graphqlUrl());
    }

    /** Answers GET /files/x with the file x of the folder files (the shop server's videos too). */
    public static void file(HttpExchange exchange, Path files) throws IOException {
        Path file = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        byte[] bytes = file.startsWith(files) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private synchronized void graphql(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the query member of the body is read, so GraphQL's variables and operationName
            // are ignored. A body with no query fails into the errors reply.
            Parser parser = new Parser(body.get("query").getAsString());
            reply.add("data", root(parser.operation()));
        } catch (RuntimeException e) {
            JsonArray errors = new JsonArray();
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e.getMessage()));
            errors.add(error);
            reply.add("errors", errors);
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // ----- the schema

    private JsonObject root(List<Field> selection) {
        JsonObject data = new JsonObject();
        for (Field field : selection) {
            data.add(field.alias(), answer(field.selection, rootValue(field)));
        }
        return data;
    }

    private Value rootValue(Field field) {
        switch (field.name) {
            case "createDiscoverFeed":
                return createFeed(videos(null, null, null));
            case "createChannelPersonalizedFeed":
                return createFeed(videos(field.string("channelId"), null, field.args.get("parameters")));
            case "createChannelPlaylistFeed":
                return createFeed(videos(field.string("channelId"), field.string("playlistId"), null));
            case "feed": {
                List<JsonObject> items = feeds.get(field.string("id"));
                return items == null ? error("FeedNotFoundError", "Feed not found.") : feed(field.string("id"), items);
            }
            case "liveStream":
                for (JsonObject video : videos(null, null, null)) {
                    if (video.has("status") && video.get("id").getAsString().equals(field.string("id"))) {
                        return new Value("LiveStream", video);
                    }
                }
                return error("LiveStreamNotFoundError", "Live stream not found.");
            case "playlistGroup":
                for (JsonElement group : list("playlistGroups")) {
                    if (group.getAsJsonObject().get("id").getAsString().equals(field.string("id"))) {
                        return playlistGroup(group.getAsJsonObject());
                    }
                }
                return error("PlaylistGroupNotFoundError", "Playlist group not found.");
            default:
                throw new IllegalArgumentException("Cannot query field \"" + field.name + "\"");
        }
    }

    /** The videos of the data, of one channel and one of its playlists if given, matching the parameters. */
    private List<JsonObject> videos(String channelId, String playlistId, Object parameters) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : list("videos")) {
            JsonObject video = element.getAsJsonObject();
            if ((channelId == null || channelId.equals(text(video, "channelId")))
                    && (playlistId == null || contains(video.get("playlists"), playlistId))
                    && matches(video, parameters)) {
                videos.add(video);
            }
        }
        return videos;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(JsonObject video, Object parameters) {
        if (parameters == null) {
            return true;
        }
        for (Map<String, Object> parameter : (List<Map<String, Object>>) parameters) {
            boolean any = false;
            for (Object value : (List<Object>) parameter.get("values")) {
                any |= contains(video.get(String.valueOf(parameter.get("key"))), String.valueOf(value));
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(JsonElement element, String value) {
        if (element == null || element.isJsonNull()) {
            return false;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (item.getAsString().equals(value)) {
                    return true;
                }
            }
            return false;
        }
        return element.getAsString().equals(value);
    }

    private Value createFeed(List<JsonObject> items) {
        String id = "feed-" + (feeds.size() + 1);
        feeds.put(id, items);
        return feed(id, items);
    }

    private Value feed(String id, List<JsonObject> items) {
        Value feed = new Value("Feed", null);
        feed.fields.put("id", new Value(new JsonPrimitive(id)));
        feed.connections.put("itemsConnection", items);
        return feed;
    }

    private Value playlistGroup(JsonObject group) {
        Value value = new Value("PlaylistGroup", group);
        List<JsonObject> playlists = new ArrayList<>();
        for (JsonElement playlist : group.getAsJsonArray("playlists")) {
            playlists.add(playlist.getAsJsonObject());
        }
        value.connections.put("playlistsConnection", playlists);
        return value;
    }

    private static Value error(String type, String message) {
        Value error = new Value(type, null);
        error.fields.put("message", new Value(new JsonPrimitive(message)));
        return error;
    }

    /** Page of items after the cursor "after" (a position), at most "first" of them. */
    private Value connection(Field field, List<JsonObject> items) {
        int start = field.args.get("after") == null ? 0 : Integer.parseInt(field.string("after"));
        int end = Math.min(items.size(), start + ((Number) field.args.getOrDefault("first", items.size())).intValue());
        JsonArray edges = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject edge = new JsonObject();
            edge.addProperty("cursor", String.valueOf(i + 1));
            edge.add("variant", items.get(i).get("variant"));
            edge.add("node", items.get(i));
            edges.add(edge);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("startCursor", start < end ? String.valueOf(start + 1) : null);
        pageInfo.addProperty("endCursor", start < end ? String.valueOf(end) : null);
        pageInfo.addProperty("hasPreviousPage", start > 0);
        pageInfo.addProperty("hasNextPage", end < items.size());
        JsonObject connection = new JsonObject();
        connection.add("edges", edges);
        connection.add("pageInfo", pageInfo);
        return new Value("Connection", connection);
    }

    private JsonArray list(String name) {
        JsonArray list = state.getAsJsonArray(name);
        return list == null ? new JsonArray() : list;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    // ----- answering a selection

    /** An object to answer fields of: computed fields, connections, else its JSON's members. */
    private static final class Value {
        final String type;
        final JsonObject json;
        final JsonPrimitive scalar;
        final Map<String, Value> fields = new HashMap<>();
        final Map<String, List<JsonObject>> connections = new HashMap<>();

        Value(String type, JsonObject json) {
            this.type = type;
            this.json = json;
            this.scalar = null;
        }

        Value(JsonPrimitive scalar) {
            this.type = null;
            this.json = null;
            this.scalar = scalar;
        }

        boolean is(String typeCondition) {
            return typeCondition.equals(type) || (typeCondition.equals("Error") && type != null && type.endsWith("Error"));
        }
    }

    private JsonElement answer(List<Field> selection, Value value) {
        if (value.scalar != null) {
            return value.scalar;
        }
        JsonObject answer = new JsonObject();
        for (Field field : selection) {
            if (field.typeCondition != null) {
                if (value.is(field.typeCondition)) {
                    JsonElement part = answer(field.selection, value);
                    part.getAsJsonObject().entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
                }
            } else if (value.fields.containsKey(field.name)) {
                answer.add(field.alias(), answer(field.selection, value.fields.get(field.name)));
            } else if (value.connections.containsKey(field.name)) {
                answer.add(field.alias(), answer(field.selection, connection(field, value.connections.get(field.name))));
            } else {
                // A field that is not computed here is taken from the JSON. So GraphQL's
                // __typename is answered from a data member of that name, and is null where there
                // is none, rather than the type name.
                answer.add(field.alias(), answerJson(field.selection, value.json == null ? null : value.json.get(field.name)));
            }
        }
        return answer;
    }

    private JsonElement answerJson(List<Field> selection, JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (json.isJsonArray()) {
            JsonArray answer = new JsonArray();
            json.getAsJsonArray().forEach(item -> answer.add(answerJson(selection, item)));
            return answer;
        }
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            return answer(selection, new Value(object.has("status") ? "LiveStream" : "Video", object));
        }
        String text = json.getAsString();
        return json.getAsJsonPrimitive().isString() && text.startsWith("/files/") ? new JsonPrimitive(baseUrl() + text) : json;
    }

    // ----- reading a query

    /** A selected field (or an inline fragment "... on Type"), with its arguments and selection. */
    private static final class Field {
        String name;
        String aliasName;
        String typeCondition;
        final Map<String, Object> args = new LinkedHashMap<>();
        List<Field> selection = new ArrayList<>();

        String alias() {
            return aliasName != null ? aliasName : name;
        }

        String string(String arg) {
            Object value = args.get(arg);
            return value == null ? null : String.valueOf(value);
        }
    }

    /** Reads a GraphQL document's one operation: its selection of fields, fragments and arguments. */
    private static final class Parser {
        private final String text;
        private int at;

        Parser(String text) {
            this.text = text;
        }

        List<Field> operation() {
            skip();
            // Only one word is skipped before the selection, so "query Name { ... }" or variable
            // definitions fail at the expected '{', which GraphQL accepts. With several operations
            // only the first is answered.
            if (Character.isLetter(peek())) {
                name();
            }
            return selection();
        }

        private List<Field> selection() {
            expect('{');
            List<Field> fields = new ArrayList<>();
            while (peek() != '}') {
                Field field = new Field();
                // The word after the dots is taken as "on" without a check, so a named spread
                // "...Name" or a bare "... {" is not read as GraphQL reads it.
                if (text.startsWith("...", at)) {
                    at += 3;
                    skip();
                    name();
                    field.typeCondition = name();
                } else {
                    field.name = name();
                    if (peek() == ':') {
                        at++;
                        field.aliasName = field.name;
                        field.name = name();
                    }
                    if (peek() == '(') {
                        at++;
                        while (peek() != ')') {
                            String arg = name();
                            expect(':');
                            field.args.put(arg, value());
                            if (peek() == ',') {
                                at++;
                            }
                        }
                        at++;
                    }
                }
                // Directives such as @include and @skip are not read. The '@' is taken as the
                // start of the next field and fails as a syntax error.
                if (peek() == '{') {
                    field.selection = selection();
                }
                fields.add(field);
                if (peek() == ',') {
                    at++;
                }
            }
            at++;
            return fields;
        }

        private Object value() {
            char c = peek();
            // A string ends at the next double quote, so GraphQL escapes such as \" are not
            // decoded and triple-quoted block strings fail.
            if (c == '"') {
                int end = text.indexOf('"', at + 1);
                String value = text.substring(at + 1, end);
                at = end + 1;
                return value;
            }
            if (c == '[') {
                at++;
                List<Object> list = new ArrayList<>();
                while (peek() != ']') {
                    list.add(value());
                    if (peek() == ',') {
                        at++;
                    }
                }
                at++;
                return list;
            }
            if (c == '{') {
                at++;
                Map<String, Object> object = new LinkedHashMap<>();
                while (peek() != '}') {
                    String key = name();
                    expect(':');
                    object.put(key, value());
                    if (peek() == ',') {
                        at++;
                    }
                }
                at++;
                return object;
            }
            String word = name();
            if (word.equals("null")) {
                return null;
            }
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            // Only integer literals become numbers. A GraphQL float such as 1.5 ends the name at
            // the dot and then fails, and an enum value comes back as its plain word, like a
            // string.
            return word.matches("-?\\d+") ? (Object) Integer.valueOf(word) : word;
        }

        private String name() {
            skip();
            int start = at;
            while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '_' || text.charAt(at) == '-')) {
                at++;
            }
            if (start == at) {
                throw new IllegalArgumentException("Syntax error at " + at);
            }
            return text.substring(start, at);
        }

        private void expect(char c) {
            if (peek() != c) {
                throw new IllegalArgumentException("Expected " + c + " at " + at);
            }
            at++;
        }

        private char peek() {
            skip();
            if (at >= text.length()) {
                throw new IllegalArgumentException("Unexpected end of query");
            }
            return text.charAt(at);
        }

        /**
         * Only whitespace is skipped. GraphQL's # comments are not, and a comma is passed over
         * only where the parser looks for one.
         */
        private void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }
    }
}

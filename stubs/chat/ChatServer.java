/*
 * Runs a Phoenix-style chat endpoint for tests. start binds the websocket server and blocks until
 * onStart or onError releases the latch, waiting at most ten seconds. Each text frame is parsed as
 * a JSON array and handed to the synchronized frame dispatcher. Per-topic state lives in topics
 * and is created the first time a topic is named: members with their usernames in join order, the
 * kept messages and the open time. A socket must phx_join a topic before any other event there is
 * accepted; otherwise it gets an "unmatched topic" error. Answers are phx_reply frames that echo
 * the request's join_ref and ref, relayed messages carry null refs, sends to closed sockets are
 * skipped, and a close removes the socket from every topic.
 */
package chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the video library's live-chat service: a websocket on 127.0.0.1 (any path, e.g.
 * /socket/websocket; port: setting {@code fw.chatPort}, or any free port) speaking the Phoenix
 * channel protocol (frames [join_ref, ref, topic, event, payload]) as the library's Phoenix client
 * uses it. It answers the heartbeat; a socket joins a topic (live_stream:&lt;id&gt;) with its
 * username and leaves it; "new_msg" is relayed, with an id and its time in the topic (seconds since
 * the topic's first join), to every socket joined to the topic and kept for "replay", which
 * answers the topic's messages; "update_username" takes a name no other member of the topic has;
 * "connect" (the viewer entered the stream) is acknowledged.
 */
public final class ChatServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final class Topic {
        final Map<WebSocket, String> usernames = new LinkedHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
        final long opened = System.currentTimeMillis();
    }

    private final Map<String, Topic> topics = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private int nextId = 1;
    private WebSocketServer socket;

    /** Starts on the given port of 127.0.0.1 (0: any free port). */
    public ChatServer start(int port) throws InterruptedException {
        socket = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                closed(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                frame(conn, JsonParser.parseString(message).getAsJsonArray());
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                started.countDown();
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        socket.setReuseAddr(true);
        socket.setDaemon(true);
        socket.start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("chat server did not start");
        }
        return this;
    }

    /** The websocket address the library's setting fw.chatUrl takes. */
    public String url() {
        return "ws://127.0.0.1:" + socket.getPort() + "/socket/websocket";
    }

    public void stop() throws InterruptedException {
        socket.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        ChatServer server = new ChatServer().start(Integer.parseInt(System.getProperty("fw.chatPort", "8082")));
        System.out.println("chat server at " + server.url());
    }

    private synchronized void frame(WebSocket conn, JsonArray frame) {
        JsonElement joinRef = frame.get(0);
        JsonElement ref = frame.get(1);
        String topicName = frame.get(2).getAsString();
        String event = frame.get(3).getAsString();
        JsonObject payload = frame.get(4).isJsonObject() ? frame.get(4).getAsJsonObject() : new JsonObject();
        if (topicName.equals("phoenix") && event.equals("heartbeat")) {
            reply(conn, joinRef, ref, topicName, "ok", new JsonObject());
            return;
        }
        Topic topic = topics.computeIfAbsent(topicName, name -> new Topic());
        if (event.equals("phx_join")) {
            topic.usernames.put(conn, payload.has("username") ? payload.get("username").getAsString() : "");
            reply(conn, joinRef, ref, topicName, "ok", new JsonObject());
            return;
        }
        if (!topic.usernames.containsKey(conn)) {
            reply(conn, joinRef, ref, topicName, "error", reason("unmatched topic"));
            return;
        }
        switch (event) {
            case "phx_leave":
                topic.usernames.remove(conn);
                reply(conn, joinRef, ref, topicName, "ok", new JsonObject());
                break;
            case "new_msg": {
                JsonObject message = payload.deepCopy();
                message.addProperty("id", nextId++);
                message.addProperty("time", (System.currentTimeMillis() - topic.opened) / 1000);
                topic.messages.add(message);
                reply(conn, joinRef, ref, topicName, "ok", new JsonObject());
                for (WebSocket member : topic.usernames.keySet()) {
                    send(member, JsonNull.INSTANCE, JsonNull.INSTANCE, topicName, "new_msg", message);
                }
                break;
            }
            case "update_username": {
                String name = payload.has("username") ? payload.get("username").getAsString() : "";
                boolean taken = topic.usernames.entrySet().stream()
                        .anyMatch(member -> member.getKey() != conn && member.getValue().equals(name));
                if (name.trim().isEmpty() || taken) {
                    reply(conn, joinRef, ref, topicName, "error", reason(taken ? "username taken" : "username blank"));
                } else {
                    topic.usernames.put(conn, name);
                    reply(conn, joinRef, ref, topicName, "ok", new JsonObject());
                }
                break;
            }
            case "replay": {
                JsonObject response = new JsonObject();
                JsonArray messages = new JsonArray();
                topic.messages.forEach(messages::add);
                response.add("messages", messages);
                reply(conn, joinRef, ref, topicName, "ok", response);
                break;
            }
            case "connect":
                reply(conn, joinRef, ref, topicName, "ok", new JsonObject());
                break;
            default:
                reply(conn, joinRef, ref, topicName, "error", reason("unknown event " + event));
        }
    }

    private synchronized void closed(WebSocket conn) {
        topics.values().forEach(topic -> topic.usernames.remove(conn));
    }

    private static JsonObject reason(String reason) {
        JsonObject response = new JsonObject();
        response.addProperty("reason", reason);
        return response;
    }

    private static void reply(WebSocket conn, JsonElement joinRef, JsonElement ref, String topic, String status, JsonObject response) {
        JsonObject payload = new JsonObject();
        payload.addProperty("status", status);
        payload.add("response", response);
        send(conn, joinRef, ref, topic, "phx_reply", payload);
    }

    private static void send(WebSocket conn, JsonElement joinRef, JsonElement ref, String topic, String event, JsonObject payload) {
        if (!conn.isOpen()) {
            return;
        }
        JsonArray frame = new JsonArray();
        frame.add(joinRef);
        frame.add(ref);
        frame.add(topic);
        frame.add(event);
        frame.add(payload);
        conn.send(GSON.toJson(frame));
    }
}

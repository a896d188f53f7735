/*
 * Stand-in for the hosted realtime channel service that the app's Pusher client
 * (com.pusher:pusher-java-client) talks to. It speaks the part of the channel protocol (version 7,
 * JSON over a WebSocket) that the client uses: connection_established, subscribe and unsubscribe,
 * presence channels with signed authorisation, member added/removed, ping/pong, and events
 * triggered on a channel. Run: java -cp ... channels.ChannelServer PORT KEY SECRET
 */
package channels;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class ChannelServer extends WebSocketServer {

    private final String key;
    private final String secret;
    private final AtomicLong sockets = new AtomicLong(1);
    private final CountDownLatch started = new CountDownLatch(1);
    /** channel name -> subscribed sockets and the presence data each joined with (or "") */
    private final Map<String, Map<WebSocket, String>> channels = new ConcurrentHashMap<>();

    public ChannelServer(int port, String key, String secret) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.key = key;
        this.secret = secret;
        setReuseAddr(true);
    }

    /** Starts the server and waits until it listens. */
    public ChannelServer startAndWait() throws InterruptedException {
        start();
        started.await();
        return this;
    }

    /** The signature a backend returns from its auth endpoint: "key:hex(HMAC-SHA256)". */
    public static String sign(String key, String secret, String socketId, String channel, String channelData) {
        String toSign = socketId + ":" + channel + (channelData == null ? "" : ":" + channelData);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder(key).append(':');
            for (byte b : mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends an event to every socket subscribed to the channel; returns how many got it. */
    public int trigger(String channel, String event, String data) {
        Map<WebSocket, String> members = channels.getOrDefault(channel, Map.of());
        String message = message(event, channel, data);
        members.keySet().forEach(socket -> socket.send(message));
        return members.size();
    }

    public int subscriberCount(String channel) {
        return channels.getOrDefault(channel, Map.of()).size();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        if (!path.startsWith("/app/" + key)) {
            socket.send(error(4001, "App key not in use"));
            socket.close(4001, "App key not in use");
            return;
        }
        String socketId = sockets.getAndIncrement() + "." + System.nanoTime() % 1_000_000;
        socket.setAttachment(socketId);
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", socketId);
        data.addProperty("activity_timeout", 120);
        socket.send(message("pusher:connection_established", null, data.toString()));
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String event = message.get("event").getAsString();
        JsonObject data = message.has("data") && message.get("data").isJsonObject()
                ? message.getAsJsonObject("data") : new JsonObject();
        switch (event) {
            case "pusher:ping":
                socket.send(message("pusher:pong", null, "{}"));
                break;
            case "pusher:subscribe":
                subscribe(socket, data);
                break;
            case "pusher:unsubscribe":
                leave(socket, data.get("channel").getAsString());
                break;
            // Every other event is dropped, including client events (names starting with client-),
            // which the hosted service can relay to a channel's other subscribers when the app
            // allows them.
            default:
                break;
        }
    }

    private void subscribe(WebSocket socket, JsonObject data) {
        String channel = data.get("channel").getAsString();
        String channelData = data.has("channel_data") ? data.get("channel_data").getAsString() : null;
        boolean signed = channel.startsWith("private-") || channel.startsWith("presence-");
        if (signed) {
            String auth = data.has("auth") ? data.get("auth").getAsString() : "";
            String expected = sign(key, secret, socket.getAttachment(), channel,
                    channel.startsWith("presence-") ? channelData : null);
            if (!expected.equals(auth)) {
                socket.send(error(4009, "Invalid signature for " + channel));
                return;
            }
        }
        Map<WebSocket, String> members = channels.computeIfAbsent(channel, name -> new ConcurrentHashMap<>());
        String member = channel.startsWith("presence-") && channelData != null ? channelData : "";
        if (!member.isEmpty()) {
            // member_added goes out for every presence subscription, even when another socket
            // already joined with the same user_id, whereas the hosted service counts a user once
            // across connections and announces only the first.
            members.keySet().forEach(other -> other.send(message("pusher_internal:member_added", channel, member)));
        }
        members.put(socket, member);
        socket.send(message("pusher_internal:subscription_succeeded", channel,
                channel.startsWith("presence-") ? presence(members).toString() : "{}"));
    }

    private static JsonObject presence(Map<WebSocket, String> members) {
        JsonArray ids = new JsonArray();
        JsonObject hash = new JsonObject();
        for (String member : members.values()) {
            if (member.isEmpty()) continue;
            JsonObject memberData = JsonParser.parseString(member).getAsJsonObject();
            String userId = memberData.get("user_id").getAsString();
            ids.add(userId);
            // A user_id held by several sockets appears more than once in ids and raises count
            // each time, while the hosted service lists each user once.
            hash.add(userId, memberData.has("user_info") ? memberData.get("user_info") : new JsonObject());
        }
        JsonObject presence = new JsonObject();
        presence.add("ids", ids);
        presence.add("hash", hash);
        presence.addProperty("count", ids.size());
        JsonObject result = new JsonObject();
        result.add("presence", presence);
        return result;
    }

    private void leave(WebSocket socket, String channel) {
        Map<WebSocket, String> members = channels.get(channel);
        if (members == null) return;
        String member = members.remove(socket);
        // member_removed is sent as each socket leaves, not only when the last connection of that
        // user_id goes, as the hosted service does.
        if (member != null && !member.isEmpty()) {
            JsonObject removed = new JsonObject();
            removed.add("user_id", JsonParser.parseString(member).getAsJsonObject().get("user_id"));
            members.keySet().forEach(other ->
                    other.send(message("pusher_internal:member_removed", channel, removed.toString())));
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        Set<String> names = channels.keySet();
        names.forEach(channel -> leave(socket, channel));
    }

    @Override
    public void onError(WebSocket socket, Exception exception) {
        System.err.println("ChannelServer: " + exception);
    }

    private static String message(String event, String channel, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        if (channel != null) message.addProperty("channel", channel);
        message.addProperty("data", data);
        return message.toString();
    }

    private static String error(int code, String text) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("message", text);
        JsonObject message = new JsonObject();
        message.addProperty("event", "pusher:error");
        message.add("data", data);
        return message.toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6001;
        String key = args.length > 1 ? args[1] : "visitor-key";
        String secret = args.length > 2 ? args[2] : "visitor-secret";
        new ChannelServer(port, key, secret).startAndWait();
        System.out.println("ChannelServer listening on ws://127.0.0.1:" + port + "/app/" + key);
    }
}

/*
 * Stand-in for the media SDK's gateway, a server that commands the media servers of the calls and
 * can't be had here. It speaks Bayeux over HTTP long-polling, as the SDK's signalling does: a client
 * handshakes with the access token that the backend granted (its "ext" names the token, user,
 * device and tag), and the answer names the channels the token grants and tells the client, as a
 * /meta/subscribe notice in its "ext", that the gateway subscribed it to them; it publishes on them
 * (directly or through "/service/<channel>"), polls with /meta/connect for what the gateway has for
 * it, and disconnects. Each answer carries its request's id.
 * Each subscriber is told of clients joining and leaving its channels and of what others publish,
 * as {"event": "join" | "leave" | "message", "client": {id, userId, tag}, "body": ...} on the
 * channel. Clients of the other side (the inmate's) join in process through join / leave.
 * The backend stand-in serves it under /gateway (see backend.Backend).
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class MediaGateway {

    /** How long a /meta/connect waits for something to deliver. */
    private static final long POLL_MILLIS = 5000;

    /** A registered client: what it registered as, its channels and what waits for its next poll. */
    private static final class Client {
        final String id = UUID.randomUUID().toString();
        final String userId;
        final String tag;
        final Set<String> granted;
        final Set<String> channels = new LinkedHashSet<>();
        final List<JsonObject> queue = new ArrayList<>();

        Client(String userId, String tag, Set<String> granted) {
            this.userId = userId;
            this.tag = tag;
            this.granted = granted;
        }

        JsonObject info() {
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("userId", userId);
            info.addProperty("tag", tag);
            return info;
        }
    }

    /** The channels of each token the backend handed out. */
    private final Map<String, Set<String>> grants = new LinkedHashMap<>();
    private final Map<String, Client> clients = new LinkedHashMap<>();

    /** A token that grants the user the channels (names without the leading slash). */
    public synchronized String grant(String userId, String... channels) {
        String token = UUID.randomUUID().toString();
        grants.put(token, new LinkedHashSet<>(List.of(channels)));
        return token;
    }

    /** A client of the other side joins the channel in process; gives its client id. */
    public synchronized String join(String channel, String userId, String tag) {
        Client client = new Client(userId, tag, Set.of(channel));
        clients.put(client.id, client);
        subscribe(client, channel);
        return client.id;
    }

    /** The client leaves every channel and is gone. */
    public synchronized void leave(String clientId) {
        Client client = clients.remove(clientId);
        if (client == null) return;
        for (String channel : client.channels) tell(channel, client, event("leave", client));
        notifyAll();
    }

    /** The tags of the clients on the channel. */
    public synchronized List<String> clients(String channel) {
        List<String> tags = new ArrayList<>();
        for (Client client : clients.values()) if (client.channels.contains(channel)) tags.add(client.tag);
        return tags;
    }

    /** Answers a posted batch message by message; a /meta/connect waits for something to deliver. */
    public void serve(HttpExchange exchange) throws IOException {
        JsonArray answers = new JsonArray();
        try {
            JsonArray batch = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement element : batch) answer(element.getAsJsonObject(), answers);
        } catch (RuntimeException e) {
            answers.add(refusal("/meta/unknown", "400::" + e.getMessage()));
        }
        byte[] bytes = answers.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized void answer(JsonObject message, JsonArray answers) {
        JsonArray answered = new JsonArray();
        answerEach(message, answered);
        // The client matches each answer to its request by the request's id.
        for (JsonElement answer : answered) {
            if (message.has("id") && answer.getAsJsonObject().get("channel").getAsString().equals(message.get("channel").getAsString())) {
                answer.getAsJsonObject().add("id", message.get("id"));
            }
            answers.add(answer);
        }
    }

    private void answerEach(JsonObject message, JsonArray answers) {
        String channel = message.get("channel").getAsString();
        if (channel.equals("/meta/handshake")) {
            answers.add(handshake(message));
            return;
        }
        Client client = message.has("clientId") ? clients.get(message.get("clientId").getAsString()) : null;
        if (client == null) {
            answers.add(unknownClient(channel));
            return;
        }
        JsonObject answer = success(channel);
        switch (channel) {
            case "/meta/subscribe":
                for (JsonElement subscription : message.getAsJsonArray("subscription")) {
                    String name = subscription.getAsString().substring(1);
                    if (!client.granted.contains(name)) {
                        answer = refusal(channel, "403::Not granted");
                        answer.addProperty("subscription", subscription.getAsString());
                        break;
                    }
                    subscribe(client, name);
                }
                if (answer.get("successful").getAsBoolean()) answer.add("subscription", message.get("subscription"));
                break;
            case "/meta/connect":
                long until = System.currentTimeMillis() + POLL_MILLIS;
                while (client.queue.isEmpty() && clients.containsKey(client.id)) {
                    long left = until - System.currentTimeMillis();
                    if (left <= 0) break;
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                for (JsonObject delivered : client.queue) answers.add(delivered);
                client.queue.clear();
                if (!clients.containsKey(client.id)) answer = unknownClient(channel);
                break;
            case "/meta/disconnect":
                leave(client.id);
                break;
            default:
                // A request to "/service/<channel>" publishes on the channel, as a publish to it does.
                String name = channel.substring(channel.startsWith("/service/") ? "/service/".length() : 1);
                if (!client.channels.contains(name)) {
                    answer = refusal(channel, "403::Not subscribed");
                } else {
                    JsonObject published = event("message", client);
                    published.getAsJsonObject("data").addProperty("body", message.get("data").toString());
                    tell(name, client, published);
                }
        }
        answers.add(answer);
    }

    /** Registers a client for a granted token; the answer names the token's channels. */
    private JsonObject handshake(JsonObject message) {
        JsonObject ext = message.has("ext") ? message.getAsJsonObject("ext") : new JsonObject();
        Set<String> granted = ext.has("token") ? grants.get(ext.get("token").getAsString()) : null;
        if (granted == null) return refusal("/meta/handshake", "401::Unknown token");
        Client client = new Client(ext.get("userId").getAsString(), ext.has("tag") ? ext.get("tag").getAsString() : null, granted);
        clients.put(client.id, client);
        JsonObject answer = success("/meta/handshake");
        answer.addProperty("clientId", client.id);
        answer.addProperty("version", "1.0");
        JsonArray types = new JsonArray();
        types.add("long-polling");
        answer.add("supportedConnectionTypes", types);
        JsonObject advice = new JsonObject();
        advice.addProperty("reconnect", "retry");
        advice.addProperty("interval", 0);
        advice.addProperty("timeout", POLL_MILLIS);
        answer.add("advice", advice);
        JsonObject channels = new JsonObject();
        JsonArray names = new JsonArray();
        JsonArray subscriptions = new JsonArray();
        for (String name : granted) {
            names.add(name);
            subscriptions.add("/" + name);
            subscribe(client, name);
        }
        channels.add("channels", names);
        // The gateway subscribes the client to the granted channels and tells it so.
        JsonObject subscribed = success("/meta/subscribe");
        subscribed.add("subscription", subscriptions);
        JsonArray notices = new JsonArray();
        notices.add(subscribed);
        channels.add("messages", notices);
        answer.add("ext", channels);
        return answer;
    }

    /** The client joins the channel: the others there are told, and it is told of each of them. */
    private void subscribe(Client client, String channel) {
        if (!client.channels.add(channel)) return;
        for (Client other : clients.values()) {
            if (other != client && other.channels.contains(channel)) client.queue.add(delivery(channel, event("join", other)));
        }
        tell(channel, client, event("join", client));
    }

    /** Queues the event for every client on the channel but its sender. */
    private void tell(String channel, Client sender, JsonObject event) {
        for (Client other : clients.values()) {
            if (other != sender && other.channels.contains(channel)) other.queue.add(delivery(channel, event));
        }
        notifyAll();
    }

    private static JsonObject event(String kind, Client client) {
        JsonObject data = new JsonObject();
        data.addProperty("event", kind);
        data.add("client", client.info());
        JsonObject event = new JsonObject();
        event.add("data", data);
        return event;
    }

    private static JsonObject delivery(String channel, JsonObject event) {
        JsonObject message = event.deepCopy();
        message.addProperty("channel", "/" + channel);
        return message;
    }

    private static JsonObject success(String channel) {
        JsonObject answer = new JsonObject();
        answer.addProperty("channel", channel);
        answer.addProperty("successful", true);
        return answer;
    }

    /** A client the gateway doesn't know is advised to handshake again. */
    private static JsonObject unknownClient(String channel) {
        JsonObject answer = refusal(channel, "402::Unknown client");
        JsonObject advice = new JsonObject();
        advice.addProperty("reconnect", "handshake");
        answer.add("advice", advice);
        return answer;
    }

    private static JsonObject refusal(String channel, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("channel", channel);
        answer.addProperty("successful", false);
        answer.addProperty("error", error);
        return answer;
    }
}

/*
 * Stand-in for the bundled media SDK's client (not in either copy of the SDK in src/main/java): a
 * client of the media gateway. It registers, joins the channels the gateway subscribes it to and
 * leaves through the SDK's own signalling client (lanvozo.SignallingClient), so it is compiled with
 * the app (stubs/src/sdk). What the gateway tells of clients joining and leaving and of messages
 * reaches the channels on the main thread.
 */
package fm.lanvozo;

import android.os.Handler;
import android.os.Looper;

import lanvozo.ConnectionEvents;
import lanvozo.HandlerHolder;
import lanvozo.JsonUtil;
import lanvozo.SignallingClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Client {
    private final String gatewayUrl;
    private final String applicationId;
    private final String userId;
    private final String deviceId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private String tag;
    private boolean autoUnregister = true;
    private boolean registered;
    private SignallingClient session;

    public Client(String gatewayUrl, String applicationId, String userId, String deviceId, String region, String[] roles) {
        this.gatewayUrl = gatewayUrl;
        this.applicationId = applicationId;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public String getGatewayUrl() { return gatewayUrl; }

    public String getApplicationId() { return applicationId; }

    public String getUserId() { return userId; }

    public String getDeviceId() { return deviceId; }

    /** The role the other clients of a channel see ("visitor", "inmate"). */
    public void setTag(String tag) { this.tag = tag; }

    public String getTag() { return tag; }

    public void setAutoUnregister(boolean autoUnregister) { this.autoUnregister = autoUnregister; }

    public boolean isRegistered() { return registered; }

    /**
     * Registers with the token the backend gave and joins the channels it grants; resolves with
     * them, or rejects when the gateway refuses the token or can't be reached.
     */
    public Future<Channel[]> register(String token) {
        Future<Channel[]> result = new Future<>();
        SignallingClient joining = new SignallingClient(gatewayUrl, null);
        joining.setApplicationId(applicationId);
        session = joining;
        Map<String, String> registration = new LinkedHashMap<>();
        registration.put("token", token);
        registration.put("applicationId", applicationId);
        registration.put("userId", userId);
        registration.put("deviceId", deviceId);
        if (tag != null) registration.put("tag", tag);
        ConnectionEvents events = new ConnectionEvents();
        for (Map.Entry<String, String> entry : registration.entrySet()) {
            events.setExtensionValue(entry.getKey(), JsonUtil.serializeString(entry.getValue()), false);
        }
        // The connect's failure handler; the channels arrive as the gateway subscribes the client.
        events.setConnectHandler(failure -> main.post(() -> result.reject(failure.getException())));
        joining.addOnServerSubscribe(subscribed -> {
            String[] joined = subscribed.getSubscriptions();
            subscribed.setHandler(received -> main.post(() -> deliver(received.getChannel().substring(1), received.getJson())));
            main.post(() -> {
                for (String id : joined) channels.put(id.substring(1), new Channel(id.substring(1)));
                registered = true;
                result.resolve(channels.values().toArray(new Channel[0]));
            });
        });
        joining.connect(events);
        return result;
    }

    /** What the gateway tells a channel: a client joining or leaving, or a message. */
    private void deliver(String id, String data) {
        Channel channel = channels.get(id);
        if (channel == null || data == null) return;
        try {
            JSONObject event = new JSONObject(data);
            JSONObject client = event.getJSONObject("client");
            ClientInfo sender = new ClientInfo(client.getString("id"), client.optString("userId", null), client.optString("tag", null));
            switch (event.getString("event")) {
                case "join": channel.remoteClientJoined(sender); break;
                case "leave": channel.remoteClientLeft(sender); break;
                case "message": channel.messageReceived(sender, event.getString("body")); break;
                default: break;
            }
        } catch (JSONException e) {
            // Not an event of the gateway: nothing to tell.
        }
    }

    /** Leaves the channels and ends the session with the gateway. */
    public Future<Object> unregister() {
        SignallingClient leaving = session;
        session = null;
        registered = false;
        channels.clear();
        if (leaving == null) return Future.resolved(null);
        Future<Object> result = new Future<>();
        HandlerHolder done = new HandlerHolder();
        done.setHandler(left -> main.post(() -> {
            if (left.getException() == null) result.resolve(null);
            else result.reject(left.getException());
        }));
        leaving.disconnect(done);
        return result;
    }
}

/*
 * Stand-in for the media SDK's signalling client (lanvozo/SignallingClient, left out of the build):
 * a Bayeux session with the media gateway, over the SDK's own batch layer (Message, HttpRequest and
 * the RequestTransport that ServiceLocator hands out), long-polling with /meta/connect. Compiled
 * with the app, since those classes are the app's (see fm.lanvozo.Client).
 */
package lanvozo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GatewaySession {

    /** Told of each message the gateway delivers: its channel (without the leading slash) and data. */
    public interface Receiver {
        void receive(String channel, String data);
    }

    private static final int TIMEOUT_MILLIS = 15000;

    private final String url;
    private final RequestTransport transport = ServiceLocator.getInstance();
    private volatile String clientId;
    private final AtomicInteger sequence = new AtomicInteger();

    public GatewaySession(String url) {
        this.url = url;
    }

    private Message[] send(Message... messages) throws Exception {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setTimeout(TIMEOUT_MILLIS);
        for (Message message : messages) {
            if (clientId != null) message.setClientId(clientId);
            message.setId(Integer.toString(sequence.incrementAndGet()));
        }
        request.setMessages(messages);
        HttpResponse response = transport.send(request);
        if (response.getError() != null) throw response.getError();
        if (response.getChunks() == null) throw new Exception("The gateway gave no answer (" + response.getStatusCode() + ")");
        return response.getChunks();
    }

    private static void check(Message answer) throws Exception {
        if (!answer.isReadOnly()) throw new Exception(answer.getChannel() + " refused: " + answer.getKey());
    }

    /** Handshakes with the registration in "ext"; gives the channels that the gateway grants. */
    public String[] handshake(Map<String, String> registration) throws Exception {
        Message handshake = new Message("/meta/handshake");
        handshake.setVersion("1.0");
        handshake.setSupportedConnectionTypes(new ConnectionType[] { ConnectionType.LongPolling });
        for (Map.Entry<String, String> entry : registration.entrySet()) {
            handshake.setExtensionValue(entry.getKey(), JsonUtil.serializeString(entry.getValue()), false);
        }
        Message answer = send(handshake)[0];
        check(answer);
        clientId = answer.getClientId();
        return JsonUtil.parseStringArray(answer.getExtensionValue("channels"));
    }

    /** Subscribes to the channels; gives those the gateway subscribed. */
    public String[] subscribe(String[] channels) throws Exception {
        Message[] subscriptions = new Message[channels.length];
        for (int i = 0; i < channels.length; i++) {
            subscriptions[i] = new Message("/meta/subscribe");
            subscriptions[i].setSubscriptions(new String[] { "/" + channels[i] });
        }
        List<String> subscribed = new ArrayList<>();
        for (Message answer : send(subscriptions)) {
            if (answer.isReadOnly()) subscribed.add(answer.getSubscriptionString().substring(1));
        }
        return subscribed.toArray(new String[0]);
    }

    /**
     * Polls until the session ends (a refused or failed connect, or disconnect), handing each
     * delivered message to the receiver.
     */
    public void poll(Receiver receiver) {
        while (clientId != null) {
            Message connect = new Message("/meta/connect");
            connect.setConnectionType(ConnectionType.LongPolling);
            try {
                for (Message message : send(connect)) {
                    if (message.isConnect()) check(message);
                    else receiver.receive(message.getChannel().substring(1), message.getString());
                }
            } catch (Exception e) {
                clientId = null;
            }
        }
    }

    /** Leaves every channel and ends the session. */
    public void disconnect() throws Exception {
        if (clientId == null) return;
        try {
            check(send(new Message("/meta/disconnect"))[0]);
        } finally {
            clientId = null;
            transport.close();
        }
    }
}

package lanvozo;

/**
 * The server subscribed the client to channels; the handler set here receives their messages.
 */
public class ServerSubscribeArgs extends HolderBase {
    String[] subscriptions;
    private EventHandler<ChannelReceiveArgs> handler;

    public String[] getSubscriptions() {
        return subscriptions;
    }

    public EventHandler<ChannelReceiveArgs> getHandler() {
        return handler;
    }

    public void setHandler(EventHandler<ChannelReceiveArgs> value) {
        handler = value;
    }
}

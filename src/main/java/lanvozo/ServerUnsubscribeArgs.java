package lanvozo;

/**
 * The server ended the client's subscriptions to channels.
 */
class ServerUnsubscribeArgs extends HolderBase {
    String[] subscriptions;

    public String[] getSubscriptions() {
        return subscriptions;
    }
}

package lanvozo;

/**
 * The Bayeux channels of the signalling client's requests: its connect is the handshake, its poll
 * the long-polling connect, and a request to a channel of the server alone goes to "/service" and
 * the channel. The server tells the client of subscriptions it made or ended for it on the
 * subscribe and unsubscribe channels.
 */
class BayeuxChannel {
    public static String connect() {
        return "/meta/handshake";
    }

    public static String poll() {
        return "/meta/connect";
    }

    public static String disconnect() {
        return "/meta/disconnect";
    }

    public static String subscribe(String channel) {
        return StringUtil.concat("/service", channel);
    }

    public static String serverSubscribe() {
        return "/meta/subscribe";
    }

    public static String serverUnsubscribe() {
        return "/meta/unsubscribe";
    }
}

package lanvozo;

/**
 * The connection types a signalling message names (SignallingMessage's "connectionType"): a connection to
 * another client, or to the media server. As with MessageTypes, the first commit gives no wire
 * value for either: each is written under its own name.
 */
class ConnectionTypes {
    public static String peer() {
        return "peer";
    }

    public static String server() {
        return "server";
    }
}

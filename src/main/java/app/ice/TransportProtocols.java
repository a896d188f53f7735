/*
 * String tokens for the tcp and udp transport protocol names.
 */
package app.ice;

public abstract class TransportProtocols {
    public static String tcp() {
        return "tcp";
    }

    public static String udp() {
        return "udp";
    }
}

/*
 * Fixed string tokens naming the host and relay candidate types, plus a related-address accessor
 * for each type.
 */
package app.ice;

public abstract class CandidateTypes {
    public static String hostRelatedAddress() {
        return "";
    }

    public static String hostType() {
        return "host";
    }

    public static String relayRelatedAddress() {
        return "";
    }

    public static String relayType() {
        return "relay";
    }
}

/*
 * Parses and prints one SDP connection line as three space-separated fields, kept as strings with
 * no check of their contents.
 */
package media.sdp;

import lanvozo.StringUtil;

/**
 * The connection line, "c=nettype addrtype connection-address" (RFC 8866 5.7).
 */
public class ConnectionData {
    private String networkType;
    private String addressType;
    private String address;

    public ConnectionData(String networkType, String addressType, String address) {
        this.networkType = networkType;
        this.addressType = addressType;
        this.address = address;
    }

    public static ConnectionData parse(String line) {
        String[] parts = StringUtil.split(line.substring(2).trim(), new char[]{' '});
        // Exactly three parts are required; an address with a "/ttl" suffix still counts as one
        // part because it holds no space.
        if (parts.length != 3) {
            throw new RuntimeException(new Exception("SDP connection line must have a network type, an address type and an address."));
        }
        return new ConnectionData(parts[0], parts[1], parts[2]);
    }

    @Override
    public String toString() {
        return "c=" + networkType + " " + addressType + " " + address;
    }
}

/*
 * Protocol versions, each carrying a dotted version string.
 */
package auth.flow;

public enum ProtocolVersion {
    v0("0.0"),
    v1("1.0"),
    v2("2.0"),
    v3("3.0");

    private final String mVersion;

    ProtocolVersion(String version) {
        mVersion = version;
    }

    public static ProtocolVersion getProtocol(String version) {
        // Accepts only the bare digits "0" to "3", not the dotted form getVersion returns: "2"
        // gives v2, whose version is "2.0". Any other text throws, and a null string throws
        // NullPointerException.
        switch (version) {
            case "0":
                return v0;
            case "1":
                return v1;
            case "2":
                return v2;
            case "3":
                return v3;
            default:
                throw new IllegalArgumentException("invalid protocol");
        }
    }

    public String getVersion() {
        return mVersion;
    }
}

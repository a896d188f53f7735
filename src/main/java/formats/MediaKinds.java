package formats;

/**
 * The RTCP feedback types that RtpMapAttribute looks up (RFC 4585, RFC 5104).
 */
public abstract class MediaKinds {
    public static String getFirstKind() {
        return "ccm";
    }

    public static String getSecondKind() {
        return "nack";
    }

    public static String getThirdKind() {
        return "goog-remb";
    }

    public static String getFourthKind() {
        return "transport-cc";
    }
}

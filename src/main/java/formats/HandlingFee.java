package formats;

/**
 * The RTCP feedback parameters that RtpMapAttribute looks up: the codec control messages of
 * RFC 5104 (with "ccm") and the picture loss indication of RFC 4585 (with "nack").
 */
public abstract class HandlingFee {
    public static String getFirstFee() {
        return "fir";
    }

    public static String getSecondFee() {
        return "tmmbr";
    }

    public static String getThirdFee() {
        return "pli";
    }

    public static String getFourthFee() {
        return "tstr";
    }

    public static String getFifthFee() {
        return "vbcm";
    }
}

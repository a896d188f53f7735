package lanvozo;

/**
 * Object identifiers of the certificate signature algorithms (RFC 5758, RFC 8017). Each call
 * returns a new array.
 */
class SourceIdFactory {
    /** ecdsa-with-SHA256, for keys on P-256. */
    public static long[] getPrimaryIds() {
        return new long[] { 1L, 2L, 840L, 10045L, 4L, 3L, 2L };
    }

    /** ecdsa-with-SHA384, for keys on P-384. */
    public static long[] getSecondaryIds() {
        return new long[] { 1L, 2L, 840L, 10045L, 4L, 3L, 3L };
    }

    /** ecdsa-with-SHA512, for keys on P-521. */
    public static long[] getTertiaryIds() {
        return new long[] { 1L, 2L, 840L, 10045L, 4L, 3L, 4L };
    }

    /** sha1WithRSAEncryption. */
    public static long[] getSecondaryIdsForBytes() {
        return new long[] { 1L, 2L, 840L, 113549L, 1L, 1L, 5L };
    }

    /** sha256WithRSAEncryption. */
    public static long[] getTertiaryIdsForBytes() {
        return new long[] { 1L, 2L, 840L, 113549L, 1L, 1L, 11L };
    }
}

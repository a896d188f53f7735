/*
 * Each call returns a new array, so a caller may change it freely. Any other curve, null included,
 * throws a RuntimeException.
 */
package lanvozo;

/**
 * The named-curve object identifier of each elliptic curve (RFC 5480 2.1.1.1).
 */
class CurveIdentifiers {
    public static long[] getOid(EllipticCurve curve) {
        if (curve == EllipticCurve.P256) {
            // These arcs name secp256r1; the two below name secp384r1 and secp521r1.
            return new long[] { 1L, 2L, 840L, 10045L, 3L, 1L, 7L };
        } else if (curve == EllipticCurve.P384) {
            return new long[] { 1L, 3L, 132L, 0L, 34L };
        } else if (curve == EllipticCurve.P521) {
            return new long[] { 1L, 3L, 132L, 0L, 35L };
        }
        throw new RuntimeException(new Exception("Unsupported named curve."));
    }
}

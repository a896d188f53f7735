package lanvozo;

/**
 * The elliptic curve a named-curve object identifier stands for.
 */
class EcCurveUtil {
    /**
     * Returns null for an identifier of no supported curve.
     */
    public static EllipticCurve getCurve(long[] oid) {
        for (EllipticCurve curve : EllipticCurve.values()) {
            if (JsonLongArray.areEqual(CurveIdentifiers.getOid(curve), oid)) {
                return curve;
            }
        }
        return null;
    }
}

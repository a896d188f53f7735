/*
 * Maps the three supported named curves to their object identifier arcs and back. Each getter
 * returns a new array, so callers may change it freely. Lookup in either direction throws a
 * RuntimeException for anything else; getCurveByOid compares element by element, so a null or
 * differently sized array also throws.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

class NamedCurveOids {
	public static long[] getOid(EllipticCurve namedCurve) {
		if (ObjectUtil.areEqual(namedCurve, EllipticCurve.P256)) {
			return getP256Oid();
		}
		if (ObjectUtil.areEqual(namedCurve, EllipticCurve.P384)) {
			return getP384Oid();
		}
		if (ObjectUtil.areEqual(namedCurve, EllipticCurve.P521)) {
			return getP521Oid();
		}
		throw new RuntimeException(new Exception("Unsupported named curve."));
	}
	public static long[] getP256Oid() {
		return new long[]{ 1, 2, 840, 10045, 3, 1, 7 };
	}
	public static long[] getP384Oid() {
		return new long[]{ 1, 3, 132, 0, 34 };
	}
	public static long[] getP521Oid() {
		return new long[]{ 1, 3, 132, 0, 35 };
	}
	public static EllipticCurve getCurveByOid(long[] id) {
		if (java.util.Arrays.equals(id, getP256Oid())) {
			return EllipticCurve.P256;
		}
		if (java.util.Arrays.equals(id, getP384Oid())) {
			return EllipticCurve.P384;
		}
		if (java.util.Arrays.equals(id, getP521Oid())) {
			return EllipticCurve.P521;
		}
		throw new RuntimeException(new Exception("Unsupported named curve."));
	}
}

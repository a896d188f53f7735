/*
 * Each getter returns a new array of identifier arcs, so callers may alter it safely.
 */
package fm.lanvozo;

class OidConstants {

	public static long[] getEcPublicKeyOid() {
		return new long[]{1, 2, 840, 10045, 2, 1};
	}

	public static long[] getRsaEncryptionOid() {
		return new long[]{1, 2, 840, 113549, 1, 1, 1};
	}
}

/*
 * Returns ASN.1 object identifier arcs for EC public keys and RSA encryption, built fresh on each
 * call.
 */
package lanvozo;

class ObjectIds {
    public static long[] getEcPublicKeyOid() {
        return new long[] { 1L, 2L, 840L, 10045L, 2L, 1L };
    }

    public static long[] getRsaEncryptionOid() {
        return new long[] { 1L, 2L, 840L, 113549L, 1L, 1L, 1L };
    }
}

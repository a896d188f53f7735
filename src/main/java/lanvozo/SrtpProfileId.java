/*
 * Maps each SrtpProfile to its cipher suite number by comparing against the enum constants one
 * branch at a time.
 */
package lanvozo;

/**
 * The TLS cipher suite code of each SrtpProfile (RFC 5246, 5289, 5288).
 */
class SrtpProfileId {
    /**
     * Any other value, including null, gives -1.
     */
    public static int toId(SrtpProfile profile) {
        // As examples, 47 is 0x002F and 49171 is 0xC013 in hex.
        if (profile == SrtpProfile.RsaAes128Sha) {
            return 47;
        } else if (profile == SrtpProfile.EcdheRsaAes128Sha) {
            return 49171;
        } else if (profile == SrtpProfile.EcdheEcdsaAes128Sha) {
            return 49161;
        } else if (profile == SrtpProfile.RsaAes128GcmSha256) {
            return 156;
        } else if (profile == SrtpProfile.EcdheRsaAes128GcmSha256) {
            return 49199;
        } else if (profile == SrtpProfile.EcdheEcdsaAes128GcmSha256) {
            return 49195;
        } else if (profile == SrtpProfile.RsaAes128CbcSha256) {
            return 60;
        } else if (profile == SrtpProfile.EcdheRsaAes128CbcSha256) {
            return 49191;
        } else if (profile == SrtpProfile.EcdheEcdsaAes128CbcSha256) {
            return 49187;
        }
        // Null and any constant without a branch above end here, so callers must treat -1 as "no
        // code".
        return -1;
    }
}

package lanvozo;

/**
 * The cipher suites a DTLS client offers for the key exchange that the SRTP keys are exported from.
 */
public enum SrtpProfile {
    RsaAes128Sha,
    EcdheRsaAes128Sha,
    EcdheEcdsaAes128Sha,
    RsaAes128GcmSha256,
    EcdheRsaAes128GcmSha256,
    EcdheEcdsaAes128GcmSha256,
    RsaAes128CbcSha256,
    EcdheRsaAes128CbcSha256,
    EcdheEcdsaAes128CbcSha256
}

package lanvozo;

/**
 * The highest DTLS version a client offers.
 */
public enum DtlsVersion {
    Dtls10,
    Dtls12,
    Dtls13
}

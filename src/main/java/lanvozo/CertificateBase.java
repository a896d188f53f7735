package lanvozo;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;

/**
 * An X.509 certificate (RFC 5280) with the key it was made from or read with: a new one is
 * self-signed with its own key; a parsed one keeps its DER bytes and its public key. The
 * fingerprint is a hash of the DER bytes, as upper-case hex pairs joined by colons (RFC 8122 5),
 * handed to the subclass with its algorithm name.
 */
public abstract class CertificateBase<T extends CertificateBase<T, F>, F> {
    private static final long validityMillis = 30L * 24 * 60 * 60 * 1000;

    private SignatureKey key;
    private byte[] bytes;

    public SignatureKey getKey() {
        return key;
    }

    public byte[] getBytes() {
        return bytes;
    }

    protected abstract T newInstance();

    protected abstract F computeFingerprint(String algorithm, String fingerprint);

    /**
     * algorithm is a hash name as SDP writes it ("sha-1", "sha-256", ...).
     */
    public F getFingerprint(String algorithm) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm.toUpperCase()).digest(bytes);
            StringBuilder fingerprint = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                if (i > 0) {
                    fingerprint.append(':');
                }
                fingerprint.append(String.format("%02X", hash[i] & 0xFF));
            }
            return computeFingerprint(algorithm, fingerprint.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Makes a self-signed version 3 certificate for key, with a random serial number and a
     * validity of 30 days from a day ago, signed with the key's default signature algorithm.
     */
    protected static <T extends CertificateBase<T, F>, F> T initialize(SignatureKey key, T instance) {
        SourceInfo signatureAlgorithm = key.getParameters();
        Date now = new Date();
        long serialNumber = new SecureRandom().nextLong() & Long.MAX_VALUE;
        // Issuer and subject are one common name (2.5.4.3): the serial number in hex.
        ElementList name = new ElementList(new Asn1Element[] { new SortableValueSet(new Asn1Element[] {
            new ElementList(new Asn1Element[] { new JsonLongArray(new long[] { 2L, 5L, 4L, 3L }), new PrintableStringValue(Long.toHexString(serialNumber)) }) }) });
        ElementList tbs = new ElementList(new Asn1Element[] {
            GenericAsn1Value.fromContent(0, 0x80, true, false, new IntegerValue(2).getEncoded()),
            new IntegerValue(serialNumber),
            signatureAlgorithm.toElements(),
            name,
            new ElementList(new Asn1Element[] { new UtcTimeValue(new Date(now.getTime() - 24L * 60 * 60 * 1000)), new UtcTimeValue(new Date(now.getTime() + validityMillis)) }),
            name,
            key.getCertificate().toElement()
        });
        byte[] signature = key.sign(tbs.getEncoded(), signatureAlgorithm);
        CertificateBase<T, F> base = instance;
        base.key = key;
        base.bytes = new ElementList(new Asn1Element[] { tbs, signatureAlgorithm.toElements(), new BitStringValue(signature) }).getEncoded();
        return instance;
    }

    /**
     * Reads a DER certificate: its subject public key becomes the key (public only).
     */
    protected static <T extends CertificateBase<T, F>, F> T deserialize(byte[] value, T instance) throws IOException {
        ElementList certificate = ObjectUtil.castOrNull(Asn1Element.decode(value), ElementList.class);
        if (certificate == null || ArrayUtil2.length(certificate.getElements()) < 3) {
            throw new IOException("Certificate is not a sequence of three elements.");
        }
        ElementList tbs = ObjectUtil.castOrNull(certificate.getElements()[0], ElementList.class);
        // The version is an explicitly tagged [0] in front of the serial number when present.
        int first = tbs != null && ArrayUtil2.length(tbs.getElements()) > 0 && tbs.getElements()[0] instanceof GenericAsn1Value ? 1 : 0;
        if (tbs == null || ArrayUtil2.length(tbs.getElements()) < first + 6) {
            throw new IOException("Certificate has no subject public key.");
        }
        ProtocolPair publicKey = ProtocolPair.parse(tbs.getElements()[first + 5]);
        if (publicKey == null) {
            throw new IOException("Certificate has no subject public key.");
        }
        CertificateBase<T, F> base = instance;
        base.key = SignatureKey.fromCertificate(publicKey);
        base.bytes = value;
        return instance;
    }
}

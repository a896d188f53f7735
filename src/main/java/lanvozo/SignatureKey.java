/*
 * Abstract signing key with two entry points: create generates a new ECDSA or RSA key pair, and
 * fromCertificate rebuilds a public key from a certificate's key info by matching its object
 * identifier. Subclasses supply signing, verification, parameters and copying.
 */
package lanvozo;

import java.io.IOException;

public abstract class SignatureKey {
    protected SignatureKey() {
    }

    public abstract SignatureAlgorithm getAlgorithm();

    public abstract boolean supportsSigning();

    public abstract boolean supportsEncryption();

    /**
     * Any algorithm other than Ecdsa falls through to RSA default keys.
     */
    public static SignatureKey create(SignatureAlgorithm algorithm) {
        if (algorithm == SignatureAlgorithm.Ecdsa) {
            return EcdhCrypto.generateKeyPair();
        } else {
            return RsaKeyUtil.generateDefaultKeys();
        }
    }

    static SignatureKey fromCertificate(ProtocolPair certificate) {
        SignatureKey key = null;

        if (JsonLongArray.areEqual(certificate.getKey().getSourceIds(), ObjectIds.getRsaEncryptionOid())) {

            // A value that does not parse returns null instead of throwing.
            RsaKeys kvps = RsaKeys.parse(Asn1Element.decode(certificate.getValue()));

            if (kvps == null) {
                return key;
            }

            RsaCertificateKeys rsa = new RsaCertificateKeys();

            rsa.setModulus(kvps.getModulus());
            // The RSA exponent goes in through setSignature.
            rsa.setSignature(kvps.getExponent());

            key = rsa;

            return key;
        } else if (JsonLongArray.areEqual(certificate.getKey().getSourceIds(), ObjectIds.getEcPublicKeyOid())) {
            EcdsaKey ecdsa = null;

            // The point comes from the certificate value and the curve from the decoded key bytes;
            // if either is missing the result is null.
            EcPoint point = EcPoint.parseAttribute(new TextPayload(certificate.getValue()));

            if (point == null) {
                return ecdsa;
            }

            EllipticCurve curve = null;

            RtpStreamDescriptor descriptor = RtpStreamDescriptor.parse(Asn1Element.decode(certificate.getKey().getBytes()));

            if (descriptor != null && descriptor.getSsrcs() != null) {
                curve = EcCurveUtil.getCurve(descriptor.getSsrcs());
                ecdsa = new EcdsaKey();
                ecdsa.setCurve(curve);
                ecdsa.setPublicKey(point.getBytes());
            }

            return ecdsa;
        } else {
            // Unmatched identifiers throw rather than returning null.
            throw new RuntimeException(new Exception("Public key algorithm is not supported."));
        }
    }

    abstract byte[] sign(byte[] digest, SourceInfo pssParameters);

    abstract boolean verify(byte[] digest, byte[] signature, SourceInfo pssParameters) throws IOException;

    abstract ProtocolPair getCertificate();

    abstract SourceInfo getParameters();

    abstract SignatureKey copy();
}

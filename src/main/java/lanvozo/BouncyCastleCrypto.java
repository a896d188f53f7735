/*
 * Each call rebuilds the BouncyCastle parameters from the EcdsaKey's curve and bytes, so the key
 * object holds no library state between calls. getDomain and createDigest make the same three-way
 * choice of curve, so the domain and the hash always agree for one key. generateKeyPair fills a
 * key that sign and verify then read back. Signing draws its nonce deterministically through an
 * HMAC-based k (RFC 6979), so the same data and key give the same signature.
 */
package lanvozo;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.DSADigestSigner;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.HMacDSAKCalculator;
import org.bouncycastle.util.BigIntegers;

/**
 * ECDSA on BouncyCastle: key pairs on the named curves, DER-encoded signatures with the curve's
 * hash (SHA-256 for P-256, SHA-384 for P-384, SHA-512 for P-521). A public key is stored as the
 * point's x and y, a private key as the scalar, each big-endian.
 */
class BouncyCastleCrypto {
    static ECDomainParameters getDomain(EllipticCurve curve) {
        // Any curve that is neither P384 nor P521, null included, falls to P-256, because the
        // comparisons use == and never throw.
        String name = curve == EllipticCurve.P384 ? "P-384" : curve == EllipticCurve.P521 ? "P-521" : "P-256";
        return new ECDomainParameters(ECNamedCurveTable.getByName(name));
    }

    private static Digest createDigest(EllipticCurve curve) {
        return curve == EllipticCurve.P384 ? new SHA384Digest() : curve == EllipticCurve.P521 ? new SHA512Digest() : new SHA256Digest();
    }

    static ECPrivateKeyParameters toPrivateKeyParameters(EcdsaKey key) {
        // Signum 1 makes the stored big-endian bytes read as a positive scalar even when the top
        // bit of the first byte is set.
        return new ECPrivateKeyParameters(new BigInteger(1, key.getPrivateKey()), getDomain(key.getCurve()));
    }

    public static EcdsaKey generateKeyPair(EllipticCurve curve) {
        ECDomainParameters domain = getDomain(curve);
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // The uncompressed encoding is 0x04 followed by x and y at the field's byte length, for
        // example 1 + 32 + 32 = 65 bytes on P-256.
        byte[] point = ((ECPublicKeyParameters)pair.getPublic()).getQ().getEncoded(false);

        EcdsaKey key = new EcdsaKey();
        key.setCurve(curve);
        // The scalar is left-padded to the byte length of the group order, for example 32 bytes
        // for P-256 and 66 for P-521, so a scalar with leading zero bytes still stores at a fixed
        // length.
        key.setPrivateKey(BigIntegers.asUnsignedByteArray(BigIntegers.getUnsignedByteLength(domain.getN()), ((ECPrivateKeyParameters)pair.getPrivate()).getD()));
        // The encoded point starts with 0x04 (uncompressed), which EcPoint adds back.
        key.setPublicKey(ByteUtil.copyOfRange(point, 1, point.length - 1));
        return key;
    }

    public static byte[] sign(byte[] data, EcdsaKey key) {
        Digest digest = createDigest(key.getCurve());
        // The k calculator gets its own digest instance, apart from the message digest, because a
        // Digest keeps running state that two users must not share.
        DSADigestSigner signer = new DSADigestSigner(new ECDSASigner(new HMacDSAKCalculator(createDigest(key.getCurve()))), digest);
        signer.init(true, toPrivateKeyParameters(key));
        signer.update(data, 0, data.length);
        return signer.generateSignature();
    }

    /**
     * A malformed public key or signature reads as a signature that does not match.
     */
    public static boolean verify(byte[] data, byte[] signature, EcdsaKey key) {
        try {
            ECDomainParameters domain = getDomain(key.getCurve());
            // Verification needs no nonce, so a plain ECDSASigner is enough here.
            DSADigestSigner signer = new DSADigestSigner(new ECDSASigner(), createDigest(key.getCurve()));
            // decodePoint throws a RuntimeException for a point that is off the curve or has the
            // wrong length; the catch below turns that into false.
            signer.init(false, new ECPublicKeyParameters(domain.getCurve().decodePoint(new EcPoint(key.getPublicKey()).encode()), domain));
            signer.update(data, 0, data.length);
            return signer.verifySignature(signature);
        } catch (RuntimeException e) {
            return false;
        }
    }
}

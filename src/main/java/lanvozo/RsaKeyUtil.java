/*
 * Generates RSA key pairs with java.security and stores their components as byte arrays in
 * RsaCertificateKeys, with BigInteger's sign byte removed. It also rebuilds private and public
 * keys from those arrays and signs or verifies with SHA-1 or SHA-256. stripSignPadding and
 * withSignPadding convert between the two byte forms, and the field mapping in generateKeys and
 * toPrivateKey must stay in step. Failures come back as null, an empty array or false, except in
 * toPrivateKey and toPublicKey, which throw.
 */
package lanvozo;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class RsaKeyUtil {

    /**
     * Key size in bits used by generateDefaultKeys.
     */
    private static int defaultKeySize = 2048;
    
    /**
     * Prepends a zero byte unless the value is non-empty and its sign bit is clear,
     * so that BigInteger reads it as a positive number.
     */
    private static byte[] withSignPadding(byte[] value) {
        // Example: a value starting 0x7F is kept, while one starting 0x80 becomes 0x00 0x80 ...,
        // which BigInteger would otherwise read as negative. An empty array becomes the single
        // byte 0x00, which is zero.
        if (value.length > 0 && (value[0] & 0x80) == 0) {
            return value;
        }
        byte[] padded = new byte[value.length + 1];
        padded[0] = 0x00;
        ByteUtil.copyRange(value, 0, padded, 1, value.length);
        return padded;
    }

    public static RsaCertificateKeys generateDefaultKeys() { return generateKeys(defaultKeySize); }
    /**
     * Any failure, such as an unsupported key size, is logged and returns null.
     */
    public static RsaCertificateKeys generateKeys(int keySize) {
        try {
            // generate keys
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(keySize);
            KeyPair keyPair = keyGen.genKeyPair();
            PrivateKey priv = keyPair.getPrivate();
            PublicKey pub = keyPair.getPublic();

            KeyFactory factory = KeyFactory.getInstance("RSA");
            // getKeySpec exposes the numeric components; the private spec is the CRT form, which
            // carries the primes, the prime exponents and the coefficient.
            RSAPublicKeySpec pub2 = factory.getKeySpec(pub, RSAPublicKeySpec.class);
            RSAPrivateCrtKeySpec priv2 = factory.getKeySpec(priv, RSAPrivateCrtKeySpec.class);

            RsaCertificateKeys result = new RsaCertificateKeys();
            // A 2048-bit modulus has its top bit set, so toByteArray yields 257 bytes with a
            // leading zero; the odd length lets stripSignPadding drop that byte.
            result.setModulus(stripSignPadding(pub2.getModulus().toByteArray()));
            result.setSignature(stripSignPadding(pub2.getPublicExponent().toByteArray())); // signature field holds the public exponent
            result.setCertificate(stripSignPadding(priv2.getPrivateExponent().toByteArray())); // certificate field holds the private exponent

            // The remaining CRT parts go into PrivateExponent (prime P), PublicExponent (prime Q),
            // MacKey and MacSalt (prime exponents P and Q) and SessionKey (coefficient).
            // toPrivateKey reads them back in the same positions.
            result.setPrivateExponent(stripSignPadding(priv2.getPrimeP().toByteArray()));
            result.setPublicExponent(stripSignPadding(priv2.getPrimeQ().toByteArray()));
            result.setMacKey(stripSignPadding(priv2.getPrimeExponentP().toByteArray()));
            result.setMacSalt(stripSignPadding(priv2.getPrimeExponentQ().toByteArray()));
            result.setSessionKey(stripSignPadding(priv2.getCrtCoefficient().toByteArray()));

            return result;
        } catch (Exception e) {
            Log.error("Could not generate RSA key.", e);

            return null;
        }
    }

    public static PrivateKey toPrivateKey(RsaCertificateKeys keys) throws java.security.NoSuchAlgorithmException, java.security.spec.InvalidKeySpecException {
        // Every component is padded again so that BigInteger reads it as positive; a value whose
        // top bit is set would otherwise turn negative.
        RSAPrivateCrtKeySpec keySpec = new RSAPrivateCrtKeySpec(
            new BigInteger(withSignPadding(keys.getModulus())), 
            new BigInteger(withSignPadding(keys.getSignature())), // signature field holds the public exponent
            new BigInteger(withSignPadding(keys.getCertificate2())), // certificate field holds the private exponent
            new BigInteger(withSignPadding(keys.getPrivateExponent())),         // prime P
            new BigInteger(withSignPadding(keys.getPublicExponent())),          // prime Q
            new BigInteger(withSignPadding(keys.getMacKey())),                  // prime exponent P
            new BigInteger(withSignPadding(keys.getMacSalt())),                 // prime exponent Q
            new BigInteger(withSignPadding(keys.getSessionKey())));             // CRT coefficient

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        // Checked exceptions propagate to the caller; the sign methods catch them.
        return keyFactory.generatePrivate(keySpec);
    }

    public static PublicKey toPublicKey(RsaCertificateKeys keys) throws java.security.NoSuchAlgorithmException, java.security.spec.InvalidKeySpecException {
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(
            new BigInteger(withSignPadding(keys.getModulus())), 
            new BigInteger(withSignPadding(keys.getSignature()))); // signature field holds the public exponent

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Drops the leading zero byte of an odd-length value.
     */
    private static byte[] stripSignPadding(byte[] value) {
        // Only odd-length arrays that start with 0x00 change. A public exponent such as 65537
        // encodes as the 3 bytes 01 00 01, which is odd in length but starts with a nonzero byte,
        // so it is kept. For even lengths evaluation stops at the length test, so an empty array
        // is returned without being read.
        return value.length % 2 == 1 && value[0] == 0x00 ? ByteUtil.copyOfRange(value, 1, value.length - 1) : value;
    }

    public static byte[] signSha1(byte[] message, RsaCertificateKeys keys) {
        try {
            PrivateKey privateKey = toPrivateKey(keys);

            // sign the message
            Signature rsa = Signature.getInstance("SHA1withRSA");
            rsa.initSign(privateKey);
            rsa.update(message);
            return rsa.sign();
        } catch (Exception e) {
            // Any failure, including keys that cannot be rebuilt, yields an empty signature
            // instead of an exception.
            return new byte[]{};
        }
    }

    public static byte[] signSha256(byte[] message, RsaCertificateKeys keys) {
        try {
            PrivateKey privateKey = toPrivateKey(keys);

            // sign the message
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(privateKey);
            rsa.update(message);
            return rsa.sign();
        } catch (Exception e) {
            return new byte[]{};
        }
    }

    public static boolean verifySha1(byte[] message, byte[] signature, RsaCertificateKeys keys) {
        try {
            PublicKey publicKey = toPublicKey(keys);

            // verify the message
            Signature rsa = Signature.getInstance("SHA1withRSA");
            rsa.initVerify(publicKey);
            rsa.update(message);
            // verify returns false for a mismatched signature; exceptions such as those from
            // malformed keys also give false below.
            return rsa.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean verifySha256(byte[] message, byte[] signature, RsaCertificateKeys keys) {
        try {
            PublicKey publicKey = toPublicKey(keys);

            // verify the message
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initVerify(publicKey);
            rsa.update(message);
            return rsa.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }
}

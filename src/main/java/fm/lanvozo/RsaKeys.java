/*
 * Generates RSA key pairs and converts them to and from RsaKey, which holds the eight CRT
 * components as unsigned big-endian byte arrays. generateKeys strips BigInteger's sign byte on the
 * way out, and toPrivateKey and toPublicKey restore a zero prefix on the way back in, so that
 * BigInteger reads the values as positive. The sign and verify helpers build a JCA key from an
 * RsaKey on every call and turn any failure into an empty signature or false.
 */
package fm.lanvozo;

import lanvozo.ByteUtil;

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

public class RsaKeys {
    /**
     * This default modulus size in bits is used by generateDefaultKeys.
     */
    private static int keySize = 2048;

    // prepends a zero byte so that BigInteger reads the value as positive
    private static byte[] toPositiveBytes(byte[] array) {
        // BigInteger reads bytes as two's complement. For example, {0x80, 0x01} alone would give
        // -32767, while the zero-prefixed {0x00, 0x80, 0x01} gives 32769. An empty array also
        // takes the prefix path and becomes a single zero byte.
        if (array.length > 0 && (array[0] & 0x80) == 0) {
            return array;
        }
        byte[] outputArray = new byte[array.length + 1];
        outputArray[0] = (byte)(0);
        ByteUtil.copyRange(array, 0, outputArray, 1, array.length);
        return outputArray;
    }

    public static RsaKey generateDefaultKeys() {
        return RsaKeys.generateKeys(RsaKeys.keySize);
    }

    public static RsaKey generateKeys(int keySize) {
        try {
            // generate key pair
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(keySize);
            KeyPair keyPair = generator.genKeyPair();
            // get private and public keys
            PrivateKey privateKey = keyPair.getPrivate();
            PublicKey publicKey = keyPair.getPublic();
            // get keys
            KeyFactory factory = KeyFactory.getInstance("RSA");
            // Asking for the CRT spec, rather than the plain private spec, exposes the primes,
            // prime exponents and coefficient that RsaKey stores.
            RSAPublicKeySpec publicKeySpec = factory.getKeySpec(publicKey, RSAPublicKeySpec.class);
            RSAPrivateCrtKeySpec privateKeySpec = factory.getKeySpec(privateKey, RSAPrivateCrtKeySpec.class);
            // init result
            RsaKey result = new RsaKey();
            // toByteArray adds a leading zero byte when the top bit is set, as it is for a
            // full-size modulus. For a 2048-bit modulus, that gives 257 bytes.
            result.setModulus(RsaKeys.trimSignByte(publicKeySpec.getModulus().toByteArray()));
            result.setPublicExponent(RsaKeys.trimSignByte(publicKeySpec.getPublicExponent().toByteArray()));
            result.setPrivateExponent(RsaKeys.trimSignByte(privateKeySpec.getPrivateExponent().toByteArray()));
            result.setPrimeP(RsaKeys.trimSignByte(privateKeySpec.getPrimeP().toByteArray()));
            result.setPrimeQ(RsaKeys.trimSignByte(privateKeySpec.getPrimeQ().toByteArray()));
            result.setPrimeExponentP(RsaKeys.trimSignByte(privateKeySpec.getPrimeExponentP().toByteArray()));
            result.setPrimeExponentQ(RsaKeys.trimSignByte(privateKeySpec.getPrimeExponentQ().toByteArray()));
            result.setCrtCoefficient(RsaKeys.trimSignByte(privateKeySpec.getCrtCoefficient().toByteArray()));
            return result;
        } catch (Exception e) {
            // Any failure, such as an unsupported key size, is logged as fatal and the method
            // returns null instead of throwing.
            Log2.fatal("Could not generate RSA key.", e);
        }
        return null;
    }

    public static PrivateKey toPrivateKey(final RsaKey key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        RSAPrivateCrtKeySpec keySpec = new RSAPrivateCrtKeySpec(
            new BigInteger(RsaKeys.toPositiveBytes(key.getModulus())),
            new BigInteger(RsaKeys.toPositiveBytes(key.getPublicExponent())),
            new BigInteger(RsaKeys.toPositiveBytes(key.getPrivateExponent())),
            new BigInteger(RsaKeys.toPositiveBytes(key.getPrimeP())),
            new BigInteger(RsaKeys.toPositiveBytes(key.getPrimeQ())),
            new BigInteger(RsaKeys.toPositiveBytes(key.getPrimeExponentP())),
            new BigInteger(RsaKeys.toPositiveBytes(key.getPrimeExponentQ())),
            new BigInteger(RsaKeys.toPositiveBytes(key.getCrtCoefficient())));
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return factory.generatePrivate(keySpec);
    }

    public static PublicKey toPublicKey(final RsaKey key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(RsaKeys.toPositiveBytes(key.getModulus())), new BigInteger(RsaKeys.toPositiveBytes(key.getPublicExponent())));
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return factory.generatePublic(keySpec);
    }

    private static byte[] trimSignByte(byte[] bytes) {
        // Only arrays of odd length that start with a zero byte are rewritten by copying from
        // index 1. An array of even length is returned unchanged even when its first byte is zero.
        if (bytes.length % 2 == 1 && bytes[0] == 0) {
            return ByteUtil.copyOfRange(bytes, 1, bytes.length - 1);
        }
        return bytes;
    }

    /**
     * Returns an empty array instead of throwing if the key cannot be built or signing fails, so
     * callers must check for length zero.
     */
    public static byte[] signSha1(byte[] bytes, RsaKey key) {
        try {
            PrivateKey privateKey = RsaKeys.toPrivateKey(key);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(bytes);
            return signature.sign();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] signSha256(byte[] bytes, RsaKey key) {
        try {
            PrivateKey privateKey = RsaKeys.toPrivateKey(key);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(bytes);
            return signature.sign();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Returns false both for a signature that does not match and for any error while building the
     * key or verifying, so the two cases cannot be told apart.
     */
    public static boolean verifySha1(byte[] bytes, byte[] signedBytes, RsaKey key) {
        try {
            PublicKey publicKey = RsaKeys.toPublicKey(key);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(bytes);
            return signature.verify(signedBytes);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean verifySha256(byte[] bytes, byte[] signedBytes, RsaKey key) {
        try {
            PublicKey publicKey = RsaKeys.toPublicKey(key);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(bytes);
            return signature.verify(signedBytes);
        } catch (Exception e) {
            return false;
        }
    }
}

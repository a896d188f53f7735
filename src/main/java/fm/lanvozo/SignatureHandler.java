/*
 * Defines the signing and verification operations a key type must supply, and builds handlers
 * either freshly for an algorithm or from an encoded public key. fromPublicKeyInfo picks RSA or
 * elliptic-curve parsing by the algorithm OID.
 */
package fm.lanvozo;

import java.io.IOException;

public abstract class SignatureHandler
{
    protected SignatureHandler()
    {
    }

    abstract boolean verify(byte[] message, byte[] signature, HashAlgorithm hashAlgorithm) throws IOException;

    abstract byte[] sign(byte[] message, HashAlgorithm hashAlgorithm);

    abstract PublicKeyInfo getPublicKeyInfo();

    abstract SignatureHandler toPublicKey();

    public abstract KeyAlgorithm getAlgorithm();

    abstract HashAlgorithm getHashAlgorithm();
    
    public abstract boolean isPrivate();
    
    public abstract boolean isPublic();

    /**
     * Only Ecdsa selects elliptic-curve keys; every other value, including null, generates RSA
     * keys.
     */
    public static SignatureHandler createForAlgorithm(KeyAlgorithm algorithm)
    {
        if (algorithm == KeyAlgorithm.Ecdsa)
        {
            return EcdsaKeys.generateDefaultKeys();
        }
        else
        {
            return RsaKeys.generateDefaultKeys();
        }
    }

    static SignatureHandler fromPublicKeyInfo(PublicKeyInfo subjectPublicKeyInfo)
    {
        SignatureHandler result = null;

        // For RSA the key bytes are parsed as an ASN.1 sequence of two byte arrays, taken as
        // modulus then public exponent; a null pair gives null.
        if (ValueComparer.areEqual(subjectPublicKeyInfo.getAlgorithmIdentifier().getAlgorithmOid(), OidConstants.getRsaEncryptionOid()))
        {
            ByteArrayPair keyElements = ByteArrayPair.fromSequence(Asn1Object.parse(subjectPublicKeyInfo.getPublicKeyBytes()));
            if (keyElements == null)
            {
                return null;
            }
            RsaKey keyHandler = new RsaKey();
            keyHandler.setModulus(keyElements.getFirst());
            keyHandler.setPublicExponent(keyElements.getSecond());
            result = keyHandler;
        }
        else if (ValueComparer.areEqual(subjectPublicKeyInfo.getAlgorithmIdentifier().getAlgorithmOid(), OidConstants.getEcPublicKeyOid()))
        {
            // For EC the key bytes must read as a bit string and the algorithm parameters must
            // name a curve with an OID; either failure returns null rather than throwing.
            Asn1BitString bitString = Asn1BitString.read(new Asn1Reader(subjectPublicKeyInfo.getPublicKeyBytes()));
            if (bitString == null)
            {
                return null;
            }

            Asn1Object algorithmParameters = Asn1Object.parse(subjectPublicKeyInfo.getAlgorithmIdentifier().getParameterBytes());
            EcNamedCurve namedCurve = EcNamedCurve.fromAsn1(algorithmParameters);
            if (namedCurve == null  || namedCurve.getCurveOid() == null)
            {
                return null;
            }

            EcKey ecKey = new EcKey();
            ecKey.setCurve(EllipticCurves.fromOid(namedCurve.getCurveOid()));
            ecKey.setPublicKey(bitString.getBytes());
            result = ecKey;
        }
        else
        {
            // Any other OID throws, so callers get null for malformed RSA or EC data but an
            // exception for an unsupported algorithm.
            throw new RuntimeException(new Exception("Public key algorithm is not supported."));
        }

        return result;
    }
}

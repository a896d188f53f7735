/*
 * Holds an ECDSA key as a curve plus raw public and private key bytes, and hands signing and
 * verification to EcdhCrypto. Each of P256, P384 and P521 is tied to one SourceInfo parameter set;
 * sign and verify accept only the set paired with the key's curve and throw for any other. A key
 * verifies once it has public bytes and signs only when it also has private bytes. The certificate
 * pair names the curve by its OID and carries the public key as an encoded EC point.
 */
package lanvozo;

import java.io.IOException;

public class EcdsaKey extends SignatureKey
{

    /** 
     Gets the curve.
    */
    private EllipticCurve curve;

    /**
     * Null leaves supportsSigning false even when the public key is set.
     */
    private byte[] privateKey;

    private byte[] publicKey;

    @Override
    SourceInfo getParameters()
    {
        // Maps the curve to its parameter set, e.g. P384 gives createSecondary(); a null or other
        // curve throws.
        if (ObjectUtil.areEqual(getCurve(), EllipticCurve.P256))
        {
            return SourceInfo.createPrimary();
        }
        else if (ObjectUtil.areEqual(getCurve(), EllipticCurve.P384))
        {
            return SourceInfo.createSecondary();
        }
        else if (ObjectUtil.areEqual(getCurve(), EllipticCurve.P521))
        {
            return SourceInfo.createTertiary();
        }
        throw new RuntimeException(new Exception("Unsupported named curve."));  
    }

    @Override
    public SignatureAlgorithm getAlgorithm()
    {
        return SignatureAlgorithm.Ecdsa;
    }

    @Override
    public boolean supportsSigning()
    {
        return supportsEncryption() && getPrivateKey() != null;
    }

    @Override
    public boolean supportsEncryption()
    {
        return getPublicKey() != null;
    }

    @Override
    SignatureKey copy()
    {
        // Generates a new key pair on the same curve rather than duplicating these key bytes.
        return EcdhCrypto.generateKeyPairWithCurve(getCurve());
    }

    @Override
    byte[] sign(byte[] bytes, SourceInfo parameters)
    {
        // && binds tighter than ||, so each line is one curve-and-parameters pair; a P256 key
        // given the secondary set falls through and throws.
        if (ObjectUtil.areEqual(getCurve(), EllipticCurve.P256) && SourceInfo.sourceIdsEqual(parameters, SourceInfo.createPrimary()) ||
        ObjectUtil.areEqual(getCurve(), EllipticCurve.P384) && SourceInfo.sourceIdsEqual(parameters, SourceInfo.createSecondary()) ||
        ObjectUtil.areEqual(getCurve(), EllipticCurve.P521) && SourceInfo.sourceIdsEqual(parameters, SourceInfo.createTertiary()))
        {
            return EcdhCrypto.sign(bytes, this);
        }
        else
        {
            throw new RuntimeException(new Exception("Unsupported signature algorithm."));  
        }
    }

    @Override
    ProtocolPair getCertificate()
    {
        ProtocolPair cert = new ProtocolPair();
        cert.setKey(SourceInfo.forMediaSpec(new RtpStreamDescriptor(CurveIdentifiers.getOid(getCurve()))));
        // The public key is encoded as an EC point.
        cert.setValue(new EcPoint(getPublicKey()).encode());
        return cert;
    }

    @Override
    boolean verify(byte[] bytes, byte[] signature, SourceInfo parameters)
      throws IOException
    {
        if (ObjectUtil.areEqual(getCurve(), EllipticCurve.P256) && SourceInfo.sourceIdsEqual(parameters, SourceInfo.createPrimary()) ||
        ObjectUtil.areEqual(getCurve(), EllipticCurve.P384) && SourceInfo.sourceIdsEqual(parameters, SourceInfo.createSecondary()) ||
        ObjectUtil.areEqual(getCurve(), EllipticCurve.P521) && SourceInfo.sourceIdsEqual(parameters, SourceInfo.createTertiary()))
        {
            return EcdhCrypto.verify(bytes, signature, this);
        }
        else
        {
            throw new RuntimeException(new Exception("Unsupported signature algorithm."));  
        }
    }

    public EcdsaKey()
    {

    }
    public EllipticCurve getCurve()
    {
        return curve;
    }

    public byte[] getPrivateKey()
    {
        return privateKey;
    }

    public byte[] getPublicKey()
    {
        return publicKey;
    }

    public void setCurve(EllipticCurve value)
    {
        curve = value;
    }

    public void setPrivateKey(byte[] value)
    {
        privateKey = value;
    }

    public void setPublicKey(byte[] value)
    {
        publicKey = value;
    }
}

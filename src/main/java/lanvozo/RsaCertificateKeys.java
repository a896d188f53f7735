/*
 * Holds RSA key material as raw byte arrays and reports capability from which fields are set:
 * supportsEncryption needs the modulus and signature, and supportsSigning needs those plus every
 * other field. Signing and verification delegate to RsaKeyUtil, picking signSha1/verifySha1 or
 * signSha256/verifySha256 by comparing the given SourceInfo with the secondary and tertiary ids.
 * getParameters returns the secondary id, which sign maps to signSha1. getCertificate encodes the
 * modulus and signature through RsaKeys into an ASN.1 value keyed by the primary id.
 */
package lanvozo;

public class RsaCertificateKeys extends SignatureKey
{
    private byte[] signature;

    private byte[] sessionKey;
    private byte[] macKey;
    private byte[] macSalt;
    private byte[] modulus;
    private byte[] privateExponent;
    private byte[] publicExponent;
    private byte[] certificate;

    public byte[] getSessionKey()
    {
        return sessionKey;
    }

    public byte[] getMacKey()
    {
        return macKey;
    }

    public byte[] getMacSalt()
    {
        return macSalt;
    }

    public byte[] getModulus()
    {
        return modulus;
    }

    public byte[] getPrivateExponent()
    {
        return privateExponent;
    }

    public byte[] getPublicExponent()
    {
        return publicExponent;
    }

    public byte[] getCertificate2()
    {
        return certificate;
    }

    public byte[] getSignature()
    {
        return signature;
    }

    public int getKeySize()
    {
        // Bits come from the modulus byte length: a 256-byte modulus gives 2048.
        return ArrayUtil2.length(getModulus()) * 8;
    }

    public void setSessionKey(byte[] value)
    {
        sessionKey = value;
    }

    public void setMacKey(byte[] value)
    {
        macKey = value;
    }

    public void setMacSalt(byte[] value)
    {
        macSalt = value;
    }

    public void setModulus(byte[] value)
    {
        modulus = value;
    }

    public void setPrivateExponent(byte[] value)
    {
        privateExponent = value;
    }

    public void setPublicExponent(byte[] value)
    {
        publicExponent = value;
    }

    public void setCertificate(byte[] value)
    {
        certificate = value;
    }

    public void setSignature(byte[] value)
    {
        signature = value;
    }

    @Override
    SourceInfo getParameters()
    {
        return SourceInfo.createSecondaryWithBytes();
    }

    @Override
    public SignatureAlgorithm getAlgorithm()
    {
        return SignatureAlgorithm.Rsa;
    }

    @Override
    public boolean supportsSigning()
    {
        // Checks supportsEncryption first, so a key without a modulus or signature never reports
        // signing support.
        return supportsEncryption() && getCertificate2() != null && getPrivateExponent() != null && getPublicExponent() != null && getMacKey() != null && getMacSalt() != null && getSessionKey() != null;
    }

    @Override
    public boolean supportsEncryption()
    {
        return getModulus() != null && getSignature() != null;
    }

    @Override
    SignatureKey copy()
    {
        // Produces a newly generated key pair of the same size, not a copy of these fields.
        return RsaKeyUtil.generateKeys(getKeySize());
    }

    @Override
    byte[] sign(byte[] buffer, SourceInfo parameters)
    {
        if (SourceInfo.sourceIdsEqual(parameters, SourceInfo.createSecondaryWithBytes()))
        {
            return RsaKeyUtil.signSha1(buffer, this);
        }
        else if (SourceInfo.sourceIdsEqual(parameters, SourceInfo.createTertiaryWithBytes()))
        {
            return RsaKeyUtil.signSha256(buffer, this);
        }
        else
        {
            // Any id other than the secondary or tertiary one is rejected with an unchecked
            // exception wrapping a checked one.
            throw new RuntimeException(new Exception("Unsupported signature algorithm."));
        }
    }

    @Override
    ProtocolPair getCertificate()
    {
        RsaKeys spc = new RsaKeys(getModulus(), getSignature());
        ProtocolPair cep = new ProtocolPair();
        cep.setKey(SourceInfo.createPrimaryWithBytes());
        // The value is the ASN.1 encoding of the modulus and signature pair built above.
        cep.setValue(spc.toAsn1().getEncoded());
        return cep;
    }

    @Override
    boolean verify(byte[] buffer, byte[] signature, SourceInfo parameters)
    {
        if (SourceInfo.sourceIdsEqual(parameters, SourceInfo.createSecondaryWithBytes()))
        {
            return RsaKeyUtil.verifySha1(buffer, signature, this);
        }
        else if (SourceInfo.sourceIdsEqual(parameters, SourceInfo.createTertiaryWithBytes()))
        {
            // verify accepts the same two ids as sign, so a signature made under one id has to be
            // checked with that same id.
            return RsaKeyUtil.verifySha256(buffer, signature, this);
        }
        else
        {
            throw new RuntimeException(new Exception("Unsupported signature algorithm."));
        }
    }
}

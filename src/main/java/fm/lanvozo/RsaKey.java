package fm.lanvozo;

import lanvozo.ArrayUtil2;

/**
 * Holds RSA key parts as raw byte arrays. Only the modulus and public exponent are needed for a
 * public key; private use also needs the exponent and all CRT values.
 */
public class RsaKey extends SignatureHandler {
    private byte[] primeP;
    private byte[] primeQ;
    private byte[] primeExponentP;
    private byte[] modulus;
    private byte[] primeExponentQ;
    private byte[] crtCoefficient;
    private byte[] privateExponent;
    private byte[] publicExponent;

    public void setPublicExponent(byte[] value) {
        publicExponent = value;
    }

    @Override
    HashAlgorithm getHashAlgorithm() {
        // Used when no hash is given: SHA-1.
        return HashAlgorithm.sha1();
    }

    @Override
    public KeyAlgorithm getAlgorithm() {
        return KeyAlgorithm.Rsa;
    }

    @Override
    public boolean isPrivate() {
        // A private key must also pass isPublic, so a key with every private part set but no
        // modulus or public exponent is neither public nor private.
        return isPublic() &&
            getPrivateExponent() != null &&
            getPrimeExponentQ() != null &&
            getCrtCoefficient() != null &&
            getPrimeQ() != null &&
            getPrimeExponentP() != null &&
            getPrimeP() != null;
    }

    @Override
    public boolean isPublic() {
        return getModulus() != null && getPublicExponent() != null;
    }

    @Override
    SignatureHandler toPublicKey() {
        RsaKey key = new RsaKey();
        key.setModulus(getModulus());
        key.setPublicExponent(getPublicExponent());
        return key;
    }

    @Override
    byte[] sign(byte[] content, HashAlgorithm hashAlgorithm) {
        // Only SHA-1 and SHA-256 are supported; any other algorithm throws a RuntimeException
        // instead of returning null.
        if (HashAlgorithm.matches(hashAlgorithm, HashAlgorithm.sha1())) {
            return RsaKeys.signSha1(content, this);
        } else if (HashAlgorithm.matches(hashAlgorithm, HashAlgorithm.sha256())) {
            return RsaKeys.signSha256(content, this);
        } else {
            throw new RuntimeException(new Exception("Unsupported signature algorithm."));
        }
    }

    @Override
    PublicKeyInfo getPublicKeyInfo() {
        PublicKeyInfo info = new PublicKeyInfo();
        info.setAlgorithm(HashAlgorithm.rsaEncryption());
        // The modulus comes before the public exponent in the encoded sequence. Swapping them
        // changes the public key bytes.
        info.setPublicKey(new ByteArrayPair(getModulus(), getPublicExponent()).toSequence().toBytes());
        return info;
    }

    @Override
    boolean verify(byte[] content, byte[] signature, HashAlgorithm hashAlgorithm) {
        // This accepts the same two algorithms as sign, and anything else throws.
        if (HashAlgorithm.matches(hashAlgorithm, HashAlgorithm.sha1())) {
            return RsaKeys.verifySha1(content, signature, this);
        } else if (HashAlgorithm.matches(hashAlgorithm, HashAlgorithm.sha256())) {
            return RsaKeys.verifySha256(content, signature, this);
        } else {
            throw new RuntimeException(new Exception("Unsupported signature algorithm."));
        }
    }

    /**
     * Gets the prime <c>p</c>.
     */
    public byte[] getPrimeP() {
        return this.primeP;
    }

    /**
     * Gets the prime <c>q</c>.
     */
    public byte[] getPrimeQ() {
        return this.primeQ;
    }

    /**
     * Gets the prime exponent <c>p</c>.
     */
    public byte[] getPrimeExponentP() {
        return this.primeExponentP;
    }

    /**
     * Gets the modulus.
     */
    public byte[] getModulus() {
        return this.modulus;
    }

    /**
     * Gets the prime exponent <c>q</c>.
     */
    public byte[] getPrimeExponentQ() {
        return this.primeExponentQ;
    }

    /**
     * Gets the CRT coefficient.
     */
    public byte[] getCrtCoefficient() {
        return this.crtCoefficient;
    }

    /**
     * Gets the private exponent.
     */
    public byte[] getPrivateExponent() {
        return this.privateExponent;
    }

    /**
     * Gets the public exponent.
     */
    public byte[] getPublicExponent() {
        return this.publicExponent;
    }

    /**
     * Gets the key size.
     */
    public int getKeySize() {
        // This is the byte length of the modulus times 8, so a 256-byte modulus gives 2048.
        return ArrayUtil2.length(this.getModulus()) * 8;
    }

    /**
     * Sets the prime <c>p</c>.
     * @param value The prime.
     */
    public void setPrimeP(byte[] value) {
        this.primeP = value;
    }

    /**
     * Sets the prime <c>q</c>.
     * @param value The prime.
     */
    public void setPrimeQ(byte[] value) {
        this.primeQ = value;
    }

    /**
     * Sets the prime exponent <c>p</c>.
     * @param value The prime exponent.
     */
    public void setPrimeExponentP(byte[] value) {
        this.primeExponentP = value;
    }

    /**
     * Sets the modulus.
     * @param value The modulus.
     */
    public void setModulus(byte[] value) {
        this.modulus = value;
    }

    /**
     * Sets the prime exponent <c>q</c>.
     * @param value The prime exponent.
     */
    public void setPrimeExponentQ(byte[] value) {
        this.primeExponentQ = value;
    }

    /**
     * Sets the CRT coefficient.
     * @param value The coefficient.
     */
    public void setCrtCoefficient(byte[] value) {
        this.crtCoefficient = value;
    }

    /**
     * Sets the private exponent.
     * @param value The exponent.
     */
    public void setPrivateExponent(byte[] value) {
        this.privateExponent = value;
    }
}

/*
 * Supplies a DTLS client's certificate check and its credentials to Bouncy Castle. The TLS stack
 * calls notifyServerCertificate when the server's certificate arrives, and getClientCredentials
 * only when the server asks for one. Both methods read the fields set in the constructor. The
 * server check compares the first certificate's fingerprint with the announced one. The
 * credentials pair the local DtlsCertificate's bytes with its key, converted to Bouncy Castle
 * parameters.
 */
package lanvozo;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.tls.AlertDescription;
import org.bouncycastle.tls.Certificate;
import org.bouncycastle.tls.CertificateRequest;
import org.bouncycastle.tls.SignatureAndHashAlgorithm;
import org.bouncycastle.tls.TlsAuthentication;
import org.bouncycastle.tls.TlsClientContext;
import org.bouncycastle.tls.TlsCredentials;
import org.bouncycastle.tls.TlsFatalAlert;
import org.bouncycastle.tls.TlsServerCertificate;
import org.bouncycastle.tls.TlsUtils;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.TlsCryptoParameters;
import org.bouncycastle.tls.crypto.impl.bc.BcDefaultTlsCredentialedSigner;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

/**
 * The DTLS client's authentication: the server's certificate must have the fingerprint the peer
 * announced (fingerprintAlgorithm and fingerprint, when one is given), and the client answers a
 * certificate request with its own certificate, signed with its key.
 */
class SrtpTransport implements TlsAuthentication {
    /**
     * Supplies the crypto provider and the negotiated version that getClientCredentials uses.
     */
    private TlsClientContext context;
    private DtlsCertificate certificate;
    /**
     * A null fingerprint turns the server fingerprint check off, and fingerprintAlgorithm is then
     * not used.
     */
    private String fingerprintAlgorithm;
    private String fingerprint;

    public SrtpTransport(TlsClientContext context, DtlsCertificate certificate, String fingerprintAlgorithm, String fingerprint, EventHandler<byte[]> packetSender) {
        this.context = context;
        this.certificate = certificate;
        this.fingerprintAlgorithm = fingerprintAlgorithm;
        this.fingerprint = fingerprint;
    }

    @Override
    public void notifyServerCertificate(TlsServerCertificate serverCertificate) throws IOException {
        Certificate chain = serverCertificate.getCertificate();
        // A missing or empty chain is refused before getCertificateAt(0), which needs at least one
        // entry.
        if (chain == null || chain.isEmpty()) {
            throw new TlsFatalAlert(AlertDescription.bad_certificate);
        }
        if (fingerprint != null) {
            // Only the first certificate of the chain is parsed again and hashed with
            // fingerprintAlgorithm. The text compared is what getPassword returns on the result.
            IceCredentials remote = DtlsCertificate.fromBytes(chain.getCertificateAt(0).getEncoded()).getFingerprint(fingerprintAlgorithm);
            // Case is ignored, so an upper-case announced fingerprint matches a lower-case
            // computed one.
            if (!fingerprint.equalsIgnoreCase(remote.getPassword())) {
                throw new TlsFatalAlert(AlertDescription.bad_certificate);
            }
        }
    }

    @Override
    public TlsCredentials getClientCredentials(CertificateRequest certificateRequest) throws IOException {
        // The cast requires the context to run on BcTlsCrypto; any other provider throws
        // ClassCastException here.
        BcTlsCrypto crypto = (BcTlsCrypto)context.getCrypto();
        Certificate chain = new Certificate(new TlsCertificate[] { crypto.createCertificate(certificate.getBytes()) });
        SignatureKey key = certificate.getKey();
        AsymmetricKeyParameter privateKey;
        short signatureAlgorithm;
        // Every key whose algorithm is not Ecdsa takes the RSA branch, so a key of another type
        // fails the cast there.
        if (key.getAlgorithm() == lanvozo.SignatureAlgorithm.Ecdsa) {
            privateKey = BouncyCastleCrypto.toPrivateKeyParameters((EcdsaKey)key);
            signatureAlgorithm = org.bouncycastle.tls.SignatureAlgorithm.ecdsa;
        } else {
            RsaCertificateKeys rsa = (RsaCertificateKeys)key;
            // The field mapping of RsaKeyUtil.generateKeys.
            privateKey = new RSAPrivateCrtKeyParameters(new BigInteger(1, rsa.getModulus()), new BigInteger(1, rsa.getSignature()), new BigInteger(1, rsa.getCertificate2()), new BigInteger(1, rsa.getPrivateExponent()), new BigInteger(1, rsa.getPublicExponent()), new BigInteger(1, rsa.getMacKey()), new BigInteger(1, rsa.getMacSalt()), new BigInteger(1, rsa.getSessionKey()));
            signatureAlgorithm = org.bouncycastle.tls.SignatureAlgorithm.rsa;
        }
        // DTLS 1.0 signs with the legacy hash pair and names no algorithm.
        SignatureAndHashAlgorithm signatureAndHash = TlsUtils.isTLSv12(context) ? SignatureAndHashAlgorithm.getInstance(org.bouncycastle.tls.HashAlgorithm.sha256, signatureAlgorithm) : null;
        // The chain holds only the local certificate, and the signer proves possession of it with
        // privateKey.
        return new BcDefaultTlsCredentialedSigner(new TlsCryptoParameters(context), crypto, privateKey, chain, signatureAndHash);
    }
}

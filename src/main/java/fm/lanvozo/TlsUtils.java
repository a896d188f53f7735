/*
 * Converts the library's cipher suite, credential and key types into Bouncy Castle TLS types.
 * Cipher suites map to their registered TLS numbers. Credentials become either a one-entry
 * certificate chain or private key parameters, chosen by the signature handler's algorithm. A
 * helper finds an extension by type in an untyped vector.
 */
package fm.lanvozo;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.tls.Certificate;
import org.bouncycastle.tls.TlsContext;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.math.BigInteger;
import java.util.Vector;

class TlsUtils
{
	/**
	 * Returns the registered TLS suite number; for example, RsaAes128Sha gives 47 (0x002F) and
	 * EcdheRsaAes128GcmSha256 gives 49199 (0xC02F).
	 */
	public static int getCipherSuiteId(CipherSuite cipherSuite) {
		if (cipherSuite == CipherSuite.RsaAes128Sha) {
			return 47;
		}

		if (cipherSuite == CipherSuite.EcdheRsaAes128Sha) {
			return 49171;
		}

		if (cipherSuite == CipherSuite.EcdheEcdsaAes128Sha) {
			return 49161;
		}

		if (cipherSuite == CipherSuite.RsaAes128GcmSha256) {
			return 156;
		}
		
		if (cipherSuite == CipherSuite.EcdheRsaAes128GcmSha256) {
			return 49199;
		}

		if (cipherSuite == CipherSuite.EcdheEcdsaAes128GcmSha256) {
			return 49195;
		}

		if (cipherSuite == CipherSuite.RsaAes128CbcSha256) {
			return 60;
		}

		if (cipherSuite == CipherSuite.EcdheRsaAes128CbcSha256) {
			return 49191;
		}

		if (cipherSuite == CipherSuite.EcdheEcdsaAes128CbcSha256) {
			return 49187;
		}

		// Any suite not matched above, including null, yields -1 rather than an exception.
		return -1;
	}

	public static Certificate createCertificateChain(TlsContext context, TlsCredentials credentials) {
		try {
			// The chain holds only this leaf certificate, and any checked failure from the crypto
			// provider is rethrown unchecked.
			TlsCertificate certificate = context.getCrypto().createCertificate(credentials.getCertificate());
			TlsCertificate[] chain = new TlsCertificate[] { certificate };
			return new Certificate(chain);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static AsymmetricKeyParameter getEcdsaParameters(TlsCredentials credentials) {
		SignatureHandler signatureHandler = credentials.getSignatureHandler();
		// A handler with any other algorithm gives null instead of failing the cast.
		if (signatureHandler.getAlgorithm() == SignatureAlgorithm.Ecdsa) {
			return EcdsaKeyUtility.toKeyParameters((EcdsaKey)signatureHandler);
		} else {
			return null;
		}
	}

	public static AsymmetricKeyParameter getRsaParameters(TlsCredentials credentials) {
		SignatureHandler signatureHandler = credentials.getSignatureHandler();
		if (signatureHandler.getAlgorithm() == SignatureAlgorithm.Rsa) {
			RsaKey rsaKey = (RsaKey)signatureHandler;
			// Each byte array is read with signum 1, so it is treated as an unsigned big-endian
			// magnitude and a leading high bit never makes a value negative.
			return new RSAPrivateCrtKeyParameters(
				new BigInteger(1, rsaKey.getModulus()),
				new BigInteger(1, rsaKey.getPublicExponent()),
				new BigInteger(1, rsaKey.getPrivateExponent()),
				new BigInteger(1, rsaKey.getPrimeExponentQ()),
				new BigInteger(1, rsaKey.getCrtCoefficient()),
				new BigInteger(1, rsaKey.getPrimeQ()),
				new BigInteger(1, rsaKey.getPrimeExponentP()),
				new BigInteger(1, rsaKey.getPrimeP())
			);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the first entry whose type matches, or null when the vector is null or has no match.
	 */
	public static zr.d2_2 findExtension(Vector extensions, short extensionType) {
		if (extensions != null) {
			for (zr.d2_2 extension : (Vector<zr.d2_2>)extensions) {
				if (extension.g() == extensionType) {
					return extension;
				}
			}
		}

		return null;
	}
}

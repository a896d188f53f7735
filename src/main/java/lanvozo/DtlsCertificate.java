package lanvozo;

import java.io.IOException;

/**
 * Represents a DTLS certificate.
 */
public class DtlsCertificate extends CertificateBase<DtlsCertificate, IceCredentials> {
	private static SignatureAlgorithm defaultAlgorithm = SignatureAlgorithm.Ecdsa;

	/**
	 * Creates a new DTLS certificate with the default signature algorithm.
	 * 
	 * @return
	 * The DTLS certificate.
	 */
	public static DtlsCertificate createDefault() {
		return create(getDefaultAlgorithm());
	}

	/**
	 * Constructs a wrapper about a DTLS certificate.
	 * 
	 * @param handle
	 * The handle to the DTLS certificate.
	 * 
	 * @return
	 * The DTLS certificate wrapper.
	 */
	public static DtlsCertificate fromHandle(SignatureKey handle) {
		return initialize(handle, new DtlsCertificate());
	}

	/**
	 * Creates a new DTLS certificate with the specified signature algorithm.
	 * 
	 * @param algorithm
	 * The signature algorithm to use.
	 * 
	 * @return
	 * The DTLS certificate.
	 */
	public static DtlsCertificate create(SignatureAlgorithm algorithm) {
		// Each call builds its own handle through SignatureKey.create and wraps it.
		return fromHandle(SignatureKey.create(algorithm));
	}

	/**
	 * Gets the default signature algorithm for a new DTLS certificate.
	 * 
	 * @return
	 * The default signature algorithm for a DTLS certificate.
	 */
	public static SignatureAlgorithm getDefaultAlgorithm() {
		return defaultAlgorithm;
	}

	/**
	 * Loads a DTLS certificate from a binary representation.
	 * 
	 * @param value
	 * The binary representation.
	 * 
	 * @return
	 * The DTLS certificate.
	 */
	public static DtlsCertificate fromBytes(byte[] value) throws IOException {
		// Deserialization fills a fresh instance, so the result never shares state with another
		// certificate.
		return deserialize(value, new DtlsCertificate());
	}

	@Override
	protected DtlsCertificate newInstance() {
		return new DtlsCertificate();
	}

	@Override
	protected IceCredentials computeFingerprint(String algorithm, String fingerprint) {
		// This guard skips building the message when logging is off.
		if (Log2.isEnabled()) {
			Log.debug(StringUtil.format("Calculated DTLS certificate fingerprint {0} for algorithm {1}.", fingerprint.toString(), algorithm));
		}
		// The fingerprint is carried as ICE credentials paired with its algorithm name.
		return new IceCredentials(algorithm, fingerprint.toString());
	}
}

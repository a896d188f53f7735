/*
 * Runs the client side of a DTLS handshake on Bouncy Castle and then carries records in both
 * directions. Inbound datagrams enter through send, which offers them to the RecordLayer and
 * drains decrypted application data to the receive callback. Outbound records from the RecordLayer
 * are buffered and released as whole flights until connect returns; after that each packet goes
 * straight out. getSession stores the connected transport, which switches both paths, while
 * processServerExtensions checks the peer's SRTP choice and notifyHandshakeComplete hands 60 bytes
 * of exported keys to the handshake callback.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

class DtlsTransport extends org.bouncycastle.tls.DefaultTlsClient implements Transport {

	/**
	 * Set by addErrorHandler; gets wrapped exceptions from processIncoming and sendControl, and
	 * those errors are dropped while it is null.
	 */
	private Callback<Exception> errorCallback;
	// Receives the SRTP keying material once the handshake completes.
	private Callback<DataBuffer> handshakeCallback;
	/**
	 * Set by addReceiveHandler; processIncoming calls it with no null check, so it has to be set
	 * before application data arrives.
	 */
	private Callback<DataBuffer> receiveCallback;
	/**
	 * Sized to the transport's receive limit in getSession; while null, processIncoming returns at
	 * once.
	 */
	private byte[] receiveBuffer;
	// Parsed DTLS records that are pending sent to the other endpoint.
	private List<DtlsRecord> pendingPackets = new ArrayList<DtlsRecord>();

	/**
	 * Peer chain captured in notifyHandshakeComplete and returned by J.
	 */
	private org.bouncycastle.tls.Certificate peerCertificate = null;

	private DtlsVersion dtlsVersion;

	private SrtpProfile[] srtpProfiles;

	/**
	 * Copied from identity along with remoteId and passed to each DtlsTlsClient built in
	 * getAuthentication.
	 */
	public String localId;

	public String remoteId;

	private DtlsCertificate certificate;

	/**
	 * Null until getSession connects and again after close; while null, outbound records are
	 * grouped into flights and no inbound data is read.
	 */
	private org.bouncycastle.tls.DTLSTransport dtlsTransport;

	/**
	 * Set only by close; if it is set when connect returns, getSession reports failure.
	 */
	private boolean closed;

	/**
	 * Bridge handed to connect: send offers inbound packets to it, and it emits outbound packets
	 * to the callback built in the constructor.
	 */
	private RecordLayer recordLayer;

	/**
	 * Serialises record feeding and draining between send and getSession.
	 */
	private Object lock;

	private Callback<byte[]> datagramSink;

	/**
	 * SRTP profile ids offered in use_srtp and used to vet the peer's pick; null means no
	 * extension and no check.
	 */
	private int[] cipherSuites;

	/**
	 * Profile id picked by the peer; stays 0 when processServerExtensions finds no choice.
	 */
	private int cipherSuite;

	// Constructors.
	public DtlsTransport(final DtlsCertificate certificate, final SrtpProfile[] srtpProfiles, final DtlsVersion dtlsVersion, Certificate identity, int[] cipherSuites, Callback<byte[]> datagramSink, final Callback<DataBuffer> outputCallback) {

		super(new org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto(new SecureRandom()));

		this.certificate = certificate;
		this.srtpProfiles = srtpProfiles;
		this.dtlsVersion = dtlsVersion;
		this.localId = identity.getLocalId();
		this.remoteId = identity.getRemoteId();
		this.cipherSuites = cipherSuites;
		this.lock = new Object();
		this.datagramSink = datagramSink;
		// During the handshake, outgoing records are collected until a flight is complete.
		this.recordLayer = new RecordLayer(new Callback<byte[]>() {
			@Override
			public void invoke(byte[] packet) {
				// After close, emitted packets are dropped.
				if (!isClosed()) {

					if (dtlsTransport == null) {

						Log2.info(String.format(Locale.getDefault(), "Sending DTLS packet (%d bytes).", packet.length));

						// One datagram can carry several records; each is queued on its own.
						DtlsRecord[] records = DtlsRecord.parseRecords(DataBuffer.wrap(packet));
						if (records != null) {

							for (DtlsRecord record : records) {

								pendingPackets.add(record);
							}
						}

						// A flight is complete when the last record is a Finished handshake
						// message, or when a ChangeCipherSpec is directly followed by a handshake
						// record; any other tail stays queued until a later packet completes the
						// pattern.
						if (pendingPackets.size() >= 1) {

							DtlsRecord last = pendingPackets.get(pendingPackets.size() - 1);
							if (last.getContentType() == ContentType.handshake() && last.getHandshakeType() == HandshakeType.finished()) {

								flushPendingPackets(outputCallback);
							}
							else if (pendingPackets.size() >= 2) {

								DtlsRecord secondToLast = pendingPackets.get(pendingPackets.size() - 2);
								if (secondToLast.getContentType() == ContentType.changeCipherSpec() && last.getContentType() == ContentType.handshake()) {

									flushPendingPackets(outputCallback);
								}
							}
						}
					}
					else {

						// Once connected, each packet is forwarded unchanged.
						outputCallback.invoke(DataBuffer.wrap(packet));
					}
				}
			}
		});
	}

	/**
	 * Appends every queued payload, in order, onto the first record's buffer, empties the queue
	 * and emits that single buffer; both callers reach it only with at least one record queued.
	 */
	private void flushPendingPackets(Callback<DataBuffer> outputCallback) {

		DataBuffer data = pendingPackets.get(0).getPayload();

		// Append the rest.
		for (int i = 1; i < pendingPackets.size(); i++) {

			data.append(pendingPackets.get(i).getPayload());
		}

		pendingPackets.clear();

		outputCallback.invoke(data);
	}

	@Override
	protected org.bouncycastle.tls.CertificateStatusRequest getCertificateStatusRequest() {

		return null;
	}

	public boolean isClosed() {

		return closed;
	}

	/**
	 * Linear scan of the offered ids for the peer's pick.
	 */
	private boolean isCipherSuiteAccepted() {

		// cipherSuites must not be null; processServerExtensions checks this before calling.
		for (int i = 0; i < this.cipherSuites.length; i++) {

			if (this.cipherSuite == this.cipherSuites[i]) {

				return true;
			}
		}

		return false;
	}

	@Override
	public org.bouncycastle.tls.Certificate J() {

		return this.peerCertificate;
	}

	/**
	 * Exports 60 bytes under the DTLS-SRTP exporter label; this needs the security parameters the
	 * handshake sets up.
	 */
	public byte[] exportSrtpKeys() {

		return deriveKeyingMaterial("EXTRACTOR-dtls_srtp", null, 60);
	}

	/**
	 * The map passed in holds the server's extensions. Only the first profile in its use_srtp
	 * reply is checked; an id that was not offered fails the handshake with fatal alert 47.
	 */
	@Override
	public void processServerExtensions(Hashtable clientExtensions) throws IOException {

		super.processServerExtensions(clientExtensions);
		if (clientExtensions != null && this.cipherSuites != null) {

			org.bouncycastle.tls.UseSRTPData serverSRTP = org.bouncycastle.tls.TlsSRTPUtils.getUseSRTPExtension(clientExtensions);
			if (serverSRTP != null && serverSRTP.getProtectionProfiles() != null && serverSRTP.getProtectionProfiles().length > 0) {

				this.cipherSuite = serverSRTP.getProtectionProfiles()[0];
				if (!isCipherSuiteAccepted()) {

					throw new org.bouncycastle.tls.TlsFatalAlert((short)47);
				}
			}
		}
	}

	@Override
	public void notifyHandshakeComplete() {

		super.notifyHandshakeComplete();
		// The chain is kept only when the connection reports one, so an earlier value survives a
		// null.
		org.bouncycastle.tls.Certificate peerCertificate = this.context.getSecurityParametersConnection().getPeerCertificate();
		if (peerCertificate != null) {

			this.peerCertificate = peerCertificate;
		}

		if (this.handshakeCallback != null) {

			this.handshakeCallback.invoke(DataBuffer.wrap(exportSrtpKeys()));
		}
	}

	/**
	 * Builds a fresh DtlsTlsClient on each call from the stored certificate, ids and sink.
	 */
	@Override
	public org.bouncycastle.tls.TlsAuthentication getAuthentication() {

		return new DtlsTlsClient(this.context, this.certificate, this.localId, this.remoteId, this.datagramSink);
	}

	/**
	 * PRF over the master secret, with the label and a seed of client random plus server random
	 * plus, when context is given, a 2-byte length and the context; with 32-byte randoms and a
	 * 3-byte context the seed is 32+32+2+3 = 69 bytes. TLS 1.3 is refused, and a missing extended
	 * master secret only logs a warning.
	 */
	private byte[] deriveKeyingMaterial(String asciiLabel, byte[] context, int length) {

		org.bouncycastle.tls.SecurityParameters securityParameters = this.context.getSecurityParametersConnection();

		if (org.bouncycastle.tls.TlsUtils.isTLSv13(securityParameters.getNegotiatedVersion())) {

			throw new IllegalStateException();
		}

		if (!securityParameters.isExtendedMasterSecret()) {

			Log2.warn("ExtendedMasterSecret was not included in client");
		}

		if (context != null && !org.bouncycastle.tls.TlsUtils.isValidUint16(context.length)) {

			throw new IllegalArgumentException("'context_value' must have length less than 2^16 (or be null)");
		}

		byte[] cr = securityParameters.getClientRandom();
		byte[] sr = securityParameters.getServerRandom();

		// Big-endian 16-bit length; for example, a length of 300 gives the bytes 0x01 and 0x2C.
		byte[] lc = context == null ? null : new byte[] { (byte)(context.length >>> 8), (byte)context.length };
		byte[] seed = org.bouncycastle.util.Arrays.concatenate(cr, sr, lc, context);

		return securityParameters.getMasterSecret().deriveUsingPRF(securityParameters.getPRFAlgorithm(), asciiLabel, seed, length).extract();
	}

	@Override
	public int getState() {

		// Returns the profile chosen in processServerExtensions, or 0 if none was chosen.
		return cipherSuite;
	}

	/**
	 * Closes the transport and then the record layer, swallowing their errors, and marks the
	 * instance closed; a second call finds both null and only sets the flag again.
	 */
	@Override
	public void close() {

		if (this.dtlsTransport != null) {

			try {

				this.dtlsTransport.close();
			}
			catch (Exception ex) {

				// Ignore.
			}

			this.dtlsTransport = null;
		}

		if (this.recordLayer != null) {

			try {

				this.recordLayer.close();
			}
			catch (Exception ex) {

				// Ignore.
			}

			this.recordLayer = null;
		}

		this.closed = true;
	}

	// Reads every available application record and hands it to the receive callback.
	private void processIncoming() {

		if (this.dtlsTransport == null || this.receiveBuffer == null) {

			return;
		}

		try {

			// Loops while the record layer reports queued data; each receive waits up to 1 ms, and
			// only positive counts reach the callback.
			while (this.recordLayer.available() > 0) {

				int received = this.dtlsTransport.receive(this.receiveBuffer, 0, this.receiveBuffer.length, 1);
				if (received > 0) {

					this.receiveCallback.invoke(DataBuffer.wrap(this.receiveBuffer, 0, received));
				}
			}
		}
		catch (Exception ex) {

			// Any failure ends the loop and is reported as a wrapped exception.
			if (this.errorCallback != null) {

				this.errorCallback.invoke(new Exception(String.format("DTLS client could not process incoming message: %s.", ex.getMessage())));
			}
		}
	}

	@Override
	public void sendControl(DataBuffer data) {

		if (this.dtlsTransport == null) {

			return;
		}

		try {

			this.dtlsTransport.send(data.getBytes(), data.getIndex(), data.getLength());
		}
		catch (Exception ex) {

			if (this.errorCallback != null) {

				this.errorCallback.invoke(new Exception(String.format("DTLS client could not process outgoing message: %s.", ex.getMessage())));
			}
		}
	}

	@Override
	public void send(DataBuffer packet) {

		if (DtlsTransport.this.dtlsTransport == null) {

			Log2.info(String.format(Locale.getDefault(), "Received DTLS packet (%d bytes).", packet.getLength()));
		}

		// Holding the lock stops offer and draining from interleaving with getSession's buffer
		// setup and first drain.
		synchronized (DtlsTransport.this.lock) {

			if (DtlsTransport.this.recordLayer != null) {

				DtlsTransport.this.recordLayer.offer(packet);
			}

			DtlsTransport.this.processIncoming();
		}
	}

	@Override
	public Hashtable getClientExtensions() throws IOException {

		Hashtable clientExtensions = org.bouncycastle.tls.TlsExtensionsUtils.ensureExtensionsInitialised(super.getClientExtensions());
		if (this.cipherSuites != null) {

			org.bouncycastle.tls.TlsSRTPUtils.addUseSRTPExtension(clientExtensions, new org.bouncycastle.tls.UseSRTPData(this.cipherSuites, null));
		}

		return clientExtensions;
	}

	@Override
	public ResponseError getSession() {

		try {

			this.dtlsTransport = new fm.lanvozo.DtlsClientProtocol().connect(this, this.recordLayer);

			synchronized (this.lock) {

				this.receiveBuffer = new byte[this.dtlsTransport.getReceiveLimit()];
				this.processIncoming();
			}

			return this.closed ? new ResponseError(fm.lanvozo.ErrorCode.DtlsKeyExchangeFailed, new Exception("Could not connect to DTLS server.")) : null;
		}
		catch (Exception ex) {

			return new ResponseError(fm.lanvozo.ErrorCode.DtlsKeyExchangeFailed, ex);
		}
	}

	@Override
	public void addReceiveHandler(Callback<DataBuffer> handler) {

		this.receiveCallback = handler;
	}

	@Override
	public int[] getSupportedCipherSuites() {

		int suitesCount = getSrtpProfiles().length;
		int[] selectedSuites = new int[suitesCount];

		for (int i = 0; i < suitesCount; i++) {

			selectedSuites[i] = TlsUtils.getCipherSuiteId(getSrtpProfiles()[i]);
		}

		selectedSuites = org.bouncycastle.tls.TlsUtils.getSupportedCipherSuites(context.getCrypto(), selectedSuites);

		return selectedSuites;
	}

	@Override
	public int getHandshakeTimeoutMillis() {

		return 60000;
	}

	@Override
	public void addErrorHandler(Callback<Exception> handler) {

		this.errorCallback = handler;
	}

	@Override
	public void addSendHandler(Callback<DataBuffer> handler) {

		// Replaces any earlier handler; this one receives the exported SRTP keys in notifyHandshakeComplete.
		this.handshakeCallback = handler;
	}

	// Get the SrtpProfiles the client supports
	public SrtpProfile[] getSrtpProfiles() {

		return this.srtpProfiles;
	}

	public DtlsVersion getDtlsVersion() {

		return this.dtlsVersion;
	}

	// Return what DTLS implementation the user wants to use
	@Override
	public org.bouncycastle.tls.ProtocolVersion[] getSupportedVersions() {

		// Dtls10 offers only DTLS 1.0, and Dtls12 and Dtls13 each offer their own version down to
		// 1.0; any other value logs and falls back to 1.2 down to 1.0.
		if (this.getDtlsVersion() == DtlsVersion.Dtls10) {

			return org.bouncycastle.tls.ProtocolVersion.DTLSv10.only();
		}
		else if (this.getDtlsVersion() == DtlsVersion.Dtls12) {

			return org.bouncycastle.tls.ProtocolVersion.DTLSv12.downTo(org.bouncycastle.tls.ProtocolVersion.DTLSv10);
		}
		else if (this.getDtlsVersion() == DtlsVersion.Dtls13) {

			return org.bouncycastle.tls.ProtocolVersion.DTLSv13.downTo(org.bouncycastle.tls.ProtocolVersion.DTLSv10);
		}
		else {

			Log2.debug("Unsupported DTLS version " + this.getDtlsVersion().name());

			return org.bouncycastle.tls.ProtocolVersion.DTLSv12.downTo(org.bouncycastle.tls.ProtocolVersion.DTLSv10);
		}
	}
}

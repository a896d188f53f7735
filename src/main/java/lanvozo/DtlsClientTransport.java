/*
 * Runs the client side of a DTLS handshake through BouncyCastle and then carries application data
 * over the resulting DTLSTransport. getState() blocks in DTLSClientProtocol.connect, using
 * dtlsBuffer as the datagram transport. Inbound packets reach that handshake through sendAsync(),
 * which enqueues them under lock. Outbound bytes leave through dtlsBuffer's callback: during the
 * handshake they are grouped into whole flights, and afterwards they go straight to dataReady. The
 * client offers the use_srtp extension, checks the profile the server picks, and once the
 * handshake completes it exports SRTP keying material to the handler set by addSendHandler().
 */
package lanvozo;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Client side of DTLS. Until getState() sets dtlsTransport, outgoing packets are split into records
 * and held so that each handshake flight leaves as one buffer. After that, packets pass straight
 * to dataReady.
 */
class DtlsClientTransport extends org.bouncycastle.tls.DefaultTlsClient implements MessageTransport {
    /**
     * Null until connect() returns in getState() and again after close(). The buffer callback and
     * send() use this to tell handshake from established traffic.
     */
    private org.bouncycastle.tls.DTLSTransport dtlsTransport;
    /**
     * Handshake records collected across callback invocations until a flight is complete; emptied
     * each time drainPendingRecords runs.
     */
    private List<DtlsRecord> pendingRecords = new ArrayList<DtlsRecord>();
    private org.bouncycastle.tls.Certificate remoteCertificate = null;
    private DtlsCertificate certificate;
    private SrtpProfile[] srtpProfiles;
    private DtlsVersion dtlsVersion;
    private EventHandler<byte[]> packetSender;
    private PacketBuffer dtlsBuffer;
    private boolean closed;
    /**
     * Zero until processServerExtensions finds a use_srtp extension; it then holds the first
     * profile the server listed.
     */
    private int negotiatedProfileId;
    private int[] srtpProfileIds;
    private EventHandler<DataBuffer> receiveHandler;
    private EventHandler<Exception> errorHandler;
    private EventHandler<DataBuffer> keyingMaterialHandler;
    private byte[] receiveBuffer;
    /**
     * Serialises sendAsync() with the post-handshake drain in getState(), so receiveBuffer and
     * dtlsTransport.receive are never used by two threads at once.
     */
    private Object lock;
    public String username;
    public String password;

    public DtlsClientTransport(DtlsCertificate certificate, SrtpProfile[] srtpProfiles, DtlsVersion dtlsVersion, IceCredentials iceCredentials, int[] srtpProfileIds, EventHandler<byte[]> packetSender, EventHandler<DataBuffer> dataReady) {
        super(new org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto(new SecureRandom()));

        this.certificate = certificate;
        this.srtpProfiles = srtpProfiles;
        this.dtlsVersion = dtlsVersion;
        this.username = iceCredentials.getUsername();
        this.password = iceCredentials.getPassword();
        this.srtpProfileIds = srtpProfileIds;
        this.lock = new Object();
        this.packetSender = packetSender;

        dtlsBuffer = new PacketBuffer(new EventHandler<byte[]>() {
            @Override
            public void invoke(byte[] packet) {
                // After close() the callback drops every packet, so nothing more reaches
                // dataReady.
                if (!closed) {
                    if (dtlsTransport == null) {
                        // handshake
                        Log.debug(String.format(Locale.getDefault(), "Sending DTLS packet (%d bytes).", packet.length));

                        // An unparseable packet yields null and adds nothing, but records already
                        // pending stay queued.
                        DtlsRecord[] records = DtlsRecord.parseRecords(DataBuffer.wrapAll(packet));
                        if (records != null) {
                            for (DtlsRecord record : records) {
                                pendingRecords.add(record);
                            }
                        }

                        // Send the collected records once the flight is complete; a ClientHello
                        // is a flight of its own.
                        if (pendingRecords.size() >= 1) {
                            DtlsRecord last = pendingRecords.get(pendingRecords.size() - 1);
                            // A handshake record of type Finished or ClientHello ends a flight, so
                            // everything collected so far is sent as one buffer.
                            if (last.getContentType() == TlsContentType.handshakeType() && (last.getHandshakeType() == HandshakeType.finished() || last.getHandshakeType() == HandshakeType.clientHello())) {
                                drainPendingRecords(dataReady);
                            } else if (pendingRecords.size() >= 2) {
                                DtlsRecord nextToLast = pendingRecords.get(pendingRecords.size() - 2);
                                // A ChangeCipherSpec record followed by any handshake record also
                                // ends a flight. For example, records Certificate,
                                // ClientKeyExchange, CertificateVerify, ChangeCipherSpec,
                                // Handshake reach this branch, and all five go out together.
                                if (nextToLast.getContentType() == TlsContentType.changeCipherSpecType() && last.getContentType() == TlsContentType.handshakeType()) {
                                    drainPendingRecords(dataReady);
                                }
                            }
                        }
                    } else {
                        // transport
                        dataReady.invoke(DataBuffer.wrapAll(packet));
                    }
                }
            }
        });
    }

    /**
     * Derives exporter keying material from the master secret: the seed is client random, then
     * server random, then, only when context is non-null, a two-byte big-endian length and the
     * context bytes. The result comes from the negotiated PRF under asciiLabel and is len bytes
     * long.
     */
    private byte[] exportKeyingMaterial(String asciiLabel, byte[] context, int len) {
        org.bouncycastle.tls.SecurityParameters ctx = this.context.getSecurityParametersConnection();

        // A negotiated (D)TLS 1.3 session makes this throw IllegalStateException, and so
        // getSrtpKeyingMaterial() and notifyHandshakeComplete() throw as well.
        if (org.bouncycastle.tls.TlsUtils.isTLSv13(ctx.getNegotiatedVersion())) {
            throw new IllegalStateException();
        }

        if (!ctx.isExtendedMasterSecret()) {
            Log.warn("ExtendedMasterSecret was not included in client");
        }

        if (context != null && !org.bouncycastle.tls.TlsUtils.isValidUint16(context.length)) {
            throw new IllegalArgumentException("'context_value' must have length less than 2^16 (or be null)");
        }

        byte[] cr = ctx.getClientRandom();
        byte[] sr = ctx.getServerRandom();
        byte[] lengthPrefix = null;
        if (context != null) {
            lengthPrefix = new byte[2];
            // A 300-byte context gives the prefix 0x01 (300 >>> 8) followed by 0x2C (300 truncated
            // to its low byte).
            lengthPrefix[0] = (byte)(context.length >>> 8);
            lengthPrefix[1] = (byte)(context.length);
        }

        byte[] seed = org.bouncycastle.util.Arrays.concatenate(cr, sr, lengthPrefix, context);
        return ctx.getMasterSecret().deriveUsingPRF(ctx.getPRFAlgorithm(), asciiLabel, seed, len).extract();
    }

    /**
     * Callers hold lock. Nothing happens until getState() has allocated receiveBuffer. Reads of
     * zero bytes or fewer are skipped, and a failure is reported through errorHandler instead of
     * being thrown.
     */
    private void processReceivedData() {
        if (dtlsTransport != null && receiveBuffer != null) {
            try {
                // Each receive call is expected to take from dtlsBuffer's queue, with a 1 ms wait,
                // so the loop stops once queued packets are used up. Data records go to
                // receiveHandler, which must therefore be set before data arrives.
                while (dtlsBuffer.getQueueSize() > 0) {
                    int received = dtlsTransport.receive(receiveBuffer, 0, receiveBuffer.length, 1);
                    if (received > 0) {
                        receiveHandler.invoke(DataBuffer.wrapRange(receiveBuffer, 0, received));
                    }
                }
            } catch (Exception ex) {
                if (errorHandler != null) {
                    errorHandler.invoke(new Exception(String.format("DTLS client could not process incoming message: %s.", ex.getMessage())));
                }
            }
        }
    }

    /**
     * Precondition: pendingRecords is not empty, since element 0 is read directly; both callers
     * check the size first. The records are joined in order into one DataBuffer.
     */
    private void drainPendingRecords(EventHandler<DataBuffer> dataReady) {
        DataBuffer buffer = pendingRecords.get(0).toBuffer();
        for (int i = 1; i < pendingRecords.size(); i++) {
            buffer.append(pendingRecords.get(i).toBuffer());
        }
        pendingRecords.clear();
        dataReady.invoke(buffer);
    }

    private boolean isSrtpProfileSupported() {
        for (int supportedProfileId : srtpProfileIds) {
            if (negotiatedProfileId == supportedProfileId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public org.bouncycastle.tls.TlsAuthentication getAuthentication() {
        // Builds the TlsAuthentication from the local certificate, the ICE username and password
        // taken in the constructor, and packetSender.
        return new SrtpTransport(context, certificate, username, password, packetSender);
    }

    @Override
    protected org.bouncycastle.tls.CertificateStatusRequest getCertificateStatusRequest() {
        return null;
    }

    public boolean isClosed() {
        return closed;
    }

    public byte[] getSrtpKeyingMaterial() {
        // Exports 60 bytes under the DTLS-SRTP exporter label with no context, so the seed is just
        // the two randoms.
        return this.exportKeyingMaterial("EXTRACTOR-dtls_srtp", null, 60);
    }

    public SrtpProfile[] getSrtpProfiles() {
        return srtpProfiles;
    }

    public DtlsVersion getDtlsVersion() {
        return dtlsVersion;
    }

    @Override
    public int getHandshakeTimeoutMillis() {
        // The handshake started in getState() gives up after 60 000 ms (60 seconds).
        return 60000;
    }

    @Override
    public void close() {
        // Errors from closing the transport and the buffer are swallowed so that closed is always
        // set at the end.
        if (dtlsTransport != null) {
            try {
                dtlsTransport.close();
            } catch (Exception ex) {
            }
            dtlsTransport = null;
        }
        if (dtlsBuffer != null) {
            try {
                dtlsBuffer.close();
            } catch (Exception ex) {
            }
            dtlsBuffer = null;
        }
        closed = true;
    }

    @Override
    public ConnectResult getState() {
        try {
            // Blocks until the handshake finishes or fails. Meanwhile sendAsync() feeds server
            // packets into dtlsBuffer, and outgoing flights leave through the constructor's
            // callback.
            dtlsTransport = new org.bouncycastle.tls.DTLSClientProtocol().connect(this, dtlsBuffer);

            synchronized (lock) {
                // The buffer is sized to the transport's receive limit. Anything that arrived
                // during the handshake is then drained before this method returns.
                receiveBuffer = new byte[dtlsTransport.getReceiveLimit()];
                processReceivedData();
            }

            // A close() that ran during the handshake turns a completed connect into a failure
            // result. A null return means success.
            if (closed) {
                return new ConnectResult(fm.lanvozo.ErrorCode.DtlsKeyExchangeFailed, new Exception("Could not connect to DTLS server."));
            } else {
                return null;
            }
        } catch (Exception ex) {
            return new ConnectResult(fm.lanvozo.ErrorCode.DtlsKeyExchangeFailed, ex);
        }
    }

    @Override
    public void addReceiveHandler(EventHandler<DataBuffer> handler) {
        receiveHandler = handler;
    }

    @Override
    public void processServerExtensions(Hashtable serverExtensions) throws IOException {
        super.processServerExtensions(serverExtensions);

        if (serverExtensions == null || srtpProfileIds == null) {
            return;
        }

        org.bouncycastle.tls.UseSRTPData extension = org.bouncycastle.tls.TlsSRTPUtils.getUseSRTPExtension(serverExtensions);
        if (extension == null || extension.getProtectionProfiles() == null || extension.getProtectionProfiles().length <= 0) {
            return;
        }

        // Only the first protection profile the server offers is checked. If it is not in
        // srtpProfileIds, a fatal alert aborts the handshake.
        negotiatedProfileId = extension.getProtectionProfiles()[0];
        if (!isSrtpProfileSupported()) {
            throw new org.bouncycastle.tls.TlsFatalAlert((short)47);
        }
    }

    public org.bouncycastle.tls.Certificate getRemoteCertificate() {
        return remoteCertificate;
    }

    @Override
    public void addSendHandler(EventHandler<DataBuffer> handler) {
        // The handler registered here receives the SRTP keying material once, in
        // notifyHandshakeComplete().
        keyingMaterialHandler = handler;
    }

    @Override
    public int getPendingCount() {
        // Returns the negotiated SRTP profile id, which is 0 before negotiation.
        return negotiatedProfileId;
    }

    @Override
    public void send(DataBuffer buffer) {
        // Before getState() or after close(), outgoing data is silently dropped.
        if (dtlsTransport != null) {
            try {
                dtlsTransport.send(buffer.getData(), buffer.getIndex(), buffer.getLength());
            } catch (Exception ex) {
                if (errorHandler != null) {
                    errorHandler.invoke(new Exception(String.format("DTLS client could not process outgoing message: %s.", ex.getMessage())));
                }
            }
        }
    }

    @Override
    public void addErrorHandler(EventHandler<Exception> handler) {
        errorHandler = handler;
    }

    @Override
    public void sendAsync(DataBuffer buffer) {
        // Despite its name, this is the inbound path: the buffer holds a packet received from the
        // network, to be fed to the DTLS engine.
        if (dtlsTransport == null) {
            // handshake
            Log.debug(String.format(Locale.getDefault(), "Received DTLS packet (%d bytes).", buffer.getLength()));
        }

        synchronized (lock) {
            if (dtlsBuffer != null) {
                // After close() dtlsBuffer is null, so the packet is dropped. processReceivedData
                // still runs but does nothing because dtlsTransport is null.
                dtlsBuffer.enqueue(buffer);
            }

            processReceivedData();
        }
    }

    @Override
    public Hashtable getClientExtensions() throws IOException {
        Hashtable hashtable = org.bouncycastle.tls.TlsExtensionsUtils.ensureExtensionsInitialised(super.getClientExtensions());

        if (srtpProfileIds != null) {
            // Offers every id in srtpProfileIds with an empty MKI; a null array means use_srtp is
            // not offered.
            org.bouncycastle.tls.TlsSRTPUtils.addUseSRTPExtension(hashtable, new org.bouncycastle.tls.UseSRTPData(srtpProfileIds, null));
        }

        return hashtable;
    }

    @Override
    public int[] getSupportedCipherSuites() {
        // Each configured SrtpProfile is mapped to an id through SrtpProfileId.toId, and the list
        // is then filtered to ids the crypto provider supports.
        int[] cipherSuites = new int[getSrtpProfiles().length];
        for (int i = 0; i < cipherSuites.length; i++) {
            cipherSuites[i] = SrtpProfileId.toId(getSrtpProfiles()[i]);
        }
        return org.bouncycastle.tls.TlsUtils.getSupportedCipherSuites(context.getCrypto(), cipherSuites);
    }

    @Override
    public org.bouncycastle.tls.ProtocolVersion[] getSupportedVersions() {
        if (getDtlsVersion() == DtlsVersion.Dtls10) {
            return org.bouncycastle.tls.ProtocolVersion.DTLSv10.only();
        } else if (getDtlsVersion() == DtlsVersion.Dtls12) {
            return org.bouncycastle.tls.ProtocolVersion.DTLSv12.downTo(org.bouncycastle.tls.ProtocolVersion.DTLSv10);
        } else if (getDtlsVersion() == DtlsVersion.Dtls13) {
            return org.bouncycastle.tls.ProtocolVersion.DTLSv13.downTo(org.bouncycastle.tls.ProtocolVersion.DTLSv10);
        } else {
            // Any other version is logged and treated like Dtls12, offering DTLS 1.2 down to 1.0.
            Log.error("Unsupported DTLS version " + getDtlsVersion().name());
            return org.bouncycastle.tls.ProtocolVersion.DTLSv12.downTo(org.bouncycastle.tls.ProtocolVersion.DTLSv10);
        }
    }

    @Override
    public void notifyHandshakeComplete() throws IOException {
        super.notifyHandshakeComplete();

        // The peer certificate is stored only when present, so an earlier value is never
        // overwritten with null.
        org.bouncycastle.tls.Certificate remoteCert = context.getSecurityParametersConnection().getPeerCertificate();
        if (remoteCert != null) {
            remoteCertificate = remoteCert;
        }

        if (keyingMaterialHandler != null) {
            keyingMaterialHandler.invoke(DataBuffer.wrapAll(getSrtpKeyingMaterial()));
        }
    }
}

/*
 * Applies SRTP and SRTCP protection to RTP and RTCP packets, and removes it. The constructor
 * derives outbound keys from the first master key and salt pair and inbound keys from the second
 * pair. A null profile name leaves the instance disposed, and every method then passes packets
 * through unprotected. Outbound RTP takes two calls: encryptRtp builds the packet and stores the
 * rollover counter in the buffer's timestamp, then authenticateRtp reads it back and appends the
 * tag. Each public path raises a volatile busy flag while it works, and close() waits until every
 * flag is clear before it disposes the ciphers.
 */
package lanvozo;

import fm.lanvozo.LongHolder;
import fm.lanvozo.SrtpKeystream;

class SrtpTransform {
    private static DataBufferAllocator bufferAllocator = LogFactory.getLogger(SrtpTransform.class);
    /**
     * These six key-derivation labels are passed to computeKeyStream. Labels 0, 1 and 2 select the
     * RTP cipher key, auth key and salt, and labels 3, 4 and 5 select the RTCP ones. Both master
     * pairs are derived with the same labels.
     */
    private static byte rtcpAuthLabel = 4;
    private static byte rtcpCipherLabel = 3;
    private static byte rtcpSaltLabel = 5;
    private static byte rtpAuthLabel = 1;
    private static byte rtpCipherLabel = 0;
    private static byte rtpSaltLabel = 2;
    private static Logger log = Log2.getLogger(SrtpTransform.class);
    /**
     * Once close() sets this flag it is never cleared, so every later encrypt, decrypt or
     * authenticate call returns null or does nothing.
     */
    private volatile boolean closing;
    /**
     * Source of the SRTCP index for outgoing RTCP. It starts at 0 and rises by one for each
     * encryptRtcp call that gets past its early returns.
     */
    private int counter;
    private boolean disposed;
    /**
     * Each flag is set for the duration of one public operation and cleared in its finally block.
     * close() polls all four of them.
     */
    private volatile boolean encryptingRtcp;
    private volatile boolean encryptingRtp;
    private volatile boolean decryptingRtcp;
    private volatile boolean decryptingRtp;
    /**
     * Rollover counter and highest sequence number seen on the inbound side. estimateInboundIndex
     * reads and updates them, and a sequence number of -1 means no packet has arrived yet.
     */
    private long inboundRollover;
    private int inboundSeqNum;
    /**
     * Outbound counterpart of the inbound state, kept by estimateOutboundIndex.
     */
    private long outboundRollover;
    private int outboundSeqNum;
    private String profileName;
    /**
     * The four ciphers stay null unless the profile is one of the two AES-128 profiles. Payloads
     * then pass through unencrypted but are still authenticated.
     */
    private SrtpKeystream srtcpDecryptCipher;
    private SrtpKeystream srtcpEncryptCipher;
    private DataBuffer srtcpMasterKey;
    private DataBuffer srtcpMasterSalt;
    private HmacAuthenticator srtcpAuthenticator;
    private HmacAuthenticator srtcpVerifier;
    private SrtpKeystream srtpDecryptCipher;
    private SrtpKeystream srtpEncryptCipher;
    private DataBuffer srtpMasterKey;
    private DataBuffer srtpMasterSalt;
    private HmacAuthenticator srtpAuthenticator;
    private HmacAuthenticator srtpVerifier;
    private long receivedIndex;
    private long sentIndex;
    private String uniqueId;

    /**
     * RTP tag length in bytes: 4 for the two weak profiles and 10 for all others. Outgoing and
     * incoming RTP use the same length.
     */
    private int rtpTagLength;
    private int rtcpTagLength;

    /**
     * Post-increment, so the first SRTCP index handed out is 0.
     */
    private int nextIndex() {
        return this.counter++;
    }

    /**
     * Computes the HMAC over the header, the payload and the 4-byte rollover counter, then
     * compares its first rtpTagLength bytes with tag. The caller must pass a data buffer ending 4
     * bytes past rtpDataLength, and a tag that was already copied elsewhere, because those 4 bytes
     * are the start of the received tag.
     */
    private boolean checkRtpAuth(DataBuffer tag, DataBuffer data, long roc, int rtpTagLength, int rtpDataLength) {
        // Overwrites the first 4 bytes of the received tag with the rollover counter. Each retry
        // rewrites them with the counter it is trying.
        data.writeUInt32(roc, rtpDataLength);
        DataBuffer checkTag = null;
        checkTag = this.srtpVerifier.apply(data);
        // If the verifier returns null, the check counts as a failed authentication.
        if (checkTag != null) {
            try {
                // Compare only as many bytes as the profile's tag length.
                final DataBuffer tagPrefix = checkTag.subBuffer(0, rtpTagLength);
                return ByteUtil.equalRange(tag.getData(), tag.getIndex(), tagPrefix.getData(), tagPrefix.getIndex(), rtpTagLength);
            }
            finally {
                // Releases the computed tag on both the match and the mismatch path.
                checkTag.asBuffer();
            }
        }
        else {
            return false;
        }
    }

    private void setDisposed(boolean disposed) {
        this.disposed = disposed;
    }

    /**
     * Four separate authenticators are always built. The two encrypt ciphers and the two
     * authenticators come from the first key/salt pair, and the two decrypt ciphers and the two
     * verifiers come from the second pair.
     */
    public SrtpTransform(String profileName, DataBuffer srtpMasterKey, DataBuffer srtpMasterSalt, DataBuffer srtcpMasterKey, DataBuffer srtcpMasterSalt) {
        this.counter = 0;
        this.closing = false;
        this.encryptingRtcp = false;
        this.encryptingRtp = false;
        this.decryptingRtp = false;
        this.decryptingRtcp = false;
        this.inboundRollover = 0L;
        this.inboundSeqNum = -1;
        this.outboundRollover = 0L;
        this.outboundSeqNum = -1;
        this.receivedIndex = -1;
        this.sentIndex = -1;
        this.uniqueId = ArrayUtil.generateIdString();

        // With no profile the instance stays disposed. No keys are derived, and every method falls
        // into its pass-through branch.
        if (profileName == null) {
            this.setDisposed(true);
            return;
        }

        this.profileName = profileName;
        this.srtpMasterKey = srtpMasterKey;
        this.srtpMasterSalt = srtpMasterSalt;
        this.srtcpMasterKey = srtcpMasterKey;
        this.srtcpMasterSalt = srtcpMasterSalt;
        // These keystreams serve only for key derivation. The session ciphers are built from the
        // keys and salts they produce, and both are disposed at the end of the constructor.
        final SrtpKeystream srtpCipher = new SrtpKeystream(srtpMasterKey, srtpMasterSalt, 0);
        final SrtpKeystream srtcpCipher = new SrtpKeystream(srtcpMasterKey, srtcpMasterSalt, 0);

        if (ObjectUtil.areEqual(profileName, SrtpProfiles.getAes128WeakName()) || ObjectUtil.areEqual(profileName, SrtpProfiles.getAes128StrongName())) {
            // Outbound RTP cipher: a 16-byte key and a 14-byte salt derived from the first master
            // pair.
            DataBuffer encKey = srtpCipher.computeKeyStream(rtpCipherLabel, 16);
            DataBuffer encSalt = srtpCipher.computeKeyStream(rtpSaltLabel, 14);

            this.srtpEncryptCipher = new SrtpKeystream(encKey, encSalt, 2048);

            encKey = srtpCipher.computeKeyStream(rtcpCipherLabel, 16);
            encSalt = srtpCipher.computeKeyStream(rtcpSaltLabel, 14);

            this.srtcpEncryptCipher = new SrtpKeystream(encKey, encSalt, 2048);

            // The inbound ciphers repeat the same labels against the second master pair, so a peer
            // that swaps the two pairs derives matching keys.
            encKey = srtcpCipher.computeKeyStream(rtpCipherLabel, 16);
            encSalt = srtcpCipher.computeKeyStream(rtpSaltLabel, 14);

            this.srtpDecryptCipher = new SrtpKeystream(encKey, encSalt, 2048);

            encKey = srtcpCipher.computeKeyStream(rtcpCipherLabel, 16);
            encSalt = srtcpCipher.computeKeyStream(rtcpSaltLabel, 14);

            this.srtcpDecryptCipher = new SrtpKeystream(encKey, encSalt, 2048);
        }

        // Each HMAC-SHA1 key is 20 bytes and is derived for every profile, including the profiles
        // that have no cipher.
        final DataBuffer authKey = srtpCipher.computeKeyStream(rtpAuthLabel, 20);
        this.srtpAuthenticator = new HmacAuthenticator(HmacAlgorithm.HmacSha1, authKey);

        final DataBuffer rtcpAuthKey = srtpCipher.computeKeyStream(rtcpAuthLabel, 20);
        this.srtcpAuthenticator = new HmacAuthenticator(HmacAlgorithm.HmacSha1, rtcpAuthKey);

        final DataBuffer newAuthKey = srtcpCipher.computeKeyStream(rtpAuthLabel, 20);
        this.srtpVerifier = new HmacAuthenticator(HmacAlgorithm.HmacSha1, newAuthKey);

        final DataBuffer newRtcpAuthKey = srtcpCipher.computeKeyStream(rtcpAuthLabel, 20);
        this.srtcpVerifier = new HmacAuthenticator(HmacAlgorithm.HmacSha1, newRtcpAuthKey);

        // Weak profiles use 4 byte RTP tags, all others 10 bytes.
        if (ObjectUtil.areEqual(profileName, SrtpProfiles.getAes128WeakName()) || ObjectUtil.areEqual(profileName, SrtpProfiles.getNullWeakName())) {
            this.rtpTagLength = 4;
        }
        else {
            this.rtpTagLength = 10;
        }

        // We always generate 10 byte tags regardless of profile for RTCP.
        this.rtcpTagLength = 10;

        // The master-derived keystreams are no longer needed once the session ciphers and
        // authenticators exist.
        srtcpCipher.dispose();
        srtpCipher.dispose();
    }

    /**
     * Checks the SRTCP tag, decrypts the RTCP body in place inside protectedData, and parses the
     * compound packet. Returns null on a short packet, a tag mismatch, closing or any exception.
     */
    public PacketBase[] decryptRtcp(DataBuffer protectedData) {
        if (this.isDisposed()) {
            return PacketBase.parsePackets(protectedData);
        }

        if (this.closing) {
            return null;
        }

        // The closing check is repeated after the flag is raised. Either close() sees this flag
        // and waits, or this method sees closing and leaves.
        this.decryptingRtcp = true;

        DataBuffer calculatedAuthTag = null;

        try {
            // Layout: RTCP packets, then a 4 byte E flag + SRTCP index, then the auth tag.

            if (this.closing) {
                return null;
            }

            // The minimum is 12 bytes: an 8-byte RTCP header plus the 4-byte E flag and index,
            // followed by the tag.
            if (protectedData.getLength() < 12 + this.rtcpTagLength) {
                return null;
            }

            // For a 50-byte packet with a 10-byte tag, index_start is 36, index_end is 40 and the
            // tag is bytes 40 to 49. The HMAC then covers bytes 0 to 39.
            final int index_start = protectedData.getLength() - 4 - this.rtcpTagLength;
            final int index_end = index_start + 4;
            final DataBuffer remoteTagHashBuffer = protectedData.slice(index_end);

            final DataBuffer dataToDecrypt = protectedData.subBuffer(0, index_end);

            calculatedAuthTag = this.srtcpVerifier.apply(dataToDecrypt);
            try {
                final DataBuffer checkTag = calculatedAuthTag.subBuffer(0, this.rtcpTagLength);
                if (ByteUtil.equalRange(remoteTagHashBuffer.getData(), remoteTagHashBuffer
                .getIndex(), checkTag.getData(), checkTag.getIndex(), this.rtcpTagLength)) {
                    // The SSRC at offset 4 of the first packet keys the decryption, as it does in
                    // encryptRtcp.
                    final long ssrcIdentifier = protectedData.readUInt32(4);

                    final boolean encrypted = false;
                    // Clearing the top bit before the read leaves sequenceNumber as the 31-bit
                    // SRTCP index without the E flag. The flag's value is not consulted.
                    protectedData.writeBit(encrypted, index_start, 0);
                    final long sequenceNumber = protectedData.readUInt32(index_start);

                    // Only bytes from offset 8 up to the index are ciphertext. The first 8 header
                    // bytes stay in the clear.
                    final DataBuffer dataToPass = protectedData.subBuffer(8, index_start - 8);

                    // Without a cipher the body is taken as plaintext, and only the tag is
                    // checked.
                    if (this.srtcpDecryptCipher != null) {
                        final DataBuffer decrypted = this.srtcpDecryptCipher.transform(dataToPass, ssrcIdentifier, sequenceNumber, true);
                        try {
                            protectedData.copyFromAt(decrypted, 8);
                        }
                        finally {
                            decrypted.asBuffer();
                        }
                    }
                    // The parsed packets exclude the trailing E flag, index and tag.
                    final DataBuffer packetData = protectedData.subBuffer(0, index_start);
                    final PacketBase[] packets = PacketBase.parsePackets(packetData);

                    return packets;
                }
                else {
                    log.debug(StringUtil.format("Could not decrypt RTCP. Auth check failed. Packet Header: {0}; Packet: {1}", protectedData
                    .subBuffer(0, 8).toUtf8String(), protectedData.toUtf8String()));

                    return null;
                }
            }
            finally {
                // Releasing the tag here and nulling it keeps the outer finally from releasing the
                // same buffer a second time.
                if (calculatedAuthTag != null) {
                    calculatedAuthTag.asBuffer();
                    calculatedAuthTag = null;
                }
            }
        }
        catch (Exception e) {
            log.debugWithException("Could not decrypt RTCP packet.", e);
            return null;
        }
        finally {
            this.decryptingRtcp = false;

            if (calculatedAuthTag != null) {
                calculatedAuthTag.asBuffer();
            }
        }
    }

    /**
     * Authenticates and decrypts one SRTP packet and returns the parsed header with the payload
     * buffer. It tries the estimated rollover counter first, then one neighbouring counter.
     * Returns null when no counter matches, when closing, or on any exception.
     */
    public PacketWithBuffer decryptRtp(DataBuffer wholeBuffer, RtpPacket packet) {

        // Callers that already parsed the header can pass the packet in to skip a second parse.
        if (packet == null) {
            packet = RtpPacket.parse(wholeBuffer);
        }

        if (packet == null) {
            return null;
        }

        // Get header.
        final int lengthOfHeader = packet.getTotalSize();
        final int lengthOfEncryptedPayload = wholeBuffer.getLength() - lengthOfHeader;

        // Pass-through: everything after the header is returned as the payload, and no tag is
        // stripped.
        if (this.isDisposed()) {

            // srtp disabled
            // packet with buffer consisting just of payload
            final DataBuffer payloadBuffer = wholeBuffer.subBuffer(lengthOfHeader, lengthOfEncryptedPayload);
            return new PacketWithBuffer(packet, payloadBuffer.unwrap());
        }

        if (this.closing) {
            return null;
        }

        this.decryptingRtp = true;
        try {
            if (this.closing) {
                return null;
            }

            // Packets too short to hold a fixed header plus a tag are dropped before any state
            // changes.
            if (wholeBuffer.getLength() < RtpPacket.getHeaderSize() + this.rtpTagLength) {
                return null;
            }

            // The auth tag occupies the last bytes of the packet.
            final int authTagStart = wholeBuffer.getLength() - this.rtpTagLength;
            // A packet whose payload is empty leaves payloadDataBuffer null, and that null is what
            // gets handed to the cipher.
            final int payloadLengthNoAuthTag = lengthOfEncryptedPayload - this.rtpTagLength;
            DataBuffer payloadDataBuffer = null;

            if (payloadLengthNoAuthTag > 0) {
                payloadDataBuffer = wholeBuffer.subBuffer(lengthOfHeader, payloadLengthNoAuthTag);
            }

            // The tag is copied into its own buffer before any check, because checkRtpAuth writes
            // the rollover counter over the first 4 tag bytes inside wholeBuffer.
            final DataBuffer tagMemoryBuffer = bufferAllocator.allocate(this.rtpTagLength);

            try {
                PacketWithBuffer returnPacket;


                // Write the authTag to the tagMemoryBuffer.
                tagMemoryBuffer.copyFromAt(wholeBuffer.slice(authTagStart), 0);

                final LongHolder outboundVisitor = new LongHolder(0);

                // This call also advances the inbound sequence and rollover state, whether or not
                // authentication later succeeds.
                final long lanvoZoIndex = this.estimateInboundIndex(packet.getSequenceNumber(), outboundVisitor);
                final long bufferRoc = outboundVisitor.getValue();

                // Covers the header and the payload plus 4 more bytes, which receive the rollover
                // counter during each check.
                final DataBuffer authBuffer = wholeBuffer.subBuffer(0, authTagStart + 4);

                if (this.checkRtpAuth(tagMemoryBuffer, authBuffer, bufferRoc, this.rtpTagLength, authTagStart)) {

                    // The payload is decrypted only after the tag matches, using the index
                    // estimated for the current counter.
                    final DataBuffer decryptedPayload = this.srtpDecryptCipher != null ? this.srtpDecryptCipher.transform(payloadDataBuffer, packet.getSsrc(), lanvoZoIndex, true) : payloadDataBuffer;
                    returnPacket = new PacketWithBuffer(packet, decryptedPayload);
                    return returnPacket;
                }
                else {

                    // Retry with the previous rollover counter in case the packet belongs to the prior cycle.
                    if (packet.getSequenceNumber() < 32768 && bufferRoc > 0) {
                        // This retry runs only when the sequence number is in the lower half and
                        // the counter is positive, and both of its outcomes return. The payload is
                        // still decrypted with the index computed for bufferRoc.
                        if (this.checkRtpAuth(tagMemoryBuffer, authBuffer, bufferRoc - 1, this.rtpTagLength, authTagStart)) {

                            // This was a deprecated packet.
                            final DataBuffer decryptedPayload = this.srtpDecryptCipher != null ? this.srtpDecryptCipher.transform(payloadDataBuffer, packet.getSsrc(), lanvoZoIndex, true) : payloadDataBuffer;

                            if (log.isWarnEnabled()) {
                                log.fatal(StringUtil.format("Recovered RTP packet after failed decryption. Original auth check failed for sequence number {0}. Packet Header: {1}; Payload Type: {2}; Tag: {3}", IntegerStrings.toDecimalString(packet.getSequenceNumber()), wholeBuffer
                                .subBuffer(0, 12).toUtf8String(), IntegerStrings.toDecimalString(packet.getPayloadType()), HexFormatter.toHex(tagMemoryBuffer.readUInt64(0))));
                            }

                            returnPacket = new PacketWithBuffer(packet, decryptedPayload);
                            return returnPacket;
                        }
                        else {
                            // Neither the current counter nor the previous one matched, so the
                            // packet is discarded.
                            log.debug(StringUtil.format("Could not decrypt RTP. Auth check failed for sequence number {0}. Packet Header: {1}; Payload Type: {2}; Tag: {3}; Packet: {4}", IntegerStrings.toDecimalString(packet.getSequenceNumber()), wholeBuffer
                            .subBuffer(0, 12).toUtf8String(), IntegerStrings.toDecimalString(packet.getPayloadType()), HexFormatter.toHex(tagMemoryBuffer.readUInt64(0)), wholeBuffer.toUtf8String()));
                            return null;
                        }
                    }

                    // Retry with the next rollover counter; retransmitted packets may still use it.
                    if (this.checkRtpAuth(tagMemoryBuffer, authBuffer, bufferRoc + 1, this.rtpTagLength, authTagStart)) {

                        // Execution reaches this point only when the sequence number is 32768 or
                        // higher, or when bufferRoc is 0. The next counter is checked in either
                        // case.
                        if (packet.getSequenceNumber() >= 32768) {

                            // The retrasmitted packet still needs to be decrypted.
                            final DataBuffer decryptedPayload = this.srtpDecryptCipher != null ? this.srtpDecryptCipher.transform(payloadDataBuffer, packet.getSsrc(), lanvoZoIndex, true) : payloadDataBuffer;

                            if (log.isWarnEnabled()) {
                                log.fatal(StringUtil.format("Recovered RTP packet after failed decryption due to chrome bug. Original auth check failed for sequence number {0}. Packet Header: {1}; Payload Type: {2}; Tag: {3}", IntegerStrings.toDecimalString(packet.getSequenceNumber()), wholeBuffer
                                .subBuffer(0, 12).toUtf8String(), IntegerStrings.toDecimalString(packet.getPayloadType()), HexFormatter.toHex(tagMemoryBuffer.readUInt64(0))));
                            }

                            returnPacket = new PacketWithBuffer(packet, decryptedPayload);
                            return returnPacket;
                        }
                        else {

                            // The retransmitted packet needs only the ROC incremented. 
                            this.inboundRollover++;

                            // The stored rollover was incremented first, so re-estimating the
                            // index picks up the new counter. Example: with rollover 0 and
                            // sequence 100, the next estimate normally gives 65536 + 100 = 65636.
                            // Whatever value the holder starts with is overwritten by the
                            // estimate.
                            final LongHolder correctVisitor = new LongHolder(bufferRoc);

                            final long correctIndex = this.estimateInboundIndex(packet.getSequenceNumber(), correctVisitor);

                            correctVisitor.getValue();
                            final DataBuffer decryptedPayload = this.srtpDecryptCipher != null ? this.srtpDecryptCipher.transform(payloadDataBuffer, packet.getSsrc(), correctIndex, true) : payloadDataBuffer;
                            returnPacket = new PacketWithBuffer(packet, decryptedPayload);
                            return returnPacket;
                        }
                    }
                    else {
                        log.debug(StringUtil.format("Could not decrypt RTP. Auth check failed for sequence number {0}. Packet Header: {1}; Payload Type: {2}; Tag: {3}; Packet: {4}", IntegerStrings.toDecimalString(packet.getSequenceNumber()), wholeBuffer
                        .subBuffer(0, 12).toUtf8String(), IntegerStrings.toDecimalString(packet.getPayloadType()), HexFormatter.toHex(tagMemoryBuffer.readUInt64(0)), wholeBuffer.toUtf8String()));
                    }

                    // Reached after a failed check with the next counter.
                    return null;
                }
            }
            finally {
                // The copied tag is released on every path, including the early returns and
                // exceptions.
                tagMemoryBuffer.asBuffer();
            }
        }
        catch (Exception e) {
            log.debugWithException("Could not decrypt RTP packet.", e);
            return null;
        }
        finally {
            this.decryptingRtp = false;
        }
    }

    /**
     * Blocks the caller, polling every 10 ms, until all in-flight operations finish, then disposes
     * the four ciphers. A disposed instance has nothing to release.
     */
    public void close() {
        if (this.isDisposed()) {
            return;
        }

        this.closing = true;

        // Set closing first so that no new operation raises a flag while this loop is waiting.
        while (this.encryptingRtp || this.encryptingRtcp || this.decryptingRtp || this.decryptingRtcp) {
            LoggerThread.sleep(10);
        }

        // Nulling each cipher after disposal keeps close() from disposing it twice if called
        // again.
        if (this.srtpEncryptCipher != null) {
            this.srtpEncryptCipher.dispose();
            this.srtpEncryptCipher = null;
        }

        if (this.srtcpEncryptCipher != null) {
            this.srtcpEncryptCipher.dispose();
            this.srtcpEncryptCipher = null;
        }

        if (this.srtpDecryptCipher != null) {
            this.srtpDecryptCipher.dispose();
            this.srtpDecryptCipher = null;
        }

        if (this.srtcpDecryptCipher != null) {
            this.srtcpDecryptCipher.dispose();
            this.srtcpDecryptCipher = null;
        }
    }

    /**
     * Concatenates the packets into the first packet's buffer, encrypts the body, appends the E
     * flag, the SRTCP index and the tag, and returns that same buffer. The buffer of packets[0] is
     * modified in place.
     */
    public DataBuffer encryptRtcp(PacketBase[] packets) {
        // When srtp is disabled the packets are only concatenated into the first packet's buffer.
        if (this.isDisposed()) {
            // Pass-through: only the concatenation is done, with no index or tag added.
            int finalBufferSize = 0;

            for (PacketBase packet : packets) {
                finalBufferSize += packet.getDataBuffer().getLength();
            }

            DataBuffer packetBuffer = packets[0].getDataBuffer();

            int curInsert = packetBuffer.getLength();

            packetBuffer.ensureLength(finalBufferSize);

            for (int p = 1; p < ArrayUtil2.length(packets); p++) {
                packetBuffer.copyFromAt(packets[p].getDataBuffer(), curInsert);
                curInsert += packets[p].getDataBuffer().getLength();
            }

            return packetBuffer;
        }

        if (this.closing) {
            return null;
        }

        this.encryptingRtcp = true;

        DataBuffer calculatedAuthTag = null;

        try {
            if (this.closing) {
                return null;
            }

            // A null array gives null, and an empty array gives an empty buffer. Neither reaches
            // the index counter.
            if (packets == null) {
                return null;
            }

            if (ArrayUtil2.length(packets) == 0) {
                return DataBuffer.empty();
            }

            final int tagLength = this.rtcpTagLength;

            int asLength = 0;

            for (final PacketBase packet : packets) {
                asLength += packet.getDataBuffer().getLength();
            }

            // Two packets of 28 and 12 bytes give asLength 40, authLength 44 and newLength 54. The
            // index goes at bytes 40 to 43 and the tag at 44 to 53, which is where decryptRtcp
            // looks for them.
            final int authLength = asLength + 4;
            final int newLength = authLength + tagLength;
            final DataBuffer workspace = packets[0].getDataBuffer();

            int currentTotalLength = workspace.getLength();
            workspace.ensureLength(newLength);

            for (int i = 1; i < ArrayUtil2.length(packets); ++i) {
                workspace.copyFromAt(packets[i].getDataBuffer(), currentTotalLength);
                currentTotalLength += packets[i].getDataBuffer().getLength();
            }

            // Taking the index only after the length checks means a dropped call does not consume
            // one.
            final int index = this.nextIndex();
            // This is the 32-bit field at offset 4 of the first packet, which decryptRtcp reads as
            // the SSRC. It keys the cipher together with the index.
            final long seqNumber = workspace.readUInt32(4);
            // The first 8 bytes stay in the clear, and only bytes 8 up to the end of the packets
            // are transformed.
            final DataBuffer data = workspace.subBuffer(8, asLength - 8);

            if (this.srtcpEncryptCipher != null) {
                final DataBuffer encryptedData = this.srtcpEncryptCipher.transform(data, seqNumber, index, true);
                try {
                    workspace.copyFromAt(encryptedData, 8);
                }
                finally {
                    encryptedData.asBuffer();
                }
            }

            // The index must be written before the E flag is set, because writeUInt32 overwrites
            // all 32 bits, the top bit included.
            workspace.writeUInt32(index, asLength);
            // The E flag is set even when no cipher exists and the body was left unencrypted.
            workspace.writeBit(true, asLength, 0);

            DataBuffer authBufferData = workspace.subBuffer(0, authLength);

            // The tag covers the packets together with the E flag and index, but not the tag slot
            // itself.
            calculatedAuthTag = this.srtcpAuthenticator.apply(authBufferData);

            final DataBuffer tagBuffer = calculatedAuthTag.subBuffer(0, tagLength);

            // Only the first rtcpTagLength bytes of the HMAC are kept, which is always 10 here.
            workspace.copyFromAt(tagBuffer, authLength);

            return workspace;
        }
        catch (Exception e) {
            log.debugWithException("Could not encrypt RTCP packet.", e);
            return null;
        }
        finally {
            this.encryptingRtcp = false;

            if (calculatedAuthTag != null) {
                calculatedAuthTag.asBuffer();
            }
        }
    }

    /**
     * Builds a new buffer holding the header, the payload and an empty tag slot, and encrypts the
     * payload when a cipher exists. The tag is not computed here: authenticateRtp must be called
     * on the returned buffer.
     */
    public DataBuffer encryptRtp(RtpPacket packet, DataBuffer data) {
        if (packet == null || data == null) {
            return null;
        }

        final int headerSize = packet.getTotalSize();
        int newDataLength = headerSize + data.getLength();

        // If srtp is disabled the header and data are copied unprotected.
        if (this.isDisposed()) {
            // Pass-through: the buffer is exactly header plus payload, with no tag slot.
            final DataBuffer ret = SrtpTransform.bufferAllocator.allocate(newDataLength);
            packet.writeTo(ret, 0);
            ret.copyFromAt(data, headerSize);
            return ret;
        }

        // Don't process if pending disposal.
        if (this.closing) {
            return null;
        }

        // Set the indicator that we are running encrypt rtp.
        this.encryptingRtp = true;

        try {
            // Don't process if pending disposal.
            if (this.closing) {
                return null;
            }

            // Space for the tag is reserved now so that authenticateRtp can fill it in place.
            final int oldTagLength = this.rtpTagLength;
            newDataLength += oldTagLength;

            // Create a new buffer to hold the encrypted data.
            DataBuffer newData = SrtpTransform.bufferAllocator.allocate(newDataLength);

            // Copy the header to the data buffer.
            packet.writeTo(newData, 0);

            long outboundRoc = 0;

            // The outbound index is estimated only when a cipher exists. Without one, the outbound
            // sequence state does not advance and the stored counter stays 0.
            if (this.srtpEncryptCipher != null) {
                LongHolder outboundVisitor = new LongHolder(0);

                // The 48-bit packet index feeds the keystream, and the rollover counter is kept
                // for the tag.
                final long outboundIndex = this.estimateOutboundIndex(packet.getSequenceNumber(), outboundVisitor);
                outboundRoc = outboundVisitor.getValue();

                final long ssrc = packet.getSsrc();

                // Encrypt the data.
                DataBuffer encryptedData = this.srtpEncryptCipher.transform(data, ssrc, outboundIndex, true);

                try {
                    // Copy the encrypted data to newData at the HeaderSize offset.
                    newData.copyFromAt(encryptedData, headerSize);
                }
                finally {
                    encryptedData.asBuffer();
                }
            }
            else {
                newData.copyFromAt(data, headerSize);
            }

            // The timestamp carries the rollover counter to authenticateRtp, which reads it back
            // from the same buffer.
            newData.setTimestamp(outboundRoc);

            // Return  now that we are done.
            return newData;
        }
        catch (Exception e) {
            log.debugWithException("Could not encrypt RTP packet.", e);
            return null;
        }
        finally {
            this.encryptingRtp = false;
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    public long getSentIndex() {
        return sentIndex;
    }

    /**
     * Runs the full estimate and discards the rollover value. The inbound state therefore advances
     * exactly as it would for a received packet.
     */
    public long inboundIndex(int sequenceNumber) {
        LongHolder visitor = new LongHolder(0);
        long result = this.estimateInboundIndex(sequenceNumber, visitor);
        visitor.getValue();
        return result;
    }

    /**
     * Maps a 16-bit sequence number to a packet index (65536 × rollover + sequence) by comparing
     * it with the highest number seen. Numbers more than half the range away are treated as
     * belonging to the neighbouring cycle. The estimated counter is returned through rollover.
     */
    public long estimateInboundIndex(int sequenceNumber, LongHolder rollover) {
        long index;
        // The first packet sets the reference point, and its index is the bare sequence number.
        if (this.inboundSeqNum == -1) {
            // Initialize if first packet is received.
            this.inboundSeqNum = sequenceNumber;
            rollover.setValue(this.inboundRollover);
            index = sequenceNumber;
        }
        else {
            // Estimate appropriate roc.
            long estimatedRoc;
            long estimatedIndex;

            if (this.inboundSeqNum < 32768) {
                // With the stored sequence at 10, rollover 1 and an incoming 65530, the difference
                // exceeds 32768. The packet counts as late from cycle 0 with index 65530, and the
                // state is left unchanged.
                if (sequenceNumber - this.inboundSeqNum > 32768) {
                    // delayed packet of old cycle
                    estimatedRoc = (this.inboundRollover - 1) % 0x100000000L;
                    estimatedIndex = (65536 * estimatedRoc) + sequenceNumber;
                }
                else {
                    // regular packet; startpoint of a connection
                    estimatedRoc = this.inboundRollover;
                    estimatedIndex = (65536 * estimatedRoc) + sequenceNumber;
                    // Keeping the maximum means a late packet from the same cycle does not pull
                    // the reference point back.
                    this.inboundSeqNum = MathUtil.max(this.inboundSeqNum, sequenceNumber);
                }
            }
            else // (this.inboundSeqNum >= 32768)
            {
                // With the stored sequence at 65000, rollover 0 and an incoming 5, 65000 - 32768 =
                // 32232 > 5. The counter becomes 1, the index is 65541, and both fields are
                // updated.
                if (this.inboundSeqNum - 32768 > sequenceNumber) {
                    // in-order packet in new cycle 
                    estimatedRoc = (this.inboundRollover + 1) % 0x100000000L;
                    estimatedIndex = (65536 * estimatedRoc) + sequenceNumber;
                    this.inboundSeqNum = sequenceNumber;
                    this.inboundRollover = estimatedRoc;
                }
                else {
                    // regular packet; startpoint of connection
                    estimatedRoc = this.inboundRollover;
                    estimatedIndex = (65536 * estimatedRoc) + sequenceNumber;
                    this.inboundSeqNum = MathUtil.max(this.inboundSeqNum, sequenceNumber);
                }
            }

            rollover.setValue(estimatedRoc);
            index = estimatedIndex;
        }

        return index;
    }

    /**
     * Mirrors estimateInboundIndex, using the outbound fields. encryptRtp calls it once per packet
     * it encrypts.
     */
    public long estimateOutboundIndex(int sequenceNumber, LongHolder rollover) {
        long index;
        if (this.outboundSeqNum == -1) {
            // Initialize if first packet is sent.
            this.outboundSeqNum = sequenceNumber;
            rollover.setValue(this.outboundRollover);
            index = sequenceNumber;
        }
        else {
            // Estimate appropriate roc.
            long estimatedRoc;
            long estimatedIndex;

            if (this.outboundSeqNum < 32768) {
                if (sequenceNumber - this.outboundSeqNum > 32768) {
                    // delayed packet of old cycle
                    estimatedRoc = (this.outboundRollover - 1) % 0x100000000L;
                    estimatedIndex = (65536 * estimatedRoc) + sequenceNumber;
                }
                else {
                    // regular packet; startpoint of a connection
                    estimatedRoc = this.outboundRollover;
                    estimatedIndex = (65536 * estimatedRoc) + sequenceNumber;
                    this.outboundSeqNum = MathUtil.max(this.outboundSeqNum, sequenceNumber);
                }
            }
            else // (this.outboundSeqNum >= 32768)
            {
                if (this.outboundSeqNum - 32768 > sequenceNumber) {
                    // in-order packet in new cycle 
                    estimatedRoc = (this.outboundRollover + 1) % 0x100000000L;
                    estimatedIndex = (65536 * estimatedRoc) + sequenceNumber;
                    this.outboundSeqNum = sequenceNumber;
                    this.outboundRollover = estimatedRoc;
                }
                else {
                    // regular packet; startpoint of connection
                    estimatedRoc = this.outboundRollover;
                    estimatedIndex = (65536 * estimatedRoc) + sequenceNumber;
                    this.outboundSeqNum = MathUtil.max(this.outboundSeqNum, sequenceNumber);
                }
            }

            rollover.setValue(estimatedRoc);
            index = estimatedIndex;
        }

        return index;
    }

    public void setReceivedIndex(long receivedIndex) {
        this.receivedIndex = receivedIndex;
    }

    public void setSentIndex(long sentIndex) {
        this.sentIndex = sentIndex;
    }

    /**
     * Computes the RTP tag over the header, the payload and the rollover counter, and writes it
     * into the last rtpTagLength bytes of data. Expects a buffer produced by encryptRtp, with the
     * tag slot reserved and the counter stored in the timestamp.
     */
    public void authenticateRtp(DataBuffer data) {
        if (this.isDisposed() || (data == null)) {
            return;
        }

        final int tagLength = this.rtpTagLength;
        // This value is the header plus the payload. With a 12-byte header, a 160-byte payload and
        // a 10-byte tag, data is 182 bytes long and this value is 172.
        final int lengthOfEncyrptedPayload = data.getLength() - tagLength;

        // This is the counter that encryptRtp stored, so the tag uses the same counter that was
        // used for encryption.
        final long eightByteRoc = data.getTimestamp();

        final int rtpDataLength = lengthOfEncyrptedPayload;

        if (this.closing) {
            return;
        }

        data.unwrap();
        this.encryptingRtp = true;
        DataBuffer calculatedAuthTag = null;

        try {
            if (this.closing) {
                return;
            }

            final DataBuffer authBufferData = data.subBuffer(0, rtpDataLength + 4);

            // The counter is written into the first 4 bytes of the tag slot just for hashing. The
            // HMAC over bytes 0 to 175 in the example must run before those bytes are overwritten
            // by the tag.
            authBufferData.writeUInt32(eightByteRoc, rtpDataLength);

            calculatedAuthTag = this.srtpAuthenticator.apply(authBufferData);

            final DataBuffer tagBuffer = calculatedAuthTag.subBuffer(0, tagLength);

            // The truncated tag replaces the temporary counter bytes. With a 4-byte tag the two
            // occupy exactly the same bytes.
            data.copyFromAt(tagBuffer, rtpDataLength);
        }
        catch (Exception e) {
            log.debugWithException("Could not encrypt RTP packet.", e);
        }
        finally {
            data.asBuffer();
            this.encryptingRtp = false;
            if (calculatedAuthTag != null) {
                calculatedAuthTag.asBuffer();
            }
        }
    }
}

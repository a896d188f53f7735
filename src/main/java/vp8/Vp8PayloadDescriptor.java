/*
 * Reads and builds the descriptor bytes that come before a VP8 payload, keeping header and payload
 * together in one DataBuffer. parse wraps a received buffer and reads its flags in place, while
 * the constructors allocate a buffer and write flags first, then fields, then the payload. Each
 * field reader and writer works out its byte offset from the flag bits in byte 1, read back from
 * the frame, so flags must be set before the fields that follow them. ensureSpace opens room right
 * after the header, either in place or by copying into a buffer from the static allocator.
 */
package vp8;

import lanvozo.DataBufferAllocator;

import lanvozo.Log;

import lanvozo.LogFactory;

import lanvozo.DataBuffer;


class Vp8PayloadDescriptor {
    /**
     * The allocator that ensureSpace takes replacement buffers from; it is set once in the static
     * initializer.
     */
    private static DataBufferAllocator logger;
    /**
     * Holds the whole descriptor plus payload. Every reader and writer works on it in place, so
     * the object returned by parse shares the caller's buffer.
     */
    private DataBuffer frame;

    private Vp8PayloadDescriptor() {
    }

    /**
     * Sets bit 3 of byte 1, the flag hasKeyIndex reads; when it is set, the last descriptor byte
     * is present.
     */
    private void writeKeyIndexFlag(boolean hasKeyIndex) {
        getFrame().writeBit(hasKeyIndex, 1, 3);
    }

    /**
     * Sets bit 2 of the last descriptor byte, which hasLayerSync reads. The offset skips byte 0,
     * byte 1, the picture id and the optional byte after it: with a short picture id and that byte
     * present, it is 3 + 1 = 4.
     */
    private void writeTemporalFlag(boolean hasTemporal) {
        int offset;
        if (hasPictureIdFlag()) {
            offset = isLongPictureId() ? 4 : 3;
        } else {
            offset = 2;
        }
        if (hasKeyIndexFlag()) {
            offset++;
        }
        getFrame().writeBit(hasTemporal, offset, 2);
    }

    /**
     * Sets bit 0 of byte 1, the flag hasPictureIdFlag reads.
     */
    private void writeStartFlag(boolean hasPictureId) {
        getFrame().writeBit(hasPictureId, 1, 0);
    }

    /**
     * Writes the two-bit field at bit 0 of the last descriptor byte, which getKeyIndexValue reads
     * back; the offset is found as in writeTemporalFlag.
     */
    private void writeTemporalLayerIdx(int temporalLayerIdx) {
        int offset;
        if (hasPictureIdFlag()) {
            offset = isLongPictureId() ? 4 : 3;
        } else {
            offset = 2;
        }
        if (hasKeyIndexFlag()) {
            offset++;
        }
        getFrame().writeBits2(temporalLayerIdx, offset, 0);
    }

    /**
     * Sets bit 2 of byte 1, which hasTemporalId reads; together with hasKeyIndex it decides
     * whether the last descriptor byte exists.
     */
    private void writeTemporalIdFlag(boolean hasTemporal) {
        getFrame().writeBit(hasTemporal, 1, 2);
    }

    /**
     * Sets bit 1 of byte 1, which hasKeyIndexFlag reads; it announces the one-byte field that
     * getTidBits reads.
     */
    private void writeLayerSyncFlag(boolean hasSync) {
        getFrame().writeBit(hasSync, 1, 1);
    }

    /**
     * Returns null on short or malformed input. The header size follows the same flags as
     * getHeaderSize: byte 0, then byte 1 when extended, one or two picture id bytes, and one byte
     * for each optional group. For example, an extended header with a long picture id and only
     * hasKeyIndexFlag set gives 4 + 1 = 5.
     */
    public static Vp8PayloadDescriptor parse(DataBuffer value) {
        try {
            int headerSize;
            Vp8PayloadDescriptor result = new Vp8PayloadDescriptor();
            result.setFrame(value);
            if (result.isExtended()) {
                if (result.hasPictureIdFlag()) {
                    headerSize = result.isLongPictureId() ? 4 : 3;
                } else {
                    headerSize = 2;
                }
                if (result.hasKeyIndexFlag()) {
                    headerSize++;
                }
                if (result.hasTemporalId() || result.hasKeyIndex()) {
                    headerSize++;
                }
            } else {
                headerSize = 1;
            }
            // At least one byte must follow the header: a plain one-byte header in a 1-byte buffer
            // gives 2 > 1 and is rejected.
            if (headerSize + 1 > value.getLength()) {
                Log.error("VP8 packet payload must be at least 1 byte.");
                return null;
            }
            // Copies the bytes after the header back to the header offset; the length this asks
            // for equals the buffer's own length.
            result.writePayload(value.slice(headerSize));
            return result;
        } catch (Exception ex) {
            Log.warnWithException("Malformed VP8 packet.", ex);
            return null;
        }
    }

    // Counts the optional descriptor bytes that follow the required first byte.
    private static int countHeaderBits(boolean isExtended, boolean hasPictureId, boolean isLongPictureId, boolean hasTemporal, boolean hasTl0, boolean hasKeyIndex) {
        // The last byte is counted once even when both of its flags are set. For example, extended
        // with a short picture id and only hasTemporal set gives 1 + 1 + 1 = 3, so the header is 4
        // bytes.
        int bitCount = 0 + (isExtended ? 1 : 0);
        if (hasPictureId) {
            bitCount += isLongPictureId ? 2 : 1;
        }
        bitCount += hasTemporal ? 1 : 0;
        if (hasKeyIndex || hasTl0) {
            bitCount++;
        }
        return bitCount;
    }

    public static int getBaseSize() {
        return 1;
    }

    /**
     * Makes the frame at least minimumSpace long and opens a gap right after the first headerSize
     * bytes. In the copying branch the header goes to the start of a new allocator buffer and the
     * rest is shifted by the growth; the old buffer is freed, so older references to it must not
     * be used. For example, length 10, headerSize 1 and minimumSpace 13 move bytes 1 to 9 to
     * positions 4 to 12, leaving bytes 1 to 3 free.
     */
    private void ensureSpace(int minimumSpace, int headerSize) {
        if (!getFrame().isPooled() || getFrame().canGrowTo(minimumSpace, headerSize)) {
            getFrame().ensureLengthWith(minimumSpace, headerSize, true);
            return;
        }
        DataBuffer oldFrame = getFrame();
        DataBuffer newFrame = logger.allocate(minimumSpace, false, true);
        newFrame.copyFrom(oldFrame.subBuffer(0, headerSize));
        newFrame.copyFromAt(oldFrame.slice(headerSize), headerSize + (minimumSpace - oldFrame.getLength()));
        setFrame(newFrame);
        oldFrame.free();
    }

    private void setFrame(DataBuffer value) {
        this.frame = value;
    }

    /**
     * Sets bit 0 of byte 0, which isExtended reads; when it is set, the flags in byte 1 follow.
     */
    private void writeNonReferenceFlag(boolean isNonReference) {
        getFrame().writeBit(isNonReference, 0, 0);
    }

    /**
     * Writes five bits from bit 3 of the last descriptor byte, which getPictureIdValue reads back.
     */
    private void writeTl0PicIdx(int tl0PicIdx) {
        int offset;
        if (hasPictureIdFlag()) {
            offset = isLongPictureId() ? 4 : 3;
        } else {
            offset = 2;
        }
        if (hasKeyIndexFlag()) {
            offset++;
        }
        getFrame().writeBits5(tl0PicIdx, offset, 3);
    }

    /**
     * Sets bit 2 of byte 0, which hasExtensionFlag reads.
     */
    public void writeExtensionFlag(boolean hasExtension) {
        getFrame().writeBit(hasExtension, 0, 2);
    }

    /**
     * Writes three bits from bit 5 of byte 0, which getPictureIdBits reads back; Vp8FrameInfo
     * treats a nonzero value as not starting a frame.
     */
    public void writeTidValue(int tid) {
        getFrame().writeBits3(tid, 0, 5);
    }

    /**
     * Grows the frame to header plus payload length first, then copies the payload just after the
     * current header.
     */
    public void writePayload(DataBuffer payload) {
        int headerSize = getHeaderSize();
        ensureSpace(payload.getLength() + headerSize, headerSize);
        getFrame().copyFromAt(payload, headerSize);
    }

    /**
     * Adds or widens the picture id field as needed before writing it. A frame that is not
     * extended gains byte 1 and two id bytes and always takes the 15-bit form. An extended frame
     * with no id gains two bytes after byte 1. A short id above 127 gains one byte after byte 2
     * and switches to 15 bits. The id is written from bit 1 of byte 2.
     */
    public void writePictureId(int pictureId) {
        if (isExtended()) {
            if (hasPictureIdFlag()) {
                if (!isLongPictureId() && pictureId > 127) {
                    ensureSpace(getFrame().getLength() + 1, 3);
                    writeExtendedPictureIdFlag(true);
                }
            } else {
                ensureSpace(getFrame().getLength() + 2, 2);
                writeStartFlag(true);
                writeExtendedPictureIdFlag(true);
            }
        } else {
            ensureSpace(getFrame().getLength() + 3, 1);
            writeNonReferenceFlag(true);
            writeStartFlag(true);
            writeExtendedPictureIdFlag(true);
        }
        if (isLongPictureId()) {
            getFrame().writeBits15(pictureId, 2, 1);
        } else {
            getFrame().writeBits7(pictureId, 2, 1);
        }
    }

    public void writeStartOfPartitionFlag(boolean isStartOfPartition) {
        getFrame().writeBit(isStartOfPartition, 0, 3);
    }

    /**
     * Writes a whole byte right after the picture id, the field getTidBits reads. It does not set
     * hasKeyIndexFlag, so that flag must already be set for the header size to count this byte.
     */
    public void writeKeyIndex(int keyIndex) {
        int offset;
        if (hasPictureIdFlag()) {
            offset = isLongPictureId() ? 4 : 3;
        } else {
            offset = 2;
        }
        getFrame().writeUInt8(keyIndex, offset);
    }

    public DataBuffer getFrame() {
        return this.frame;
    }

    /**
     * Bit 0 of byte 0 decides whether byte 1 and the optional fields exist; every reader of byte 1
     * checks it first.
     */
    public boolean isExtended() {
        return getFrame().readBit(0, 0);
    }

    public int getHeaderSize() {
        return getBaseSize() + getHeaderBits();
    }

    /**
     * Returns the five bits at bit 3 of the last descriptor byte, or -1 when the hasKeyIndex flag
     * is clear.
     */
    public int getPictureIdValue() {
        int offset;
        if (hasPictureIdFlag()) {
            offset = isLongPictureId() ? 4 : 3;
        } else {
            offset = 2;
        }
        if (hasKeyIndexFlag()) {
            offset++;
        }
        return hasKeyIndex() ? getFrame().readBits5(offset, 3) : -1;
    }

    public boolean hasKeyIndex() {
        if (isExtended()) {
            return getFrame().readBit(1, 3);
        }
        return false;
    }

    public boolean hasLayerSync() {
        int offset;
        if (hasPictureIdFlag()) {
            offset = isLongPictureId() ? 4 : 3;
        } else {
            offset = 2;
        }
        if (hasKeyIndexFlag()) {
            offset++;
        }
        // The sync bit is read only when the last descriptor byte exists; otherwise the result is
        // false.
        return (hasTemporalId() || hasKeyIndex()) && getFrame().readBit(offset, 2);
    }

    public boolean hasExtensionFlag() {
        return getFrame().readBit(0, 2);
    }

    public int getPictureIdBits() {
        return getFrame().readBits3(0, 5);
    }

    public DataBuffer getPayload() {
        // getPayloadLength never goes below zero, so this always slices from the header size.
        return getPayloadLength() >= 0 ? getFrame().slice(getPayloadOffset()) : null;
    }

    /**
     * Returns zero when there is no frame or when the header claims more bytes than the frame
     * holds.
     */
    public int getPayloadLength() {
        if (getFrame() == null) {
            return 0;
        }
        int length = getFrame().getLength() - getHeaderSize();
        if (length < 0) {
            return 0;
        }
        return length;
    }

    public int getPayloadOffset() {
        return getHeaderSize();
    }

    /**
     * Reads the picture id: 15 bits when the long flag at bit 0 of byte 2 is set, otherwise 7
     * bits, both starting at bit 1; returns -1 when absent.
     */
    public int getTl0PicIdx() {
        if (hasPictureIdFlag()) {
            return isLongPictureId() ? getFrame().readBits15(2, 1) : getFrame().readBits7(2, 1);
        } else {
            return -1;
        }
    }

    public boolean isLongPictureId() {
        if (hasPictureIdFlag()) {
            return getFrame().readBit(2, 0);
        }
        return false;
    }

    private void writeExtendedPictureIdFlag(boolean hasPictureId) {
        getFrame().writeBit(hasPictureId, 2, 0);
    }

    public boolean hasPictureIdFlag() {
        return isExtended() ? getFrame().readBit(1, 0) : false;
    }

    public boolean isStartOfPartition() {
        return getFrame().readBit(0, 3);
    }

    /**
     * Returns the two bits at bit 0 of the last descriptor byte when hasTemporalId is set,
     * otherwise -1.
     */
    public int getKeyIndexValue() {
        int offset;
        if (hasPictureIdFlag()) {
            offset = isLongPictureId() ? 4 : 3;
        } else {
            offset = 2;
        }
        if (hasKeyIndexFlag()) {
            offset++;
        }
        return hasTemporalId() ? getFrame().readBits2(offset, 0) : -1;
    }

    public boolean hasTemporalId() {
        if (isExtended()) {
            return getFrame().readBit(1, 2);
        }
        return false;
    }

    /**
     * Returns the whole byte after the picture id when hasKeyIndexFlag is set, otherwise -1.
     */
    public int getTidBits() {
        int offset;
        if (hasPictureIdFlag()) {
            offset = isLongPictureId() ? 4 : 3;
        } else {
            offset = 2;
        }
        return hasKeyIndexFlag() ? getFrame().readUInt8(offset) : -1;
    }

    public boolean hasKeyIndexFlag() {
        return isExtended() ? getFrame().readBit(1, 1) : false;
    }

    /**
     * hasKeyIndexFlag fills the hasTemporal slot and so counts the byte after the picture id,
     * while hasTemporalId or hasKeyIndex count the last byte.
     */
    public int getHeaderBits() {
        return countHeaderBits(isExtended(), hasPictureIdFlag(), isLongPictureId(), hasKeyIndexFlag(), hasTemporalId(), hasKeyIndex());
    }

    /**
     * The shorter constructors fill the missing arguments with -1 or false, which leaves those
     * fields out; with all of them out, the header is a single byte.
     */
    public Vp8PayloadDescriptor(DataBuffer payload, boolean startOfPartition) {
        this(payload, startOfPartition, false);
    }

    public Vp8PayloadDescriptor(DataBuffer payload, boolean startOfPartition, boolean hasTemporal) {
        this(payload, startOfPartition, hasTemporal, 0);
    }

    public Vp8PayloadDescriptor(DataBuffer payload, boolean startOfPartition, boolean hasTemporal, int tid) {
        this(payload, startOfPartition, hasTemporal, tid, -1);
    }

    public Vp8PayloadDescriptor(DataBuffer payload, boolean startOfPartition, boolean hasTemporal, int tid, int pictureId) {
        this(payload, startOfPartition, hasTemporal, tid, pictureId, -1, -1, false);
    }

    public Vp8PayloadDescriptor(DataBuffer payload, boolean startOfPartition, boolean hasTemporal, int tid, int pictureId, int temporalLayerIdx, int keyIndex, boolean layerSync) {
        this(payload, startOfPartition, hasTemporal, tid, pictureId, temporalLayerIdx, keyIndex, layerSync, -1);
    }

    /**
     * Each optional value is present unless it is -1, and a picture id above 127 takes the long
     * form. As the writers show, temporalLayerIdx goes to the byte after the picture id, keyIndex
     * to the two-bit field, layerSync to the sync bit and tl0PicIdx to the five-bit field. The
     * flags in bytes 0 and 1 are written first because the later field writers read them back to
     * find their offsets.
     */
    public Vp8PayloadDescriptor(DataBuffer payload, boolean startOfPartition, boolean hasTemporal, int tid, int pictureId, int temporalLayerIdx, int keyIndex, boolean layerSync, int tl0PicIdx) {
        boolean hasPictureId = pictureId != -1;
        boolean hasTemporalLayerIdx = temporalLayerIdx != -1;
        boolean hasKeyIndex = keyIndex != -1;
        boolean hasTl0PicIdx = tl0PicIdx != -1;
        boolean isLongPictureId = hasPictureId && pictureId > 127;
        boolean isExtended = hasPictureId || hasTemporalLayerIdx || hasKeyIndex || hasTl0PicIdx;
        // For example, with only pictureId 200 and keyIndex 1 given, the header is extended with a
        // long id: 1 + 1 + 2 + 0 + 1 = 5 bytes before the payload.
        int size = getBaseSize() + countHeaderBits(isExtended, hasPictureId, isLongPictureId, hasTemporalLayerIdx, hasKeyIndex, hasTl0PicIdx);
        setFrame(payload == null ? DataBuffer.allocate(size) : DataBuffer.allocate(size + payload.getLength()));
        writeNonReferenceFlag(isExtended);
        writeExtensionFlag(hasTemporal);
        writeStartOfPartitionFlag(startOfPartition);
        writeTidValue(tid);
        if (isExtended) {
            writeStartFlag(hasPictureId);
            writeLayerSyncFlag(hasTemporalLayerIdx);
            writeTemporalIdFlag(hasKeyIndex);
            writeKeyIndexFlag(hasTl0PicIdx);
            if (hasPictureId) {
                writeExtendedPictureIdFlag(isLongPictureId);
                writePictureId(pictureId);
            }
            if (hasTemporalLayerIdx) {
                writeKeyIndex(temporalLayerIdx);
            }
            if (hasKeyIndex) {
                writeTemporalLayerIdx(keyIndex);
            }
            // The sync bit lives in the last descriptor byte, which exists whenever either of its
            // other fields is present.
            if (hasKeyIndex || hasTl0PicIdx) {
                writeTemporalFlag(layerSync);
            }
            if (hasTl0PicIdx) {
                writeTl0PicIdx(tl0PicIdx);
            }
        }
        if (payload != null) {
            writePayload(payload);
        }
    }

    static {
        // Fills the shared allocator once when the class loads, before any ensureSpace call can
        // need it.
        logger = LogFactory.getLogger(Vp8PayloadDescriptor.class);
    }
}

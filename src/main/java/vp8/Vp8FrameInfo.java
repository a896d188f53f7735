/*
 * Holds the facts about one packet that a depacketizer needs, taken from an RTP packet and the VP8
 * descriptor parsed from its payload. The constructor does all the work: it parses once, sets the
 * base fragment's start, end and buffer, then copies descriptor fields in through private setters.
 * Only the sequence number, timestamp, temporalId and keyIndex can be read from outside, and
 * Vp8Continuity compares these along with the start and end flags.
 */
package vp8;

import lanvozo.DataBuffer;

import lanvozo.DepacketizedFragment;
import lanvozo.RtpPacket;

public class Vp8FrameInfo extends DepacketizedFragment {
    private int pictureId;
    private boolean layerSync;
    private boolean hasExtension;
    private int tl0PicIdx;
    private int temporalId;
    private int sequenceNumber;
    private long timestamp;
    private boolean startOfPartition;
    private int keyIndex;
    private int keyIndexSize;

    private void setPictureId(int value) {
        this.pictureId = value;
    }

    private void setLayerSync(boolean value) {
        this.layerSync = value;
    }

    private void setHasExtension(boolean value) {
        this.hasExtension = value;
    }

    private void setTl0PicIdx(int value) {
        this.tl0PicIdx = value;
    }

    private void setTemporalId(int value) {
        this.temporalId = value;
    }

    private void setSequenceNumber(int value) {
        this.sequenceNumber = value;
    }

    private void setTimestamp(long value) {
        this.timestamp = value;
    }

    private void setStartOfPartition(boolean value) {
        this.startOfPartition = value;
    }

    private void setKeyIndex(int value) {
        this.keyIndex = value;
    }

    private void setKeyIndexSize(int value) {
        this.keyIndexSize = value;
    }

    public Vp8FrameInfo(RtpPacket rtpPacket, DataBuffer payload) {
        // parse returns null for malformed or too-short payloads; such a packet keeps no buffer,
        // and the depacketizer drops it as it would a lost one.
        Vp8PayloadDescriptor descriptor = Vp8PayloadDescriptor.parse(payload);
        if (descriptor == null) {
            return;
        }
        // A fragment starts a frame only when the start-of-partition bit is set and the three-bit
        // field read by getPictureIdBits is zero; a set bit with that field at 2 does not count.
        super.setFrameStart(descriptor.isStartOfPartition() && descriptor.getPictureIdBits() == 0);
        // The RTP marker bit is taken as the end of the frame.
        super.setFrameEnd(rtpPacket.getMarker());
        super.setBuffer(descriptor.getPayload());
        setTimestamp(rtpPacket.getTimestamp());
        setSequenceNumber(rtpPacket.getSequenceNumber());
        setHasExtension(descriptor.hasExtensionFlag());
        setStartOfPartition(descriptor.isStartOfPartition());
        setTl0PicIdx(descriptor.getPictureIdBits());
        // temporalId receives the picture id, which is 7 or 15 bits, or -1 when absent, because
        // getTl0PicIdx reads that field; Vp8Continuity compares two of these with pictureIdDelta.
        setTemporalId(descriptor.getTl0PicIdx());
        setKeyIndexSize(descriptor.getTidBits());
        setKeyIndex(descriptor.getKeyIndexValue());
        setLayerSync(descriptor.hasLayerSync());
        setPictureId(descriptor.getPictureIdValue());
    }

    public int getTemporalId() {
        return this.temporalId;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getKeyIndex() {
        return this.keyIndex;
    }
}

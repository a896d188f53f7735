/*
 * Maps an RTCP report packet onto one DataBuffer. The constructors either wrap received bytes or
 * build fresh ones. Each report block is a PayloadSegment over its own slice of that buffer, so
 * reading or writing a block touches the packet's bytes. The SSRC accessors read and write the 32
 * bits that follow the base header.
 */
package lanvozo;

/**
 * Base of the RTCP report packets (RFC 3550 6.4): the common header, the sender's SSRC, the
 * packet's own fixed fields, then as many 24-byte report blocks as the header's count says.
 */
public class ReportPacketBase extends PacketBase {
    private int headerLength;
    private PayloadSegment[] payloadSegments;

    public static int getFixedLength() {
        return 4;
    }

    /**
     * headerLength counts the common header, the SSRC and the fixed fields, up to the first block.
     */
    public ReportPacketBase(int packetType, int headerLength, DataBuffer buffer) {
        super(buffer);
        this.headerLength = headerLength;
        super.setPacketType(packetType);
        // The block count comes from the header, so a buffer that declares 2 blocks must hold
        // headerLength plus two block lengths.
        int count = super.getPacketTypeValue();
        if (buffer.getLength() < headerLength + count * PayloadSegment.getLength()) {
            throw new RuntimeException(new Exception(StringUtil.concat("DataBuffer must be at least ", IntegerStrings.toDecimalString(headerLength + count * PayloadSegment.getLength()), " bytes.")));
        }
        payloadSegments = new PayloadSegment[count];
        for (int i = 0; i < count; i++) {
            // Block i starts at headerLength plus i block lengths.
            payloadSegments[i] = new PayloadSegment(buffer.subBuffer(headerLength + i * PayloadSegment.getLength(), PayloadSegment.getLength()));
        }
        // A zero content length is filled in from the buffer's size past the base header.
        if (super.getContentLength() == 0) {
            super.setDataLength(buffer.getLength() - PacketBase.getBaseLength());
        }
    }

    public ReportPacketBase(int packetType, PayloadSegment[] payloadSegments, int headerLength) {
        // The delegated constructor reads the count from the new buffer, so the count is set and
        // the blocks are rebuilt only after it returns.
        this(packetType, headerLength, DataBuffer.allocate(headerLength + ArrayUtil2.length(payloadSegments) * PayloadSegment.getLength()));
        super.setPacketTypeValue(ArrayUtil2.length(payloadSegments));
        this.payloadSegments = new PayloadSegment[ArrayUtil2.length(payloadSegments)];
        for (int i = 0; i < this.payloadSegments.length; i++) {
            DataBuffer block = super.getDataBuffer().subBuffer(headerLength + i * PayloadSegment.getLength(), PayloadSegment.getLength());
            // Each given block's bytes are written into this packet's own slice rather than the
            // caller's segment being kept.
            block.copyFrom(payloadSegments[i].getDataBuffer());
            this.payloadSegments[i] = new PayloadSegment(block);
        }
    }

    public PayloadSegment[] getPayloadSegments() {
        return payloadSegments;
    }

    public long getSynchronizationSource() {
        return super.getDataBuffer().readUInt32(PacketBase.getBaseLength());
    }

    public void setSynchronizationSource(long value) {
        super.getDataBuffer().writeUInt32(value, PacketBase.getBaseLength());
    }
}

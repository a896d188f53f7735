package lanvozo;

class SdesRepairedPacket extends SdesHeaderExtensionBase {
    public SdesRepairedPacket(RtpHeader header, int contentLength, byte[] contentBuffer) {
        super(PacketType.SdesRepairedRtpStreamId, header, contentLength, contentBuffer);
    }

    /**
     * readExtension fills the holders with the content length and buffer; the packet reuses baseHeader
     * as its header.
     */
    public static SdesRepairedPacket parseRepaired(DataBuffer buffer, int bufferOffset, RtpHeader baseHeader, IntHolder position) {
        // These starting values are replaced by whatever readExtension writes.
        IntHolder contentLengthHolder = new IntHolder(0);
        ValueHolder<byte[]> contentBufferHolder = new ValueHolder<byte[]>(null);
        BaseRtpExtensionPacket.readExtension(buffer, bufferOffset, baseHeader, position, contentLengthHolder, contentBufferHolder);
        int contentLength = contentLengthHolder.getValue();
        byte[] contentBuffer = contentBufferHolder.getValue();
        return new SdesRepairedPacket(baseHeader, contentLength, contentBuffer);
    }

    /**
     * Builds the packet from a repaired RTP stream id string rather than raw content bytes.
     */
    public SdesRepairedPacket(RtpHeader baseHeader, String repairedRtpStreamId) {
        super(PacketType.SdesRepairedRtpStreamId, baseHeader, repairedRtpStreamId);
    }
}

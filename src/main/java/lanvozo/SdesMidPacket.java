/*
 * Represents a MID header extension: the String constructor passes the identifier to the base,
 * which stores it as UTF-8 with length -1, while parse lets readExtension fill the content length
 * and bytes from the buffer.
 */
package lanvozo;

/**
 * The media identification (MID) SDES item as a header extension.
 */
class SdesMidPacket extends SdesHeaderExtensionBase {
    public SdesMidPacket(RtpHeader header, int contentLength, byte[] contentBuffer) {
        super(PacketType.SdesMid, header, contentLength, contentBuffer);
    }

    public SdesMidPacket(RtpHeader header, String mid) {
        super(PacketType.SdesMid, header, mid);
    }

    public static SdesMidPacket parse(DataBuffer buffer, int offset, RtpHeader header, IntHolder consumedLength) {
        IntHolder contentLength = new IntHolder(0);
        ValueHolder<byte[]> contentBuffer = new ValueHolder<byte[]>(null);
        BaseRtpExtensionPacket.readExtension(buffer, offset, header, consumedLength, contentLength, contentBuffer);
        return new SdesMidPacket(header, contentLength.getValue(), contentBuffer.getValue());
    }
}

package lanvozo;

import java.util.ArrayList;

/**
 * An RTCP packet over its buffer, starting with the common header of RFC 3550 6.4: version (2
 * bits), padding (1), count or feedback message type (5), packet type (8), and the length in
 * 32-bit words minus one (16). The body is what follows the header.
 */
public class PacketBase {
    private DataBuffer dataBuffer;

    public static int getBaseLength() {
        return 4;
    }

    public static int getBaseHeaderSize() {
        return getBaseLength();
    }

    public static int getFixedHeaderLength() {
        return getBaseLength();
    }

    public static int getHeaderLength() {
        return getBaseLength();
    }

    public PacketBase(DataBuffer dataBuffer) {
        this.dataBuffer = dataBuffer;
        dataBuffer.writeBits2(2, 0, 0);
    }

    /**
     * Splits a compound RTCP packet into its packets, each over its own part of the buffer.
     * Returns null when a header is cut short or claims more bytes than there are.
     */
    public static PacketBase[] parsePackets(DataBuffer buffer) {
        ArrayList<PacketBase> packets = new ArrayList<PacketBase>();
        int offset = 0;
        while (offset < buffer.getLength()) {
            if (buffer.getLength() - offset < getBaseLength()) {
                return null;
            }
            int length = (buffer.readUInt16(offset + 2) + 1) * 4;
            if (offset + length > buffer.getLength()) {
                return null;
            }
            packets.add(parse(buffer.subBuffer(offset, length)));
            offset += length;
        }
        return packets.toArray(new PacketBase[0]);
    }

    private static PacketBase parse(DataBuffer buffer) {
        int packetType = buffer.readUInt8(1);
        int count = buffer.readBits5(0, 3);
        if (packetType == ReportPacket.getBufferSize()) {
            return new ReportPacket(buffer);
        }
        if (packetType == RtcpAppPacket.getFixedPacketType()) {
            return new RtcpAppPacket(buffer);
        }
        if (packetType == AbstractFeedbackFrame.getFeedbackType() && count == GenericNackControlFrame.getControlFrameType()) {
            return new GenericNackControlFrame(buffer);
        }
        if (packetType == AbstractFeedbackFrame.getFeedbackType() && count == TransportWideCcFeedback.getDefaultChunkType()) {
            return new TransportWideCcFeedback(buffer);
        }
        return new PacketBase(buffer);
    }

    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }

    public void setPacketType(int value) {
        dataBuffer.writeUInt8(value, 1);
    }

    public void setPayloadType(int value) {
        dataBuffer.writeUInt8(value, 1);
    }

    /**
     * The 5-bit field after the version and padding: a report count, or a feedback message type.
     */
    public int getPacketTypeValue() {
        return dataBuffer.readBits5(0, 3);
    }

    public void setPacketTypeValue(int value) {
        dataBuffer.writeBits5(value, 0, 3);
    }

    /**
     * The body's length in bytes, from the header's length field.
     */
    public int getContentLength() {
        return dataBuffer.readUInt16(2) * 4;
    }

    /**
     * Writes the header's length field for a body of the given bytes (a multiple of four).
     */
    public void setDataLength(int value) {
        dataBuffer.writeUInt16(value / 4, 2);
    }

    public void setHeaderLength(int value) {
        setDataLength(value);
    }

    public void setExtensionLength(int value) {
        setDataLength(value);
    }

    /**
     * Everything after the common header, to the end of the buffer.
     */
    public DataBuffer getBody() {
        return dataBuffer.subBuffer(getBaseLength(), dataBuffer.getLength() - getBaseLength());
    }
}

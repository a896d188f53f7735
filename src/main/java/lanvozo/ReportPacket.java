/*
 * Fixed-size report packet whose fields sit at fixed offsets in the packet's data buffer: a 64-bit
 * sender timestamp at 8, then the 32-bit highest sequence, lost packets and reported bytes at 16,
 * 20 and 24. The getters and setters read and write the buffer directly, so no field values are
 * kept in the object itself.
 */
package lanvozo;

public class ReportPacket extends ReportPacketBase {
    public static int getReportHeaderSize() { return 20; }

    public static int getBufferSize() {
        return 200;
    }
    /**
     * The total is the base packet header, the fixed report part and this 20-byte report header.
     */
    public static int getTotalSize() { return PacketBase.getHeaderLength() + ReportPacketBase.getFixedLength() + getReportHeaderSize(); }

    public ReportPacket() {
        super(getBufferSize(), getTotalSize(), DataBuffer.allocate(getTotalSize()));
    }

    public ReportPacket(DataBuffer buffer) {
        super(getBufferSize(), getTotalSize(), buffer);
    }

    public ReportPacket(PayloadSegment[] payloadSegments) {
        super(getBufferSize(), payloadSegments, getTotalSize());
    }

    public ReportPacket(long synchronizationSource, long senderTimestamp, long highestSequence, long lostPackets, long reportedBytes) {
        // this() allocates a buffer of the total size before the fields below are written into it.
        this();

        super.setSynchronizationSource(synchronizationSource);
        setSenderTimestamp(senderTimestamp);
        setHighestSequence(highestSequence);
        setLostPackets(lostPackets);
        setReportedBytes(reportedBytes);
    }

    /**
     * Reads bytes 8 to 15; the 32-bit fields follow from 16 with no gap and end at 28.
     */
    public long getSenderTimestamp() { return super.getDataBuffer().readUInt64(8); }

    public long getReportedBytes() {
        return super.getDataBuffer().readUInt32(24);
    }

    public long getLostPackets() {
        return super.getDataBuffer().readUInt32(20);
    }

    public long getHighestSequence() {
        return super.getDataBuffer().readUInt32(16);
    }

    public void setSenderTimestamp(long value) { super.getDataBuffer().writeUInt64(value, 8); }

    public void setReportedBytes(long value) {
        super.getDataBuffer().writeUInt32(value, 24);
    }

    public void setLostPackets(long value) {
        super.getDataBuffer().writeUInt32(value, 20);
    }

    public void setHighestSequence(long value) {
        super.getDataBuffer().writeUInt32(value, 16);
    }
}

/*
 * Gives typed access to the fields of an RTCP sender report stored in a DataBuffer. Every getter
 * and setter reads or writes at a fixed byte offset: the 64-bit NTP timestamp at 8, then 32-bit
 * RTP timestamp, packet count and octet count at 16, 20 and 24. The constructors differ only in
 * where the buffer comes from, and the field-taking constructor fills a freshly allocated one.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

public class RtcpSenderReportPacket extends RtcpPacket2 {

    public RtcpSenderReportPacket() {
        // The new buffer is sized to the packet length, while 200 is passed separately as the
        // capacity to the base class.
        super(RtcpSenderReportPacket.getBufferCapacity(), RtcpSenderReportPacket.getPacketLength(), DataBuffer.allocate(RtcpSenderReportPacket.getPacketLength()));
    }

    public RtcpSenderReportPacket(DataBuffer buffer) {
        super(RtcpSenderReportPacket.getBufferCapacity(), RtcpSenderReportPacket.getPacketLength(), buffer);
    }

    public RtcpSenderReportPacket(RtcpReportBlock[] reportBlocks) {
        // No buffer is passed here; the report blocks and the lengths go to the base class
        // instead.
        super(RtcpSenderReportPacket.getBufferCapacity(), reportBlocks, RtcpSenderReportPacket.getPacketLength());
    }

    public RtcpSenderReportPacket(final long synchronizationSource, final long ntpTimestamp, final long rtpTimestamp, final long packetCount, final long octetCount) {
        // Chaining to this() allocates the buffer first, because every setter below writes into
        // it.
        this();
        super.setSynchronizationSource(synchronizationSource);
        setNtpTimestamp(ntpTimestamp);
        setRtpTimestamp(rtpTimestamp);
        setPacketCount(packetCount);
        setOctetCount(octetCount);
    }

    public static int getHeaderLength() {
        return 20;
    }

    public static int getBufferCapacity() {
        return 200;
    }

    public static int getPacketLength() {
        // The length is the sum of the RTP fixed length, the RTCP base length and this packet's
        // 20-byte header length.
        return RtpPacket.getFixedLength() + RtcpPacket2.getBaseLength() + RtcpSenderReportPacket.getHeaderLength();
    }

    public long getNtpTimestamp() {
        return super.getDataBuffer().readUInt64Alt(8);
    }

    public long getOctetCount() {
        return super.getDataBuffer().readUInt32(24);
    }

    public long getPacketCount() {
        return super.getDataBuffer().readUInt32(20);
    }

    public long getRtpTimestamp() {
        return super.getDataBuffer().readUInt32(16);
    }

    public void setNtpTimestamp(final long value) {
        // The return value of tryWriteUInt64 is ignored here, and the same holds for the 32-bit
        // setters below.
        super.getDataBuffer().tryWriteUInt64(value, 8);
    }

    public void setOctetCount(final long value) {
        super.getDataBuffer().tryWriteUInt32(value, 24);
    }

    public void setPacketCount(final long value) {
        super.getDataBuffer().tryWriteUInt32(value, 20);
    }

    public void setRtpTimestamp(final long value) {
        super.getDataBuffer().tryWriteUInt32(value, 16);
    }

}

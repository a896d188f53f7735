package lanvozo;

/**
 * One RTCP report block (RFC 3550 6.4.1), 24 bytes: the source's SSRC, fraction lost (8 bits),
 * cumulative packets lost (24), extended highest sequence number, jitter, last SR and the delay
 * since it.
 */
public class PayloadSegment {
    private DataBuffer dataBuffer;

    public static int getLength() {
        return 24;
    }

    public PayloadSegment(DataBuffer dataBuffer) {
        this.dataBuffer = dataBuffer;
    }

    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }

    public long getSynchronizationSource() {
        return dataBuffer.readUInt32(0);
    }
}

package lanvozo;

/**
 * One frame travelling down the SDK's media pipeline: its buffer (raw, encoded or packetized), its
 * RTP timestamp and, once packetized as a single payload, its RTP header.
 */
public class MediaFrame<TBuffer> {
    private TBuffer buffer;
    private long timestamp;
    private RtpPacket2 rtpHeader;

    public MediaFrame(TBuffer buffer, long timestamp) {
        this.buffer = buffer;
        this.timestamp = timestamp;
    }

    public TBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(TBuffer value) {
        buffer = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public RtpPacket2 getRtpHeader() {
        return rtpHeader;
    }

    public void setRtpHeader(RtpPacket2 value) {
        rtpHeader = value;
    }
}

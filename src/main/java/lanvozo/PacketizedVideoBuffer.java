package lanvozo;

import fm.lanvozo.VideoFormat;

/**
 * A video frame split into RTP payloads, each with the RTP header it is sent under.
 */
public class PacketizedVideoBuffer extends VideoFrameBuffer {
    private final DataBuffer[] dataBuffers;
    private final RtpPacket[] rtpHeaders;

    public PacketizedVideoBuffer(int width, int height, DataBuffer[] dataBuffers, VideoFormat format, RtpPacket[] rtpHeaders) {
        super(width, height, ArrayUtil2.length(dataBuffers) > 0 ? dataBuffers[0] : null, format);
        this.dataBuffers = dataBuffers;
        this.rtpHeaders = rtpHeaders;
    }

    public DataBuffer[] getDataBuffers() {
        return dataBuffers;
    }

    public RtpPacket[] getRtpHeaders() {
        return rtpHeaders;
    }
}

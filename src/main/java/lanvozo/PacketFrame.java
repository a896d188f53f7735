package lanvozo;

import fm.lanvozo.AudioFormat;

/**
 * Audio buffers made into RTP payloads, one a buffer, each with the slot for the RTP header that
 * the sender fills in. TSource is the kind of frame they were packetized from.
 */
public abstract class PacketFrame<TFormat extends AudioFormat, TSource> extends FormatSource {
    private final RtpPacket[] rtpHeaders;

    protected PacketFrame(DataBuffer[] dataBuffers, TFormat format, RtpPacket[] rtpHeaders) {
        super(dataBuffers, format);
        this.rtpHeaders = rtpHeaders;
    }

    public RtpPacket[] getRtpHeaders() {
        return rtpHeaders;
    }
}

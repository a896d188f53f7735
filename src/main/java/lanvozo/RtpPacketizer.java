package lanvozo;

import fm.lanvozo.AudioFormat;

/**
 * The packet frame that the basic audio packetizer raises.
 */
public class RtpPacketizer extends PacketFrame<AudioFormat, FormatSource> {
    public RtpPacketizer(DataBuffer[] dataBuffers, AudioFormat format, RtpPacket[] rtpHeaders) {
        super(dataBuffers, format, rtpHeaders);
    }
}

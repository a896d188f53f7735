/*
 * Audio buffer subtype that reports itself as packetized and attaches either one RTP header or an
 * array of headers when it is constructed.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

public class PacketizedRtpLink extends AudioBuffer
{
    private PacketizedRtpLink()
    {
    }

    @Override
    boolean getIsPacketized()
    {
        return true;
    }

    /**
     * Builds an empty instance of this subtype with the private constructor, which passes no
     * buffer, format or header to the base class.
     */
    @Override
    protected AudioBuffer createInstance()
    {
        return new PacketizedRtpLink();
    }

    public PacketizedRtpLink(DataBuffer buffer, AudioFormat2 format, RtpPacketHeader rtpHeader)
    {
        super(buffer, format);
        super.setRtpHeader(rtpHeader);
    }

    public PacketizedRtpLink(DataBuffer[] buffers, AudioFormat2 format, RtpPacketHeader[] rtpHeaders)
    {
        super(buffers, format);
        super.setRtpHeaders(rtpHeaders);
    }
}

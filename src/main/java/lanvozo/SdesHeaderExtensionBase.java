package lanvozo;

import java.nio.charset.StandardCharsets;

/**
 * An SDES item carried in an RTP header extension (RFC 7941): its value is the item's UTF-8 text.
 */
abstract class SdesHeaderExtensionBase extends BaseRtpExtensionPacket
{
    protected SdesHeaderExtensionBase(PacketType type, RtpHeader headerType, int dataLength, byte[] payload)
    {
        super(type, headerType, dataLength, payload);
    }

    protected SdesHeaderExtensionBase(PacketType type, RtpHeader headerType, String value)
    {
        super(type, headerType, -1, value.getBytes(StandardCharsets.UTF_8));
    }
}

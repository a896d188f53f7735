/*
 * Builds and parses an absolute-send-time header extension whose payload is the 24-bit field
 * produced by encodeTime and written by BitCodec.encode24. The time constructor and setAbsSendTime
 * encode the same way, so an extension built with one time and later given another holds the same
 * bytes as one built directly with the second. parse takes the block length and payload bytes
 * found by FeedbackPacket.parsePayload and keeps those bytes as they are, without decoding a time.
 */
package fm.lanvozo;

import lanvozo.ByteUtil;

import lanvozo.ValueHolder;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

class AbsSendTimeExtension extends FeedbackPacket
{
    /**
     * Keeps bits 14 to 37 of the 32.32 NTP time: 6 bits of seconds and 18 of fraction, so the
     * field wraps every 64 s. For example, 1.25 s (0x0000000140000000) becomes 0x050000.
     */
    private static int encodeTime(long ntpTime)
    {
        return (int)(long)(ByteUtil.shiftRightLong(ntpTime, 14) & 0x0000000000ffffffl);
    }

    public void setAbsSendTime(long ntpTime)
    {
        setData(BitCodec.encode24(encodeTime(ntpTime), false));
    }

    public AbsSendTimeExtension(HeaderExtensionFormat format, long ntpTime)
    {
        // A locally built extension passes -1 as its block length, while a parsed one passes the
        // length reported by parsePayload.
        super(FeedbackType.AbsSendTime, format, -1, BitCodec.encode24(encodeTime(ntpTime), false));
    }

    public AbsSendTimeExtension(HeaderExtensionFormat format, int blockLength, byte[] payload)
    {
        super(FeedbackType.AbsSendTime, format, blockLength, payload);
    }

    public static AbsSendTimeExtension parse(DataBuffer packet, int packetLength, HeaderExtensionFormat format, IntHolder cursor)
    {
        IntHolder payloadCursor = new IntHolder(0);
        ValueHolder<byte[]> payload = new ValueHolder<byte[]>(null);
        // parsePayload reports the block length through payloadCursor and the payload bytes
        // through the payload holder; both are read back right after the call.
        FeedbackPacket.parsePayload(packet, packetLength, format, cursor, payloadCursor, payload);
        int blockLength = payloadCursor.getValue();
        return new AbsSendTimeExtension(format, blockLength, payload.getValue());
    }
}

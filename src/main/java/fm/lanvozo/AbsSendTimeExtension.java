package fm.lanvozo;

import lanvozo.ByteUtil;

import lanvozo.ValueHolder;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

class AbsSendTimeExtension extends FeedbackPacket
{
    /**
     * Shifts the milliseconds left by 14 and keeps the low 24 bits. For example, 1000 ms becomes
     * 16,384,000 (0xFA0000), while 1024 ms becomes 0x1000000, which masks to 0. The field
     * therefore wraps every 1024 ms.
     */
    private static int encodeTime(long timeMillis)
    {
        return (int)(long)(ByteUtil.shiftLeftLong(timeMillis, 14) & 0x0000000000ffffffl);
    }

    public void setAbsSendTime(long timeMillis)
    {
        setData(BitCodec.encode24(encodeTime(timeMillis), false));
    }

    public AbsSendTimeExtension(HeaderExtensionFormat format, long timeMillis)
    {
        // A blockLength of -1 is passed when building from a time rather than from received bytes.
        super(FeedbackType.AbsSendTime, format, -1, BitCodec.encode24(encodeTime(timeMillis), false));
    }

    public AbsSendTimeExtension(HeaderExtensionFormat format, int blockLength, byte[] payload)
    {
        super(FeedbackType.AbsSendTime, format, blockLength, payload);
    }

    public static AbsSendTimeExtension parse(DataBuffer packet, int packetLength, HeaderExtensionFormat format, IntHolder cursor)
    {
        IntHolder payloadCursor = new IntHolder(0);
        ValueHolder<byte[]> payload = new ValueHolder<byte[]>(null);
        FeedbackPacket.parsePayload(packet, packetLength, format, cursor, payloadCursor, payload);
        // The block length is how far parsePayload advanced payloadCursor from 0.
        int blockLength = payloadCursor.getValue();
        return new AbsSendTimeExtension(format, blockLength, payload.getValue());
    }
}

package lanvozo;

/**
 * One element of an RTP header extension block (RFC 8285): its local id, the form of its header
 * and the extension type its id was negotiated for.
 */
abstract class RtpHeaderExtensionBase
{
    private PacketType packetType;

    private int id;

    private RtpHeader headerType;

    public PacketType getPacketType()
    {
        return packetType;
    }

    public void setPacketType(PacketType value)
    {
        packetType = value;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int value)
    {
        id = value;
    }

    public RtpHeader getHeaderType()
    {
        return headerType;
    }

    public void setHeaderType(RtpHeader value)
    {
        headerType = value;
    }

    /**
     * The element's size in bytes, its header included.
     */
    public abstract int getLength();

    /**
     * Writes the element at offset and sets consumedLength to the bytes written.
     */
    abstract void writeTo(DataBuffer buffer, int offset, IntHolder consumedLength);

    static String keyOf(PacketType type)
    {
        return type.name();
    }

    /**
     * Reads the element at offset as the type its id was negotiated for in context; an id that
     * was not is read as an UnregisteredRtpHeaderExtension. Padding bytes (id 0) are consumed
     * one by one and give null, and so does the one-byte id 15, which ends the block (RFC 8285).
     */
    static RtpHeaderExtensionBase parse(DataBuffer buffer, int offset, RtpHeader format, HeaderExtensionContext context, IntHolder consumedLength)
    {
        boolean oneByte = format == RtpHeader.OneByte;
        int id = oneByte ? buffer.readBits4(offset, 0) : buffer.readUInt8(offset);
        if (id == 0)
        {
            consumedLength.setValue(1);
            return null;
        }
        if (oneByte && id == 15)
        {
            consumedLength.setValue(buffer.getLength() - offset);
            return null;
        }

        PacketType type = context == null ? null : context.getType(id);
        RtpHeaderExtensionBase extension;
        if (type == PacketType.AbsSendTime)
        {
            extension = AbsSendTimePacket.parse(buffer, offset, format, consumedLength);
        }
        else if (type == PacketType.SdesMid)
        {
            extension = SdesMidPacket.parse(buffer, offset, format, consumedLength);
        }
        else if (type == PacketType.SdesRtpStreamId)
        {
            extension = SdesRtpStreamIdPacket.create(buffer, offset, format, consumedLength);
        }
        else if (type == PacketType.SdesRepairedRtpStreamId)
        {
            extension = SdesRepairedPacket.parseRepaired(buffer, offset, format, consumedLength);
        }
        else if (type == PacketType.TransportWideCC)
        {
            extension = TransportWideCcPacket.parse(buffer, offset, format, consumedLength);
        }
        else
        {
            return UnregisteredRtpHeaderExtension.parse(buffer, offset, format, consumedLength);
        }
        extension.setId(id);
        return extension;
    }
}

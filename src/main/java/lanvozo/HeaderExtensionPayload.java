package lanvozo;

/**
 * A header extension read from a packet and not yet parsed into its elements: the profile id and
 * the raw data.
 */
public class HeaderExtensionPayload implements HeaderExtension
{
    private final byte[] id;

    private final byte[] data;

    public HeaderExtensionPayload(byte[] id, byte[] data)
    {
        this.id = id;
        this.data = data;
    }

    @Override
    public byte[] getId()
    {
        return id;
    }

    public byte[] getData()
    {
        return data;
    }

    @Override
    public int getSize()
    {
        return (data.length + 3) / 4;
    }

    @Override
    public void write(DataBuffer buffer, int offset)
    {
        buffer.writeBytesAt(data, offset);
    }

    /**
     * The element form the profile id names (RFC 8285): 0xBEDE one-byte, else two-byte.
     */
    RtpHeader getFormat()
    {
        return (id[0] & 0xFF) == 0xBE && (id[1] & 0xFF) == 0xDE ? RtpHeader.OneByte : RtpHeader.TwoByte;
    }

    /**
     * The two-byte form's app bits, the low byte of its profile id.
     */
    int getLocalId()
    {
        return id[1] & 0xFF;
    }
}

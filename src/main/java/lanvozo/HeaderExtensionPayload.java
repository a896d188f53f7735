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
}

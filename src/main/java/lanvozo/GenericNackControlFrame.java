/*
 * Feedback frame of control type 1 whose payload is a packed array of fixed-length HeaderFlags
 * entries placed after the base and timestamped headers. Parsing a buffer builds each entry as a
 * view onto a slice of that buffer. Building from entries allocates a buffer sized for them,
 * copies each entry's bytes into its slice and sets the data length to the timestamped header plus
 * the entries.
 */
package lanvozo;

public class GenericNackControlFrame extends AbstractFeedbackFrame
{
    private HeaderFlags[] nackEntries;

    public GenericNackControlFrame()
    {
        super(getControlFrameType());
    }

    private void setNackEntry(HeaderFlags value)
    {
        setNackEntries(value == null ? null : new HeaderFlags[] {
            value
        });
    }

    /**
     * Copies rather than stores the given entries: entry i wraps the slice at the combined header
     * size plus i entry lengths and receives the source entry's bytes, e.g. with headers totalling
     * 12 bytes and 4-byte entries, the third starts at 12 + 2*4 = 20.
     */
    private void setNackEntries(HeaderFlags[] value)
    {
        if (value == null)
        {
            nackEntries = null;
        }
        else
        {
            nackEntries = new HeaderFlags[ArrayUtil2.length(value)];

            int headerPosition = PacketBase.getBaseHeaderSize() + TimestampedPacket.getHeaderSize();
            int headerSize = HeaderFlags.getHeaderLength();

            for (int i = 0; i < ArrayUtil2.length(value); i++)
            {
                DataBuffer subBuffer = super.getDataBuffer().subBuffer(headerPosition, headerSize);

                nackEntries[i] = new HeaderFlags(subBuffer);
                subBuffer.copyFromAt(value[i].getBuffer(), 0);

                headerPosition += headerSize;
            }
        }
    }

    public static int getControlFrameType()
    {
        return 1;
    }

    public HeaderFlags[] getNackEntries()
    {
        return nackEntries;
    }

    public GenericNackControlFrame(DataBuffer dataBuffer)
    {
        super(getControlFrameType(), dataBuffer);

        // Buffers shorter than both headers together are rejected before any payload is read.
        if (dataBuffer.getLength() < PacketBase.getBaseHeaderSize() + TimestampedPacket.getHeaderSize())
        {
            throw new RuntimeException((new Exception(StringUtil.concat("DataBuffer must be at least ", IntegerStrings.toDecimalString(PacketBase.getBaseHeaderSize() + TimestampedPacket.getHeaderSize()), " bytes for a GenericNackControlFrame."))));
        }

        DataBuffer payload = super.getPayload();
        if (payload != null)
        {
            int position = super.getPayloadOffset();
            // Integer division drops trailing bytes that don't fill a whole entry, e.g. a 10-byte
            // payload with 4-byte entries gives 2 entries.
            HeaderFlags[] entries = new HeaderFlags[payload.getLength() / HeaderFlags.getHeaderLength()];
            for (int i = 0; i < entries.length; i++)
            {
                entries[i] = new HeaderFlags(super.getDataBuffer().subBuffer(position, HeaderFlags.getHeaderLength()));
                position += HeaderFlags.getHeaderLength();
            }
            setNackEntries(entries);
        }
    }

    public GenericNackControlFrame(HeaderFlags nackEntry)
    {
        // The delegated constructor parses the freshly allocated buffer first; only afterwards are
        // the entry's bytes copied in and the data length set.
        this(DataBuffer.allocate(PacketBase.getBaseHeaderSize() + TimestampedPacket.getHeaderSize() + HeaderFlags.getHeaderLength()));

        setNackEntry(nackEntry);
        super.setDataLength(TimestampedPacket.getHeaderSize() + HeaderFlags.getHeaderLength());
    }

    public GenericNackControlFrame(HeaderFlags[] nackEntries)
    {
        this(DataBuffer.allocate(PacketBase.getBaseHeaderSize() + TimestampedPacket.getHeaderSize() + ArrayUtil2.length(nackEntries) * HeaderFlags.getHeaderLength()));

        setNackEntries(nackEntries);
        super.setDataLength(TimestampedPacket.getHeaderSize() + ArrayUtil2.length(nackEntries) * HeaderFlags.getHeaderLength());
    }
}

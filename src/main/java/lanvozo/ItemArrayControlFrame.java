/*
 * Control message of frame type 10 holding an array of fixed-size ControlFrameItem entries, each a
 * view onto a slice of the frame's buffer. getItems never returns null, and getFirstItem takes the
 * first element of that array through ArrayUtil.
 */
package lanvozo;

public class ItemArrayControlFrame extends ControlMessage
{
    public static int getFrameType()
    {
        return 10;
    }

    private ControlFrameItem[] __items;

    public ControlFrameItem[] getItems()
    {
        return __items == null ? new ControlFrameItem[] { } : __items;
    }

    public ControlFrameItem getFirstItem()
    {
        return ArrayUtil.getFirstElement(getItems());
    }

    public void setItems(ControlFrameItem[] value)
    {
        __items = value == null ? new ControlFrameItem[] { } : value;
    }

    public ItemArrayControlFrame(DataBuffer dataBuffer)
    {
        super(getFrameType(), dataBuffer);

        // Only whole items count, so a leftover partial item is ignored; items are read from just
        // after the base and timestamped headers.
        int itemCount = super.getPayload().getLength() / ControlFrameItem.getItemSize();
        setItems(new ControlFrameItem[itemCount]);
        int itemPosition = PacketBase.getBaseHeaderSize() + TimestampedPacket.getHeaderSize();
        for (int i = 0; i < itemCount; i++)
        {
            getItems()[i] = new ControlFrameItem(dataBuffer.subBuffer(itemPosition, ControlFrameItem.getItemSize()));
            itemPosition += ControlFrameItem.getItemSize();
        }
    }

    public ItemArrayControlFrame(ControlFrameItem[] items)
    {
        super(getFrameType(), DataBuffer.allocate(PacketBase.getBaseHeaderSize() + TimestampedPacket.getHeaderSize() + ArrayUtil2.getLength(items) * ControlFrameItem.getItemSize()));

        setItems(new ControlFrameItem[ArrayUtil2.getLength(items)]);
        int dataPosition = 0;
        for (int i = 0; i < ArrayUtil2.getLength(items); i++)
        {
            int size = items[i].getBuffer().getLength();
            // Each item gets a slice of the payload sized to its source buffer and a copy of those
            // bytes; the buffer was allocated at one item size per entry, so each source buffer
            // must be that long.
            getItems()[i] = new ControlFrameItem(super.getPayload().subBuffer(dataPosition, size));
            getItems()[i].getBuffer().copyFromAt(items[i].getBuffer(), 0);
            dataPosition += size;
        }
    }
}

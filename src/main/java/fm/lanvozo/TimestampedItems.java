/*
 * Pairs an array of packets with a long timestamp. The setter stores the array reference as given,
 * and the fields stay null and zero until they are set.
 */
package fm.lanvozo;

import lanvozo.PacketBase;

class TimestampedItems
{
    private PacketBase[] items;
    public PacketBase[] getItems()
    {
        return items;
    }
    public void setItems(PacketBase[] value)
    {
        items = value;
    }

    private long timestamp;
    public long getTimestamp()
    {
        return timestamp;
    }
    public void setTimestamp(long value)
    {
        timestamp = value;
    }

    public TimestampedItems()
    {
    }
}

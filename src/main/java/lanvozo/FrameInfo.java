/*
 * Holds one media frame's timestamp, sequence number and packets, along with a byte count that is
 * recomputed each time the packets are replaced.
 */
package lanvozo;

class FrameInfo {
    public FrameInfo() {
    
    }

    private long timestamp;
    private PacketBase[] dataBuffers;
    private long sequenceNumber;
    private int byteCount;

    private void setByteCount(int value)
    {
        byteCount = value;
    }

    public int getByteCount()
    {
        return byteCount;
    }

    public PacketBase[] getDataBuffers()
    {
        return dataBuffers;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setDataBuffers(PacketBase[] value)
    {
        // The count is the sum of each packet's data buffer length. A null array stores zero, and
        // packets of 100 and 60 bytes store 160.
        int byteCount = 0;
        if (value != null)
        {
            for (PacketBase packet : value)
            {
                byteCount += packet.getDataBuffer().getLength();
            }
        }
        setByteCount(byteCount);
        dataBuffers = value;
    }

    public void setTimestamp(long value)
    {
        timestamp = value;
    }

    public void setSequenceNumber(long value)
    {
        sequenceNumber = value;
    }

}

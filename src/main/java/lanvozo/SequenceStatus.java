/*
 * Fixed-layout record of payload length, SSRC index, timestamp and sequence number that converts
 * to and from 12 bytes. serialize writes two 16-bit and two 32-bit fields through BitSerializer,
 * and deserialize reads them back from offsets 0, 2, 4 and 8, reporting the consumed byte count
 * through an IntHolder.
 */
package lanvozo;

class SequenceStatus
{
    private long sequenceNumber;
    private int ssrcIndex;
    private int payloadLength;
    private long timestamp;

    public long getSequenceNumber()
    {
        return sequenceNumber;
    }

    public int getSsrcIndex()
    {
        return ssrcIndex;
    }

    public int getPayloadLength()
    {
        return payloadLength;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestampInternal(long value)
    {
        sequenceNumber = value;
    }

    public void setSsrcIndex(int value)
    {
        ssrcIndex = value;
    }

    public void setPayloadLength(int value)
    {
        payloadLength = value;
    }

    public void setSequenceNumber(long value)
    {
        timestamp = value;
    }

    public SequenceStatus(int payloadLength, int ssrcIndex, long timestamp)
    {
        setPayloadLength(payloadLength);
        setSsrcIndex(ssrcIndex);
        setSequenceNumber(timestamp);
        setTimestampInternal(0);
    }

    public SequenceStatus(int payloadLength, int ssrcIndex, long timestamp, long sequenceNumber)
    {
        setPayloadLength(payloadLength);
        setSsrcIndex(ssrcIndex);
        setSequenceNumber(timestamp);
        setTimestampInternal(sequenceNumber);
    }

    public static byte[] serialize(SequenceStatus status)
    {
        ByteWriter writer = new ByteWriter();
        // Field order must match deserialize: payload length, SSRC index, then the two 32-bit
        // values, each written with the same false flag the reads use.
        writer.write(BitSerializer.writeUInt16(status.getPayloadLength(), false));
        writer.write(BitSerializer.writeUInt16(status.getSsrcIndex(), false));
        writer.write(BitSerializer.writeUInt32(status.getTimestamp(), false));
        writer.write(BitSerializer.writeUInt32(status.getSequenceNumber(), false));
        return writer.toByteArray();
    }

    /**
     * Reads from the start of buffer only, so callers with an offset must slice first. Any
     * exception during the reads yields null with bytesRead set to 0, while success always sets it
     * to 12.
     */
    public static SequenceStatus deserialize(byte[] buffer, IntHolder bytesRead)
    {
        try
        {
            // Deserialize the sequence status fields.
            int newPayloadLength = BitSerializer.readUInt16(buffer, 0, false);
            int newSsrcIndex = BitSerializer.readUInt16(buffer, 2, false);
            long newTimestamp = BitSerializer.readUInt32(buffer, 4, false);
            long newSequenceNumber = BitSerializer.readUInt32(buffer, 8, false);

            // Set the total bytes read for the status.
            bytesRead.setValue(12);

            // Return the status.
            return new SequenceStatus(newPayloadLength, newSsrcIndex, newTimestamp, newSequenceNumber);
        }
        catch (Exception exception)
        {
            // Return null.
            bytesRead.setValue(0);
            return null;
        }
    }

    public byte[] toBytes()
    {
        return SequenceStatus.serialize(this);
    }
}

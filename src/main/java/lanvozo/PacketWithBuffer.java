package lanvozo;

/**
 * Pairs a packet with a buffer. Both are fixed at construction because the setters are private.
 */
class PacketWithBuffer
{
    private RtpPacket2 packet;
    private DataBuffer buffer;

    public PacketWithBuffer(RtpPacket2 packet, DataBuffer buffer)
    {
        this.setPacket(packet);
        this.setBuffer(buffer);
    }

    private void setPacket(RtpPacket2 value)
    {
        this.packet = value;
    }

    private void setBuffer(DataBuffer value)
    {
        this.buffer = value;
    }

    public RtpPacket2 getPacket()
    {
        return this.packet;
    }

    public DataBuffer getBuffer()
    {
        return this.buffer;
    }
}

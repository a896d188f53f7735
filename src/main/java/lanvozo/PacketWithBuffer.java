/*
 * Pairs an RtpPacket with a DataBuffer; both references are set in the constructor through private
 * setters, so neither can be replaced later, and nulls are stored as given.
 */
package lanvozo;

class PacketWithBuffer
{
    private RtpPacket packet;
    private DataBuffer buffer;

    public PacketWithBuffer(RtpPacket packet, DataBuffer buffer)
    {
        this.setPacket(packet);
        this.setBuffer(buffer);
    }

    private void setPacket(RtpPacket value)
    {
        this.packet = value;
    }

    private void setBuffer(DataBuffer value)
    {
        this.buffer = value;
    }

    public RtpPacket getPacket()
    {
        return this.packet;
    }

    public DataBuffer getBuffer()
    {
        return this.buffer;
    }
}

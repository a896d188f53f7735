/*
 * Adds an 8-byte header after PacketBase's base header: a 32-bit sequence number followed by a
 * 32-bit timestamp, both read and written in place in the packet's DataBuffer. The payload is the
 * slice that follows both headers. The constructors check that the buffer is large enough, then
 * store the header compression offset and the offset.
 */
package fm.lanvozo;

import lanvozo.IntegerStrings;

import lanvozo.StringUtil;

import lanvozo.DataBuffer;

public abstract class HeaderedPacket extends PacketBase
{
    public static int getHeaderLength()
    {
        return 8;
    }

    public DataBuffer getPayload()
    {
        int offset = this.getPayloadOffset();
        // The payload starts after both headers; its length is the base payload length minus this
        // header's 8 bytes, since the base class's payload still contains them.
        return super.getDataBuffer().slice(offset, super.getBasePayload().getLength() - getHeaderLength());
    }

    public int getPayloadOffset()
    {
        return PacketBase.getBaseHeaderLength() + getHeaderLength();
    }

    public int getSequenceOffsetValue()
    {
        return super.getHeaderCompressionOffset();
    }

    public long getTimestamp()
    {
        // The timestamp sits 4 bytes into this header, right after the sequence number.
        return super.getDataBuffer().readUInt32(PacketBase.getBaseHeaderLength() + 4);
    }

    public long getSequenceNumber()
    {
        return super.getDataBuffer().readUInt32(PacketBase.getBaseHeaderLength());
    }

    public void setSequenceOffset(int value)
    {
        super.setHeaderCompressionOffset(value);
    }

    public void setTimestamp(long value)
    {
        super.getDataBuffer().writeUInt32(value, PacketBase.getBaseHeaderLength() + 4);
    }

    public void setSequenceNumber(long value)
    {
        super.getDataBuffer().writeUInt32(value, PacketBase.getBaseHeaderLength());
    }

    public HeaderedPacket(int headerCompressionOffset, int offset)
    {
        // Allocates exactly the minimum size, so the size check in the other constructor passes;
        // the extra header length is recorded afterwards.
        this(headerCompressionOffset, offset, DataBuffer.allocate(PacketBase.getBaseHeaderLength() + getHeaderLength()));
        super.setExtraHeaderLength(getHeaderLength());
    }

    public HeaderedPacket(int headerCompressionOffset, int offset, DataBuffer dataBuffer)
    {
        super(dataBuffer);

        // The buffer must hold the base header plus 8 bytes, otherwise construction fails with a
        // wrapped exception.
        if(dataBuffer.getLength() < PacketBase.getBaseHeaderLength() + getHeaderLength())
            throw new RuntimeException(new Exception(StringUtil.concat("DataBuffer must be at least ", IntegerStrings.toDecimalString(PacketBase.getBaseHeaderLength() + getHeaderLength()), " bytes.")));

        this.setSequenceOffset(headerCompressionOffset);
        super.setOffset(offset);
    }
}

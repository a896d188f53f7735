/*
 * Frame made of a one-byte kind and a 16-bit length followed by a body. parse reads that 3-byte
 * header at an offset and wraps the rest as a sub-buffer. getPayload rebuilds the header and body
 * in a freshly allocated buffer.
 */
package lanvozo;

class RawPacket extends Frame2
{
    /**
     * Allocator that getPayload draws its output buffers from.
     */
    private static DataBufferAllocator logger = LogFactory.getLogger(RawPacket.class);

    private int length;

    private DataBuffer buffer;

    public RawPacket(byte type, DataBuffer buffer)
    {
        this.setKind(type);
        this.setBuffer(buffer);
    }

    static Frame2 parse(DataBuffer buffer, int offset, IntHolder size)
    {
        // At least the 3 header bytes must lie past the offset; the size out-parameter receives
        // the whole frame length, header included.
        if (offset < 0 || buffer.getLength() - offset < 3)
        {
            return null;
        }

        var type = buffer.readUInt8(offset);
        size.setValue(buffer.readUInt16(offset + 1));

        // A length below 3 cannot cover its own header, and a length past the buffer's end would
        // overrun, so both give null; e.g. a length of 7 yields a 4-byte body starting at offset +
        // 3.
        if (size.getValue() < 3 || size.getValue() > buffer.getLength() - offset)
        {
            return null;
        }

        return new RawPacket((byte)type, buffer.subBuffer(offset + 3, size.getValue() - 3));
    }

    @Override
    public DataBuffer getPayload()
    {
        var result = logger.allocate(this.getLength());
        result.writeUInt8(this.getKind(), 0);
        result.writeUInt16(this.getLength(), 1);
        result.copyFromAt(this.getBuffer(), 3);

        return result;
    }

    @Override
    public int getLength()
    {
        return this.length;
    }

    DataBuffer getBuffer()
    {
        return this.buffer;
    }

    void setBuffer(DataBuffer value)
    {
        this.buffer = value;
        // length stays in step with the buffer, counting the body plus the 3 header bytes, and
        // getPayload writes it as the length field.
        this.length = value.getLength() + 3;
    }
}

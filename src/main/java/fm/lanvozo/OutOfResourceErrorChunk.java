package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.IntHolder;

class OutOfResourceErrorChunk extends RtcpPacket
{
    ///Constructor
    public OutOfResourceErrorChunk()
    {
        // encode writes this value as the 16-bit cause code.
        super.setPacketType(4);
    }

    /**
     * Always produces 4 bytes: the 2-byte cause code, then length 4. Every call also logs.
     */
    public static byte[] encode(OutOfResourceErrorChunk chunk)
    {
        ByteWriter writer = new ByteWriter();

        // Type(16 bit)
        writer.write(BitCodec.encode16(chunk.getPacketType(), false));

        // Length(16bit) value is 4
        writer.write(BitCodec.encode16(4, false));

        Log2.info("SCTP Error: out of resource.");
        return writer.toByteArray();
    }

    @Override
    public byte[] toBytes()
    {
        return encode(this);
    }

    /**
     * Skips 4 bytes without reading the buffer, so the result never reflects received values.
     */
    public static OutOfResourceErrorChunk parse(byte[] buffer, IntHolder cursor)
    {

        // Length:16 bit. It is equal to 4. Move right
        cursor.skip(4);

        // No further fields for this error cause
        return new OutOfResourceErrorChunk();
    }
}

package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.IntHolder;

class CookieAckChunk extends FlaggedChunkBase
{
    public CookieAckChunk()
    {
        super.setFlag(true);
        super.setType(ChunkTypes.getCookieAckType());
        super.setFlagSet(false);
    }

    /**
     * Always produces exactly 4 bytes: type, a zero flags byte, then length 4. The chunk's flag
     * fields are not consulted.
     */
    public static byte[] encode(CookieAckChunk chunk)
    {
        ByteWriter writer = new ByteWriter();

        // TYPE (8 bits)
        writer.write((byte)chunk.getType());

        // FLGS (8 bits).  By default, the chunkFlag should be set to FALSE.
        writer.write((byte)0);

        // Length(16 bit). It is equal to 4
        writer.insert(2, BitCodec.encode16(4, false));

        // No parameters for COOKIE_ACK chunk
        return writer.toByteArray();
    }

    @Override
    public byte[] toBytes()
    {
        return encode(this);
    }

    /**
     * Only advances the cursor by 4 and returns a default chunk. The buffer's bytes are never read
     * or checked.
     */
    public static CookieAckChunk parse(byte[] buffer, IntHolder cursor)
    {
        Log2.info("SCTP manager received COOKIE_ACK chunk from the other party");

        // Length:16 bit. It is equal to 4. Move right
        cursor.ensure(4);

        // No parameters for COOKIE_ACK chunk
        return new CookieAckChunk();
    }
}

package lanvozo;

/**
 * Represents an SCTP PAD chunk.
 */
class PaddingChunk extends SctpChunk {
    /**
     * Default size is 4, the length of the chunk header alone with no padding.
     */
    private int chunkSize = 4;

    /**
     * Initializes a new instance of the {@link PaddingChunk} class.
     */
    public PaddingChunk(int chunkSize) {
        if (chunkSize < 4) {
            throw new RuntimeException(new Exception("Valid padding chunk size is between 4 and 65536 bytes"));
        }

        this.chunkSize = chunkSize;
        super.setLast(false);
        super.setType(SctpChunkType.padChunk());
    }

    /**
     * Encodes an SCTP PAD chunk as a sequence of bytes.
     */
    public static byte[] encode(PaddingChunk message) {
        ByteWriter writer = new ByteWriter();
        writer.write((byte)message.getType());
        // flags must be 0
        writer.write((byte)0);
        writer.write(BitSerializer.writeUInt16(message.chunkSize, false));
        // Length field counts the 4-byte header, so only the rest is padding. Padding goes out in
        // zeroed 4-byte blocks, e.g. size 12 gives 4 header bytes plus 8 zero bytes.
        int paddingSize = message.chunkSize - 4;
        byte[] padding = new byte[4];
        while (paddingSize > 0) {
            writer.write(padding);
            paddingSize -= 4;
        }
        return writer.toByteArray();
    }

    /**
     * Parses an SCTP PAD chunk from a sequence of bytes.
     */
    public static PaddingChunk parse(byte[] buffer, IntHolder bytesRead) {
        try {
            // Read size without padding
            int size = BitSerializer.readUInt16(buffer, 2, false);

            bytesRead.setValue(size + getPaddingLength(size));

            return new PaddingChunk(size);

        } catch (Exception ex) {
            // Any exception while reading yields zero bytes consumed and a null chunk.
            bytesRead.setValue(0);
            return null;
        }
    }

    /**
     * Returns the network byte order representation of this SCTP PAD chunk.
     */
    @Override
    public byte[] toBytes() {
        return PaddingChunk.encode(this);
    }
}

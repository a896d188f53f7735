/*
 * A chunk of type 2 with no body: encoding writes only its type as one byte, and parsing ignores
 * the buffer it is given.
 */
package lanvozo;

class ByteChunk extends Chunk {
    public static byte[] encode(ByteChunk byteChunk) {
		return new byte[] { ByteUtil.toByte(byteChunk.getType()) };
	}

    public static ByteChunk parse(DataBuffer buffer) {
		return new ByteChunk();
	}

    public ByteChunk() {
		setType(2);
	}

    public byte[] toBytes() {
		return encode(this);
	}
}

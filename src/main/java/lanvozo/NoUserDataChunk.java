package lanvozo;

/**
 * Error cause 9, No User Data: the TSN of a DATA chunk that carried no user data. It always
 * encodes to 8 bytes.
 */
class NoUserDataChunk extends Chunk {
    /**
     * Instantiates a new NoUserDataChunk packet.
     */
	public NoUserDataChunk(long tsn) {
		super.setType(9);
		this.setTsn(tsn);
	}

    /**
     * Encodes the chunk to a byte array.
     */
	public static byte[] encode(NoUserDataChunk chunk) {
		ByteWriter bw = new ByteWriter();

		bw.write(BitSerializer.writeUInt16(chunk.getType(), false));
		// The length is fixed at 8: two bytes of type, two of length and four of TSN.
		bw.write(BitSerializer.writeUInt16(8 + 0, false));

		bw.write(BitSerializer.writeUInt32(chunk.getTsn(), false));

		return bw.toByteArray();
	}

    /**
     * Parses the chunk from a byte array.
     * @param buffer The byte array to be parsed.
     * @param bytesRead Number of bytes read from the array.
     */
	public static NoUserDataChunk parse(byte[] buffer, IntHolder bytesRead) {
		try {
			// Set before reading, so a successful parse always reports 8 bytes consumed.
			bytesRead.setValue(8);

			Log.error(StringUtil.format("SCTP Error: no user data transmitted in DATA chunk.", new Object[0]));

			// parse the tsn
			long tsn = BitSerializer.readUInt32(buffer, 4, false);

			return new NoUserDataChunk(tsn);
		}
		catch (Exception ex) {
			// On any read failure, report nothing consumed and return null.
			bytesRead.setValue(0);
			return null;
		}
	}

	@Override
    public byte[] toBytes() {
		return NoUserDataChunk.encode(this);
    }

	private long tsn;
	
	public long getTsn() {
		return this.tsn;
	}
	
	public void setTsn(long value) {
		this.tsn = value;
	}
}

/*
 * Frame with a fixed length of 7 holding one 32-bit value: parse reports 7 bytes consumed and
 * reads the value at offset plus 3, and getPayload writes the kind at 0, the length at 1 and the
 * value at 3 into a buffer from the static allocator.
 */
package lanvozo;

class ShutdownChunk extends Frame2 {
	private static DataBufferAllocator log = LogFactory.getLogger(ShutdownChunk.class);

	public ShutdownChunk(long value) {
		super.setKind(lanvozo.FrameType.shutdownChunkType());

		this.setValue(value);
	}

    static lanvozo.Frame2 parse(lanvozo.DataBuffer buffer, int offset, lanvozo.IntHolder holder) {
		// Set before the read, so the holder already says 7 if readUInt32 throws.
		holder.setValue(7);

		// the value follows 1 byte of kind and 2 bytes of length
		long value = buffer.readUInt32(offset + 1 + 2);

		return new ShutdownChunk(value);
    }

	private long value;

	private void setValue(long value) {
		this.value = value;
	}

	@Override
	public DataBuffer getPayload() {
		DataBuffer buffer = ShutdownChunk.log.allocate(this.getLength());

		buffer.writeUInt8(super.getKind(), 0);
		buffer.writeUInt16(this.getLength(), 1);

		buffer.writeUInt32(this.getValue(), 1 + 2);

		return buffer;
	}

	/**
	 * Fixed 7 bytes: 1 for kind, 2 for length and 4 for the value, the same size parse and
	 * getPayload assume.
	 */
	@Override
	public int getLength() {
		return 7;
	}

	public long getValue() {
		return this.value;
	}
}

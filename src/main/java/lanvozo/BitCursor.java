/*
 * Wraps a DataBuffer with a byte position and a bit offset inside that byte, so callers can read
 * bit fields of 1, 2, 3 or 7 bits, whole bytes and 16-bit values in sequence, and can write bytes,
 * 16- and 32-bit values and byte ranges at the advancing position. Each read or write acts at the
 * current position and then moves it forward. Bit reads carry any offset past 8 into the next
 * byte, while byte-level reads and writes move only the position and leave the bit offset as it
 * is.
 */
package lanvozo;

public class BitCursor {
	/**
	 * Bit index within the byte at position; bit reads keep it in 0 to 7 and skipByte resets it to
	 * 0.
	 */
	private byte bitOffset;
	private int position;
	private DataBuffer buffer;
	public BitCursor(DataBuffer buffer) {
		this.buffer = buffer;
	}
	public BitCursor(int capacity) {
		this(capacity, false);
	}
	/**
	 * Allocates a new buffer of the given capacity; the one-argument constructor passes false for
	 * littleEndian.
	 */
	public BitCursor(int capacity, boolean littleEndian) {
		this(DataBuffer.allocate(capacity, littleEndian));
	}
	public int getRemaining() {
		return (getLength() - position);
	}
	public DataBuffer getBuffer() {
		return buffer;
	}
	public int getLength() {
		return buffer.getLength();
	}
	public int getPosition() {
		return position;
	}
	public void skipByte() {
		bitOffset = 0;
		position++;
	}
	public boolean readBit() {
		boolean v = buffer.readBit(position, bitOffset);
		bitOffset++;
		// Eight bits used up: step to the next byte and restart at bit 0.
		if (bitOffset == 8) {
			position++;
			bitOffset = 0;
		}
		return v;
	}
	public int readOctet() {
		int x = buffer.readBits15(position, bitOffset);
		position++;
		bitOffset += 7;
		if (bitOffset >= 8) {
			position++;
			bitOffset -= 8;
		}
		return x;
	}
	public int readUShort() {
		int y = buffer.readUInt16(position);
		position += 2;
		return y;
	}
	public int readBits2() {
		int i = buffer.readBits2(position, bitOffset);
		// Example: offset 7 plus 2 gives 9, so the position moves one byte and the offset becomes
		// 1.
		bitOffset = (byte)(bitOffset + 2);
		if (bitOffset >= 8) {
			position++;
			bitOffset -= 8;
		}
		return i;
	}
	public int readBits3() {
		int i = buffer.readBits3(position, bitOffset);
		bitOffset = (byte)(bitOffset + 3);
		if (bitOffset >= 8) {
			position++;
			bitOffset -= 8;
		}
		return i;
	}
	public int readBits7() {
		int i = buffer.readBits7(position, bitOffset);
		bitOffset = (byte)(bitOffset + 7);
		if (bitOffset >= 8) {
			position++;
			bitOffset -= 8;
		}
		return i;
	}
	public int readUByte() {
		int i = buffer.readUInt8(position);
		position++;
		return i;
	}
	public int readByte() {
		return this.readUByte();
	}
	public BitCursor writeUShort(int value) {
		buffer.writeUInt16(value, position);
		position += 2;
		return this;
	}
	public BitCursor writeUInt(long value) {
		buffer.writeUInt32(value, position);
		position += 4;
		return this;
	}
	public BitCursor writeByte(int value) {
		buffer.writeUInt8(value, position);
		position++;
		return this;
	}
	public BitCursor writeBytes(byte[] bytes) {
		return writeRange(bytes, 0, ArrayUtil2.length(bytes));
	}
	public BitCursor writeRange(byte[] bytes, int offset, int length) {
		// Grows the buffer when the range would run past its end. The target length is position
		// plus length, since getLength minus getRemaining equals position; for example, with
		// length 10, position 6 and 8 bytes to write, it grows to 14.
		if (getRemaining() < length) {
			getBuffer().ensureLength(((getBuffer().getLength() - getRemaining()) + length));
		}
		buffer.writeBytesRangeWithAt(bytes, offset, length, position);
		position += length;
		return this;
	}
}

/*
 * Base for EBML elements that turn themselves into bytes. A subclass supplies its ID and builds
 * its payload, and toBytes wraps that payload as ID, size field and body. Each protected write
 * helper encodes one typed child value and routes it through writeElement, which sizes it with
 * encodeVint. dataOffset doubles as the fixed width of the size field. toBytes clears it while the
 * payload is built, so child size fields use minimal width, then restores it for the element's own
 * header.
 */
package matroska.ebml;

import fm.lanvozo.Guid;
import lanvozo.ArrayUtil2;
import lanvozo.BitSerializer;
import lanvozo.ByteWriter2;
import lanvozo.Utf8Codec;
import lanvozo.r2_2;
import lanvozo.s0_2;

import java.util.Date;

public abstract class EbmlElement {	
	/**
	 * Replaced in the static block before any method reads it; writeDate subtracts r2_2.j of this
	 * value from r2_2.j of the date being written.
	 */
	private static Date referenceDate = new Date();
	/**
	 * Indexed by byte width; when no width is given, encodeVint takes the first width from 1
	 * upward whose entry exceeds the value, so index 0 is never read.
	 */
	private static long[] sizeLimits = new long[] { (s0_2.k(1L, 0) - 1L), (s0_2.k(1L, 7) - 1L), (s0_2.k(1L, 14) - 1L), (s0_2.k(1L, 21) - 1L), (s0_2.k(1L, 28) - 1L), (s0_2.k(1L, 35) - 1L), (s0_2.k(1L, 42) - 1L), (s0_2.k(1L, 49) - 1L), (s0_2.k(1L, 56) - 1L) };
	/**
	 * Multiplier applied in writeDate, set to 100 in the static block; separate from the
	 * per-instance timecode scale in InfoElement.
	 */
	private static int timecodeScale;
	/**
	 * Passed by writeElement as the fixed width of the size field, where 0 lets encodeVint pick
	 * the smallest width.
	 */
	private int dataOffset;
	/**
	 * Total encoded length, recorded by toBytes after the header and body are written.
	 */
	private int elementSize;
	/**
	 * Subclasses read this to write values they would otherwise omit because they equal a default.
	 */
	private boolean sizeUnknown;	
	/**
	 * Payload length, recorded by toBytes before the element is written.
	 */
	private int bodySize;

	static {
		referenceDate = r2_2.b(2001, 1, 1, 0, 0, 0);
		timecodeScale = 100;
	}

	protected EbmlElement() {
	}

	// Encodes a value as an EBML variable-length integer; a minWidth of 0 picks the smallest width.
	public static byte[] encodeVint(long val, int minWidth) {
		int width = 0;
		// A nonzero minWidth is used as given, without consulting sizeLimits.
		if (minWidth != 0) {
			width = minWidth;
		}
		else {
			width = 1;
			// The scan starts at width 1, so even a value of 0 gets one byte.
			while (sizeLimits[width] <= val) {
				++width;
			}
		}
		val |= s0_2.k(1L, width * 7);

		byte[] result = new byte[width];
		// Bytes are filled from the last index backward, each taking the low 8 bits of val, so the
		// leading byte ends up at index 0.
		for (int i = width - 1; i >= 0; --i) {
			result[i] = (byte)(val & 0xFF);
			val = s0_2.o(val, 8);
		}
		return result;
	}
	
	private void setElementSize(int value) {
		elementSize = value;
	}
	
	private void setBodySize(int value) {
		bodySize = value;
	}
	
	/**
	 * The payload is built with dataOffset forced to 0, so size fields written by getPayload's
	 * helpers get minimal width. The saved offset is restored before this element's own header is
	 * written with it.
	 */
	public byte[] toBytes() {
		int realOffset = getDataOffset();
		setDataOffset(0);
		byte[] elementBody = getPayload();
		setDataOffset(realOffset);
		ByteWriter2 result = new ByteWriter2();

		setBodySize(ArrayUtil2.length(elementBody));
		writeElement(elementBody, getId(), result);
		setElementSize(result.size());

		return result.toByteArray();
	}

	public int getBodySize() {
		return bodySize;
	}

	public int getDataOffset() {
		return dataOffset;
	}

	public boolean isSizeUnknown() {
		return sizeUnknown;
	}

	public void setDataOffset(int value) {
		dataOffset = value;
	}

	public void setSizeUnknown(boolean value) {
		sizeUnknown = value;
	}

	public abstract byte[] getId();

	protected abstract byte[] getPayload();

	/**
	 * Writes the ID, then the data length as a vint whose width is getDataOffset(), then the data
	 * itself.
	 */
	protected void writeElement(byte[] data, byte[] id, ByteWriter2 writer) {
		writer.write(id);
		writeLongWithWidth(ArrayUtil2.length(data), writer, getDataOffset());
		writer.write(data);
	}

	/**
	 * true becomes 1 and false 0. Because writeUnsignedInt emits no bytes for 0, false produces an
	 * element with an empty body.
	 */
	protected void writeBoolean(boolean value, byte[] id, ByteWriter2 writer) {
		writeUnsignedInt(value ? 1 : 0, id, writer);
	}

	protected void writeDate(Date value, byte[] id, ByteWriter2 writer) {
		// Difference of the r2_2.j values of the date and referenceDate, multiplied by the static
		// multiplier of 100 and stored through BitSerializer.writeUInt64.
		long nanosecondsDifference = ((r2_2.j(value) - r2_2.j(referenceDate)) * timecodeScale);
		byte[] result = BitSerializer.writeUInt64(nanosecondsDifference, false);
		writeElement(result, id, writer);
	}

	protected void writeFloat(float value, byte[] id, ByteWriter2 writer) {
		byte[] floatBytes = s0_2.d(value, false);
		writeElement(floatBytes, id, writer);
	}

	protected void writeBytesValue(Guid value, byte[] id, ByteWriter2 writer) {
		byte[] bytes = value.toBytes();
		writeElement(bytes, id, writer);
	}

	protected void writeUtf8String(String value, byte[] id, ByteWriter2 writer) {
		byte[] bytes = Utf8Codec.create().toUtf8Bytes(value);
		writeElement(bytes, id, writer);
	}

	protected void writeUnsignedInt(long value, byte[] id, ByteWriter2 writer) {
		int n = 0;
		long mask = 0x7F_FF_FF_FF__FF_FF_FF_FFL;

		// Count the bytes needed for the value, at most 8
		while (((value & mask) != 0) && (n < 8)) {
			mask = s0_2.k(mask, 8);
			++n;
		}

		// A value of 0 leaves the loop at once with n at 0, giving an element with an empty body.
		byte[] buffer = new byte[n];
		for (int i = n - 1; i >= 0; --i) {
			buffer[i] = (byte)(value & 0xFF);
			value = s0_2.o(value, 8);
		}

		writeElement(buffer, id, writer);
	}

	protected void writeString(String value, byte[] id, ByteWriter2 writer) {
		byte[] bytes = Utf8Codec.create().toUtf8Bytes(value);
		writeElement(bytes, id, writer);
	}

	protected void writeLong(long val, ByteWriter2 writer) {
		writeLongWithWidth(val, writer, 0);
	}

	/**
	 * A desiredWidth of 0 lets encodeVint choose the smallest width.
	 */
	protected void writeLongWithWidth(long val, ByteWriter2 writer, int desiredWidth) {
		byte[] bytesOut = encodeVint(val, desiredWidth);
		writer.writeRange(bytesOut, 0, ArrayUtil2.length(bytesOut));
	}
}

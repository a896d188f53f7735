/*
 * Packs and unpacks integers, booleans and binary-digit strings to and from byte arrays, both as
 * whole bytes and as short bit fields that can start in the middle of a byte. Bit positions count
 * from the most significant bit of a byte, so offset 0 is the 0x80 bit. Every bit-field method
 * first folds offsets of 8 or more into the byte index. The fixed-width bit writers all pass
 * through writeBitsAt, which merges the field into the existing bytes using the masks table, while
 * the bit readers load one to four whole bytes big-endian and shift the field down. Size failures
 * are reported differently: writeBitsAt, writeByteInto and the 13, 15 and 18 bit readers throw,
 * the multi-byte writers return null, and tryReadUInt32 returns false.
 */
package lanvozo;

public class BitSerializer
{
	// Masks per bit count (index = count - 1) that keep the destination bits around a written field.
	private static int[][] masks = new int[][] { new int[] { 65407, 32767 }, new int[] { 65343, 16383 }, new int[] { 65311, 8191 }, new int[] { 65295, 4095 }, new int[] { 65287, 2047 }, new int[] { 65283, 1023 }, new int[] { 65281, 511 }, new int[] { 65280, 255 }, new int[] { 65280, 127, 32767 }, new int[] { 65280, 63, 16383 }, new int[] { 65280, 31, 8191 }, new int[] { 65280, 15, 4095 }, new int[] { 65280, 7, 2047 }, new int[] { 65280, 3, 1023 }, new int[] { 65280, 1, 511 }, new int[] { 65280, 0, 255 }, new int[] { 65280, 0, 127, 32767 }, new int[] { 65280, 0, 63, 16383 }, new int[] { 65280, 0, 31, 8191 }, new int[] { 65280, 0, 15, 4095 }, new int[] { 65280, 0, 7, 2047 }, new int[] { 65280, 0, 3, 1023 }, new int[] { 65280, 0, 1, 511 }, new int[] { 65280, 0, 0, 255 } };

	public static byte[] writeBoolean(boolean value, int offset, byte[] dst, int index)
	{
		// Folds whole bytes out of the bit offset, so offset 19 becomes index + 2 and offset 3; a
		// negative offset passes through unchanged.
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// A boolean is a one-bit field: true stores 1 at that bit, false clears it, and the other
		// seven bits of the byte are kept.
		return BitSerializer.writeBitsAt(value ? 1 : 0, offset, false, dst, index, 1);
	}

	public static byte[] writeBits11(int value, int offset, boolean endian, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// Passing endian as true makes writeBitsAt throw, so only false produces output; the 11
		// bits span two or three bytes depending on the offset.
		return BitSerializer.writeBitsAt(value, offset, endian, dst, index, 11);
	}

	public static byte[] writeBits14(int value, int offset, boolean endian, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, endian, dst, index, 14);
	}

	public static byte[] writeBits15(int value, int offset, boolean endian, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, endian, dst, index, 15);
	}

	public static byte[] writeUInt16(int value, boolean endian)
	{
		// Allocates a fresh two-byte array and fills it from index 0.
		return BitSerializer.writeUInt16Into(value, endian, new byte[2], 0);
	}

	public static byte[] writeUInt16Into(int value, boolean endian, byte[] dst, int index)
	{
		// Both index and index + 1 must lie inside dst; otherwise nothing is written and null is
		// returned instead of an exception.
		if (index + 1 < ArrayUtil2.length(dst))
		{
			// True writes the low byte first, so 0x1234 gives 34 12, and false gives 12 34; bits
			// above 16 are masked away.
			if (endian)
			{
				dst[index] = (byte) ByteUtil.shiftRight(value & 255, 0);
				dst[index + 1] = (byte) ByteUtil.shiftRight(value & 65280, 8);
			}
			else
			{
				dst[index] = (byte) ByteUtil.shiftRight(value & 65280, 8);
				dst[index + 1] = (byte) ByteUtil.shiftRight(value & 255, 0);
			}
			return dst;
		}
		return null;
	}

	public static byte[] writeBits17(int value, int offset, boolean endian, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, endian, dst, index, 17);
	}

	public static byte[] writeBits18(int value, int offset, boolean endian, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, endian, dst, index, 18);
	}

	public static byte[] writeBits2(int value, int offset, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// Endian is fixed to false here, so this writer never reaches the little-endian rejection
		// in writeBitsAt.
		return BitSerializer.writeBitsAt(value, offset, false, dst, index, 2);
	}

	public static byte[] writeBits20(int value, int offset, boolean endian, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, endian, dst, index, 20);
	}

	public static byte[] writeUInt24(int value, boolean endian)
	{
		return BitSerializer.writeUInt24Into(value, endian, new byte[3], 0);
	}

	public static byte[] writeUInt24Into(int value, boolean endian, byte[] dst, int index)
	{
		// Three bytes from index must fit; value bits above 24 are masked off, and a short buffer
		// yields null.
		if (index + 2 < ArrayUtil2.length(dst))
		{
			if (endian)
			{
				dst[index] = (byte) ByteUtil.shiftRight(value & 255, 0);
				dst[index + 1] = (byte) ByteUtil.shiftRight(value & 65280, 8);
				dst[index + 2] = (byte) ByteUtil.shiftRight(value & 16711680, 16);
			}
			else
			{
				dst[index] = (byte) ByteUtil.shiftRight(value & 16711680, 16);
				dst[index + 1] = (byte) ByteUtil.shiftRight(value & 65280, 8);
				dst[index + 2] = (byte) ByteUtil.shiftRight(value & 255, 0);
			}
			return dst;
		}
		return null;
	}

	public static byte[] writeBits3(int value, int offset, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, false, dst, index, 3);
	}

	public static byte[] writeUInt32(long value, boolean endian)
	{
		return BitSerializer.writeUInt32Into(value, endian, new byte[4], 0);
	}

	public static byte[] writeUInt32Into(long value, boolean endian, byte[] dst, int index)
	{
		// The value is a long so that the top byte can be masked with 0xFF000000 without using a
		// negative int mask; four bytes from index must fit.
		if (index + 3 < ArrayUtil2.length(dst))
		{
			if (endian)
			{
				dst[index] = (byte) ByteUtil.shiftRightLong(value & 255L, 0);
				dst[index + 1] = (byte) ByteUtil.shiftRightLong(value & 65280L, 8);
				dst[index + 2] = (byte) ByteUtil.shiftRightLong(value & 16711680L, 16);
				dst[index + 3] = (byte) ByteUtil.shiftRightLong(value & 4278190080L, 24);
			}
			else
			{
				dst[index] = (byte) ByteUtil.shiftRightLong(value & 4278190080L, 24);
				dst[index + 1] = (byte) ByteUtil.shiftRightLong(value & 16711680L, 16);
				dst[index + 2] = (byte) ByteUtil.shiftRightLong(value & 65280L, 8);
				dst[index + 3] = (byte) ByteUtil.shiftRightLong(value & 255L, 0);
			}
			return dst;
		}
		return null;
	}

	public static byte[] writeBits4(int value, int offset, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, false, dst, index, 4);
	}

	public static byte[] writeBits5(int value, int offset, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, false, dst, index, 5);
	}

	public static byte[] writeBits6(int value, int offset, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, false, dst, index, 6);
	}

	public static byte[] writeUInt64(long value, boolean endian)
	{
		return BitSerializer.writeUInt64Into(value, endian, new byte[8], 0);
	}

	public static byte[] writeUInt64Into(long value, boolean endian, byte[] dst, int index)
	{
		if (index + 7 < ArrayUtil2.length(dst))
		{
			if (endian)
			{
				// The byte cast keeps only the low 8 bits, so the first and last bytes need no
				// mask: shifting by 56 leaves bits 56 to 63 in the low byte either way.
				dst[index] = (byte) ByteUtil.shiftRightLong(value, 0);
				dst[index + 1] = (byte) ByteUtil.shiftRightLong(value & 65280L, 8);
				dst[index + 2] = (byte) ByteUtil.shiftRightLong(value & 16711680L, 16);
				dst[index + 3] = (byte) ByteUtil.shiftRightLong(value & 4278190080L, 24);
				dst[index + 4] = (byte) ByteUtil.shiftRightLong(value & 1095216660480L, 32);
				dst[index + 5] = (byte) ByteUtil.shiftRightLong(value & 280375465082880L, 40);
				dst[index + 6] = (byte) ByteUtil.shiftRightLong(value & 71776119061217280L, 48);
				dst[index + 7] = (byte) ByteUtil.shiftRightLong(value, 56);
			}
			else
			{
				dst[index] = (byte) ByteUtil.shiftRightLong(value, 56);
				dst[index + 1] = (byte) ByteUtil.shiftRightLong(value & 71776119061217280L, 48);
				dst[index + 2] = (byte) ByteUtil.shiftRightLong(value & 280375465082880L, 40);
				dst[index + 3] = (byte) ByteUtil.shiftRightLong(value & 1095216660480L, 32);
				dst[index + 4] = (byte) ByteUtil.shiftRightLong(value & 4278190080L, 24);
				dst[index + 5] = (byte) ByteUtil.shiftRightLong(value & 16711680L, 16);
				dst[index + 6] = (byte) ByteUtil.shiftRightLong(value & 65280L, 8);
				dst[index + 7] = (byte) ByteUtil.shiftRightLong(value & 255L, 0);
			}
			return dst;
		}
		return null;
	}

	public static byte[] writeBits7(int value, int offset, byte[] dst, int index)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return BitSerializer.writeBitsAt(value, offset, false, dst, index, 7);
	}

	public static byte[] writeByte(int value)
	{
		return BitSerializer.writeByteInto(value, new byte[1], 0);
	}

	public static byte[] writeByteInto(int value, byte[] dst, int index)
	{
		// Unlike the wider writers, a short buffer throws here rather than returning null.
		if (index < ArrayUtil2.length(dst))
		{
			dst[index] = (byte) ByteUtil.shiftRight(value & 255, 0);
			return dst;
		}
		else
		{
			throw new RuntimeException(new Exception("Output data is not large enough to write 8 bits."));
		}
	}

	public static boolean tryReadUInt32(byte[] src, int index, boolean endian, fm.lanvozo.LongHolder value)
	{
		// All four bytes must be present; on failure the holder is reset to 0, so callers never
		// read a value left over from an earlier call.
		if (index + 3 < ArrayUtil2.length(src))
		{
			value.setValue(BitSerializer.readUInt32(src, index, endian));
			return true;
		}
		value.setValue(0L);
		return false;
	}

	public static byte[] parseBinary(String value)
	{
		IntHolder additionalBitsWritten = new IntHolder(0);
		byte[] bytes = BitSerializer.parseBinaryWith(value, additionalBitsWritten);
		// The padding count is read and dropped; parseBinaryWith exposes how many zero bits were
		// appended.
		additionalBitsWritten.getValue();
		return bytes;
	}

	public static byte[] parseBinaryWith(String value, IntHolder additionalBitsWritten)
	{
		// Pads at the end, so the digits given become the leading bits of the first byte.
		return BitSerializer.packBinaryString(value, false, additionalBitsWritten);
	}

	public static byte[] packBinaryString(String value, boolean addFront, IntHolder additionalBitsWritten)
	{
		byte[] bytes = null;
		// Only a partial last byte needs padding; a length that is already a multiple of 8 leaves
		// the count at 0.
		int remainderBits = StringUtil.length(value) % 8;
		additionalBitsWritten.setValue(0);
		if (remainderBits > 0)
		{
			// Pad with zeros up to a whole number of bytes.
			additionalBitsWritten.setValue((byte) (8 - remainderBits));
			// Each pass adds one zero: "101" padded at the back becomes "10100000" (160) with 5
			// recorded, and padded at the front becomes "00000101" (5).
			for (int i = 0; i < additionalBitsWritten.getValue(); i++)
			{
				if (addFront)
				{
					value = StringUtil.concat("0", value);
				}
				else
				{
					value = StringUtil.concat(value, "0");
				}
			}
		}
		// The length is now a multiple of 8; an empty string gives an empty array.
		bytes = new byte[StringUtil.length(value) / 8];
		for (int i0 = 0, j = 0; i0 < ArrayUtil2.length(bytes); i0++, j += 8)
		{
			// Any character other than '0' counts as a one bit, and the first character of each
			// group of eight is the most significant bit.
			boolean b1 = value.charAt(j) != "0".charAt(0);
			boolean b2 = value.charAt(j + 1) != "0".charAt(0);
			boolean b3 = value.charAt(j + 2) != "0".charAt(0);
			boolean b4 = value.charAt(j + 3) != "0".charAt(0);
			boolean b5 = value.charAt(j + 4) != "0".charAt(0);
			boolean b6 = value.charAt(j + 5) != "0".charAt(0);
			boolean b7 = value.charAt(j + 6) != "0".charAt(0);
			boolean b8 = value.charAt(j + 7) != "0".charAt(0);
			int byteVal = 0;
			if (b1)
			{
				byteVal += 128;
			}
			if (b2)
			{
				byteVal += 64;
			}
			if (b3)
			{
				byteVal += 32;
			}
			if (b4)
			{
				byteVal += 16;
			}
			if (b5)
			{
				byteVal += 8;
			}
			if (b6)
			{
				byteVal += 4;
			}
			if (b7)
			{
				byteVal += 2;
			}
			if (b8)
			{
				byteVal += 1;
			}
			bytes[i0] = ByteUtil.toByte(byteVal);
		}
		return bytes;
	}

	public static String toBinaryString(byte[] src)
	{
		// Converts the whole array with no trimming.
		return BitSerializer.toBinaryString(src, 0, ArrayUtil2.length(src));
	}

	public static String toBinaryString(byte[] src, int index, int count)
	{
		return BitSerializer.toBinaryString(src, index, count, 0);
	}

	public static String toBinaryString(byte[] src, int index, int count, int trim)
	{
		return BitSerializer.toBinaryStringRange(src, index, count, trim, false);
	}

	public static String toBinaryStringRange(byte[] src, int index, int count, int trim, boolean fromStart)
	{
		String result = "";
		// Each byte becomes eight characters, most significant bit first, so 0xA5 appends
		// "10100101".
		for (int i = index; i < index + count; i++)
		{
			int bit1 = (src[i] & 0x80) == 128 ? 1 : 0;
			int bit2 = (src[i] & 0x40) == 64 ? 1 : 0;
			int bit3 = (src[i] & 0x20) == 32 ? 1 : 0;
			int bit4 = (src[i] & 0x10) == 16 ? 1 : 0;
			int bit5 = (src[i] & 0x8) == 8 ? 1 : 0;
			int bit6 = (src[i] & 0x4) == 4 ? 1 : 0;
			int bit7 = (src[i] & 0x2) == 2 ? 1 : 0;
			int bit8 = (src[i] & 0x1) == 1 ? 1 : 0;
			result = StringUtil.concat(result, StringUtil.format("{0}{1}{2}{3}{4}{5}{6}{7}", new Object[] { bit1 != 0 ? "1" : "0", bit2 != 0 ? "1" : "0", bit3 != 0 ? "1" : "0", bit4 != 0 ? "1" : "0", bit5 != 0 ? "1" : "0", bit6 != 0 ? "1" : "0", bit7 != 0 ? "1" : "0", bit8 != 0 ? "1" : "0" }));
		}
		// With fromStart false the last trim characters are dropped, so trim 3 on one byte keeps
		// five digits; with it true the result starts at character trim.
		if (fromStart)
		{
			result = StringUtil.substring(result, trim, StringUtil.length(result) - trim);
		}
		else
		{
			result = StringUtil.substring(result, 0, StringUtil.length(result) - trim);
		}
		return result;
	}

	public static boolean readBit(byte[] src, int index, int offset)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// Offset 0 is bit 0x80 and offset 7 is bit 0x01, so the byte is shifted right by 7 -
		// offset before the low bit is tested.
		return (ByteUtil.shiftRight(BitSerializer.readByte(src, index), 7 - offset) & 0x1) == 1;
	}

	public static int readUInt13(byte[] src, int index, int offset)
	{
		int value = 0;
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// Thirteen bits from offset 4 or more run past 16 bits, so three bytes are read; at offset
		// 5 the 24-bit value is shifted right by 6 and masked to 13 bits. A short array in this
		// branch throws without trying the two-byte path.
		if (offset >= 4)
		{
			if (index + 2 < ArrayUtil2.length(src))
			{
				value = ByteUtil.shiftRight(BitSerializer.readUInt24(src, index, false), 11 - offset);
				return value & 0x1FFF;
			}
		}
		else if (index + 1 < ArrayUtil2.length(src))
		{
			// Below offset 4 the field ends inside two bytes, and shifting by 3 - offset drops the
			// bits that follow it.
			value = ByteUtil.shiftRight(BitSerializer.readUInt16(src, index, false), 3 - offset);
			return value & 0x1FFF;
		}
		throw new RuntimeException(new Exception("Input data is not large enough to read 13 bits."));
	}

	public static int readUInt15(byte[] src, int index, int offset)
	{
		int value = 0;
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// Fifteen bits fit in two bytes only at offset 0 or 1; from offset 2 the field reaches a
		// third byte, and the shift is 9 - offset.
		if (offset >= 2)
		{
			if (index + 2 < ArrayUtil2.length(src))
			{
				value = ByteUtil.shiftRight(BitSerializer.readUInt24(src, index, false), 9 - offset);
				return value & 0x7FFF;
			}
		}
		else if (index + 1 < ArrayUtil2.length(src))
		{
			value = ByteUtil.shiftRight(BitSerializer.readUInt16(src, index, false), 1 - offset);
			return value & 0x7FFF;
		}
		throw new RuntimeException(new Exception("Input data is not large enough to read 15 bits."));
	}

	public static int readUInt16(byte[] src, int index, boolean endian)
	{
		// True treats the first byte as the least significant and false treats it as the most
		// significant; neither branch checks the array length.
		if (endian)
		{
			return ByteUtil.shiftLeft(ByteUtil.toInt(src[index]), 0) | ByteUtil.shiftLeft(ByteUtil.toInt(src[index + 1]), 8);
		}
		else
		{
			return ByteUtil.shiftLeft(ByteUtil.toInt(src[index]), 8) | ByteUtil.shiftLeft(ByteUtil.toInt(src[index + 1]), 0);
		}
	}

	public static int readUInt17(byte[] src, int index, int offset)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// Always reads three bytes, which is enough because 17 + 7 is at most 24, and needs index
		// + 2 inside src; the shift 7 - offset drops the bits after the field.
		return ByteUtil.shiftRight(BitSerializer.readUInt24(src, index, false), 7 - offset) & 0x01FFFF;
	}

	public static int readUInt18(byte[] src, int index, int offset)
	{
		int value = 0;
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// From offset 7 the field needs 25 bits, so four bytes are read as a long and shifted by
		// 14 - offset, which leaves at most 25 bits before the int cast and mask.
		if (offset >= 7)
		{
			if (index + 3 < ArrayUtil2.length(src))
			{
				value = (int)ByteUtil.shiftRightLong(BitSerializer.readUInt32(src, index, false), 14 - offset);
				return value & 0x03FFFF;
			}
		}
		else if (index + 2 < ArrayUtil2.length(src))
		{
			// At offsets 0 to 6 the field ends inside three bytes; for example, offset 2 shifts
			// right by 4.
			value = ByteUtil.shiftRight(BitSerializer.readUInt24(src, index, false), 6 - offset);
			return value & 0x03FFFF;
		}
		throw new RuntimeException(new Exception("Input data is not large enough to read 18 bits."));
	}

	public static int readUInt2(byte[] src, int index, int offset)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// The field must end inside this byte, so offset must be 0 to 6; the shift 6 - offset
		// moves the two bits to the bottom.
		return ByteUtil.shiftRight(BitSerializer.readByte(src, index), 6 - offset) & 0x03;
	}

	public static int readUInt24(byte[] src, int index, boolean endian)
	{
		if (endian)
		{
			return ByteUtil.shiftLeft(ByteUtil.toInt(src[index]), 0) | ByteUtil.shiftLeft(ByteUtil.toInt(src[index + 1]), 8) | ByteUtil.shiftLeft(ByteUtil.toInt(src[index + 2]), 16);
		}
		else
		{
			return ByteUtil.shiftLeft(ByteUtil.toInt(src[index]), 16) | ByteUtil.shiftLeft(ByteUtil.toInt(src[index + 1]), 8) | ByteUtil.shiftLeft(ByteUtil.toInt(src[index + 2]), 0);
		}
	}

	public static int readUInt3(byte[] src, int index, int offset)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		// As with the other one-byte readers, the shift 8 - width - offset requires width + offset
		// to be at most 8, here offset 0 to 5.
		return ByteUtil.shiftRight(BitSerializer.readByte(src, index), 5 - offset) & 0x07;
	}

	public static long readUInt32(byte[] src, int index, boolean endian)
	{
		if (endian)
		{
			return ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index]), 0) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 1]), 8) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 2]), 16) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 3]), 24);
		}
		else
		{
			return ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index]), 24) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 1]), 16) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 2]), 8) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 3]), 0);
		}
	}

	public static int readUInt4(byte[] src, int index, int offset)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return ByteUtil.shiftRight(BitSerializer.readByte(src, index), 4 - offset) & 0x0F;
	}

	public static long readUInt48(byte[] src, int index, boolean endian)
	{
		if (endian)
		{
			// Six bytes are combined into a long with the same byte order as the other
			// whole-number readers.
			return ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index]), 0) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 1]), 8) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 2]), 16) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 3]), 24) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 4]), 32) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 5]), 40);
		}
		else
		{
			return ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index]), 40) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 1]), 32) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 2]), 24) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 3]), 16) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 4]), 8) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 5]), 0);
		}
	}

	public static int readUInt5(byte[] src, int index, int offset)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return ByteUtil.shiftRight(BitSerializer.readByte(src, index), 3 - offset) & 0x1F;
	}

	public static int readUInt6(byte[] src, int index, int offset)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return ByteUtil.shiftRight(BitSerializer.readByte(src, index), 2 - offset) & 0x3F;
	}

	public static long readUInt64(byte[] src, int index, boolean endian)
	{
		if (endian)
		{
			return ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index]), 0) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 1]), 8) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 2]), 16) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 3]), 24) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 4]), 32) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 5]), 40) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 6]), 48) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 7]), 56);
		}
		else
		{
			return ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index]), 56) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 1]), 48) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 2]), 40) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 3]), 32) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 4]), 24) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 5]), 16) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 6]), 8) | ByteUtil.shiftLeftLong(ByteUtil.toLong(src[index + 7]), 0);
		}
	}

	public static int readUInt7(byte[] src, int index, int offset)
	{
		while (offset >= 8)
		{
			offset -= 8;
			index++;
		}
		return ByteUtil.shiftRight(BitSerializer.readByte(src, index), 1 - offset) & 0x7F;
	}

	public static int readByte(byte[] src, int index)
	{
		// Reads one byte as an int with no further shift; the one-byte bit readers build on it.
		return ByteUtil.shiftLeft(ByteUtil.toInt(src[index]), 0);
	}

	private static int roundUpToMultiple(int value, int m)
	{
		// A zero multiple returns the value unchanged rather than dividing by zero; otherwise 14
		// with m 8 gives remainder 6 and result 16.
		if (m == 0)
		{
			return value;
		}
		int remainder = value % m;
		if (remainder == 0)
		{
			return value;
		}
		return value + m - remainder;
	}

	// Writes the low "count" bits of value big-endian at the given bit offset, keeping the surrounding bits.
	private static byte[] writeBitsAt(int value, int offset, boolean endian, byte[] dst, int index, int count)
	{
		// Offsets of 8 or more are split into a byte step and a remainder, the same folding the
		// public wrappers do in their loops.
		if (offset >= 8)
		{
			return BitSerializer.writeBitsAt(value, offset % 8, endian, dst, index + offset / 8, count);
		}
		// Capacity is the number of whole bits the field touches: 11 bits at offset 3 cover 14
		// bits, rounded up to 16, which is two bytes.
		int capacity = BitSerializer.roundUpToMultiple(count + offset, 8);
		int capacityBytes = capacity / 8;
		// Every touched byte must exist before anything is written, so a failed call leaves dst
		// unchanged.
		if (index + capacityBytes > ArrayUtil2.length(dst))
		{
			throw new RuntimeException(new Exception(StringUtil.format("Output data is not large enough to write {0} bits.", IntegerStrings.toDecimalString(count))));
		}
		// Little-endian order is rejected only after the size check, so a short buffer is reported
		// first.
		if (endian)
		{
			throw new RuntimeException(new Exception("Little-endian bit-level serialization is not supported."));
		}
		// Aligns the field so that it ends just before the untouched tail of the last byte; 11
		// bits at offset 3 in 16 bits shift left by 2.
		int value2 = ByteUtil.shiftLeft(value, capacity - count - offset);
		if (capacityBytes > 0)
		{
			// The mask row for this count, shifted by offset and narrowed to a byte, keeps the
			// bits before the field, and its complement selects the field's share of value2 from
			// the top byte of the capacity. Count must be 1 to 24 to index a row.
			byte mask = (byte) ByteUtil.shiftRight(BitSerializer.masks[count - 1][0], offset);
			int shift = capacity - 8;
			dst[index] = (byte) (dst[index] & mask | ByteUtil.shiftRight(ByteUtil.shiftLeft(~mask, shift) & value2, shift));
			index++;
		}
		if (capacityBytes > 1)
		{
			// For the second byte, the shift capacity - 16 brings the next eight bits of value2
			// down, and the mask keeps the bits after the field, 16 - 14 = 2 of them in the
			// 11-bit, offset-3 example.
			byte mask = (byte) ByteUtil.shiftRight(BitSerializer.masks[count - 1][1], offset);
			int shift = capacity - 16;
			dst[index] = (byte) (dst[index] & mask | ByteUtil.shiftRight(ByteUtil.shiftLeft(~mask, shift) & value2, shift));
			index++;
		}
		if (capacityBytes > 2)
		{
			// The third and fourth bytes follow the same pattern and are touched only when the
			// field spans more bytes; four is the most, since 24 + 7 rounds up to 32.
			byte mask = (byte) ByteUtil.shiftRight(BitSerializer.masks[count - 1][2], offset);
			int shift = capacity - 24;
			dst[index] = (byte) (dst[index] & mask | ByteUtil.shiftRight(ByteUtil.shiftLeft(~mask, shift) & value2, shift));
			index++;
		}
		if (capacityBytes > 3)
		{
			byte mask = (byte) ByteUtil.shiftRight(BitSerializer.masks[count - 1][3], offset);
			int shift = capacity - 32;
			dst[index] = (byte) (dst[index] & mask | ByteUtil.shiftRight(ByteUtil.shiftLeft(~mask, shift) & value2, shift));
		}
		return dst;
	}
}

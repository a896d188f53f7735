/*
 * Packs and unpacks integers in byte arrays, either as whole bytes in a chosen byte order or as
 * fixed-width bit fields located by a byte offset plus a bit position counted from the most
 * significant bit. It also converts between bytes and strings of '0'/'1' characters. Each
 * bit-field writer folds pos into byteOffset and hands off to writeBitsCore, which uses the
 * bitMasks table to keep the neighbouring bits of every byte it touches. Bit-field readers read
 * one to four bytes big-endian, then shift and mask the field out. Writers change and return the
 * caller's array. On a buffer that is too short, writeInt16/24/32/64 return null, readUInt32Into
 * returns false, and the other size-checked methods throw a RuntimeException.
 */
package fm.lanvozo;

import lanvozo.IntegerStrings;

import lanvozo.StringUtil;

import lanvozo.ArrayUtil2;

import lanvozo.ByteUtil;

import lanvozo.IntHolder;

public class BitCodec
{
	/**
	 * Row len - 1 holds one 16-bit pattern for each byte a len-bit field can touch: two for
	 * lengths 1 to 8, three for 9 to 16 and four for 17 to 24. writeBitsCore shifts entry k right
	 * by pos and keeps the low 8 bits. Set bits mark bits of that byte to preserve, and clear bits
	 * mark the ones taken from the value. The 0xff high byte shifts in ones for the bits before
	 * pos. Example, len 11 at pos 6: the masks are 0xFC, 0x00 and 0x7F, so 2 + 8 + 1 = 11 bits are
	 * written.
	 */
	private static int[][] bitMasks = new int[][] {
		{
			0xff7f,
			0x7fff
		},
		{
			0xff3f,
			0x3fff
		},
		{
			0xff1f,
			0x1fff
		},
		{
			0xff0f,
			0x0fff
		},
		{
			0xff07,
			0x07ff
		},
		{
			0xff03,
			0x03ff
		},
		{
			0xff01,
			0x01ff
		},
		{
			0xff00,
			0x00ff
		},
		{
			0xff00,
			0x007f,
			0x7fff
		},
		{
			0xff00,
			0x003f,
			0x3fff
		},
		{
			0xff00,
			0x001f,
			0x1fff
		},
		{
			0xff00,
			0x000f,
			0x0fff
		},
		{
			0xff00,
			0x0007,
			0x07ff
		},
		{
			0xff00,
			0x0003,
			0x03ff
		},
		{
			0xff00,
			0x0001,
			0x01ff
		},
		{
			0xff00,
			0x0000,
			0x00ff
		},
		{
			0xff00,
			0x0000,
			0x007f,
			0x7fff
		},
		{
			0xff00,
			0x0000,
			0x003f,
			0x3fff
		},
		{
			0xff00,
			0x0000,
			0x001f,
			0x1fff
		},
		{
			0xff00,
			0x0000,
			0x000f,
			0x0fff
		},
		{
			0xff00,
			0x0000,
			0x0007,
			0x07ff
		},
		{
			0xff00,
			0x0000,
			0x0003,
			0x03ff
		},
		{
			0xff00,
			0x0000,
			0x0001,
			0x01ff
		},
		{
			0xff00,
			0x0000,
			0x0000,
			0x00ff
		}
	};

	public static byte[] writeBit(boolean value, int pos, byte[] data, int byteOffset)
	{
		// Folds whole bytes out of pos so that it ends in 0..7; for example, pos 19 at byteOffset
		// 2 becomes pos 3 at byteOffset 4.
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// True is written as a 1 into the bit pos places below the top bit of that byte, and the
		// other seven bits keep their values.
		return writeBitsCore(value ? 1 : 0, pos, false, data, byteOffset, 1);
	}

	public static byte[] writeBits11(int value, int pos, boolean littleEndian, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// Writes the low 11 bits of value. Passing littleEndian true makes writeBitsCore throw, so
		// only big-endian bit order works; the same holds for writeBits15, 17 and 18.
		return writeBitsCore(value, pos, littleEndian, data, byteOffset, 11);
	}

	public static byte[] writeBits15(int value, int pos, boolean littleEndian, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, littleEndian, data, byteOffset, 15);
	}

	public static byte[] encode16(int value, boolean littleEndian)
	{
		// A fresh two-byte array always passes writeInt16's size check, so the result is never
		// null.
		return writeInt16(value, littleEndian, new byte[2], 0);
	}

	public static byte[] writeInt16(int value, boolean littleEndian, byte[] data, int byteOffset)
	{

		// Both byteOffset and byteOffset + 1 must lie inside data. Otherwise nothing is written
		// and null is returned, whereas writeInt8 and the bit writers throw instead.
		if (byteOffset + 1 < ArrayUtil2.length(data))
		{
			if (littleEndian)
			{
				// Only the low 16 bits of value are stored; for 0x1234, little-endian gives the
				// bytes 34 12 and big-endian gives 12 34.
				data[byteOffset++] = (byte)(ByteUtil.shiftRight(value & 0xFF, 0));
				data[byteOffset] = (byte)(ByteUtil.shiftRight(value & 0xFF00, 8));
			}
			else
			{
				data[byteOffset++] = (byte)(ByteUtil.shiftRight(value & 0xFF00, 8));
				data[byteOffset] = (byte)(ByteUtil.shiftRight(value & 0xFF, 0));
			}
			return data;
		}
		else
		{
			return null;
		}
	}

	public static byte[] writeBits17(int value, int pos, boolean littleEndian, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, littleEndian, data, byteOffset, 17);
	}

	public static byte[] writeBits18(int value, int pos, boolean littleEndian, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, littleEndian, data, byteOffset, 18);
	}

	public static byte[] writeBits2(int value, int pos, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, false, data, byteOffset, 2);
	}

	public static byte[] encode24(int value, boolean littleEndian)
	{
		return writeInt24(value, littleEndian, new byte[3], 0);
	}

	public static byte[] writeInt24(int value, boolean littleEndian, byte[] data, int byteOffset)
	{

		// Needs three bytes starting at byteOffset, and bits above 23 are dropped; for 0x0A0B0C,
		// big-endian writes 0A 0B 0C.
		if (byteOffset + 2 < ArrayUtil2.length(data))
		{
			if (littleEndian)
			{
				data[byteOffset++] = (byte)(ByteUtil.shiftRight(value & 0xFF, 0));
				data[byteOffset++] = (byte)(ByteUtil.shiftRight(value & 0xFF00, 8));
				data[byteOffset] = (byte)(ByteUtil.shiftRight(value & 0xFF0000, 16));
			}
			else
			{
				data[byteOffset++] = (byte)(ByteUtil.shiftRight(value & 0xFF0000, 16));
				data[byteOffset++] = (byte)(ByteUtil.shiftRight(value & 0xFF00, 8));
				data[byteOffset] = (byte)(ByteUtil.shiftRight(value & 0xFF, 0));
			}
			return data;
		}
		else
		{
			return null;
		}
	}

	public static byte[] writeBits3(int value, int pos, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, false, data, byteOffset, 3);
	}

	public static byte[] encode32(long value, boolean littleEndian)
	{
		return writeInt32(value, littleEndian, new byte[4], 0);
	}

	/**
	 * Takes a long so that values up to 0xFFFFFFFF fit; bits above 31 are masked away.
	 */
	public static byte[] writeInt32(long value, boolean littleEndian, byte[] data, int byteOffset)
	{

		if (byteOffset + 3 < ArrayUtil2.length(data))
		{
			if (littleEndian)
			{
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFFL, 0));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF00L, 8));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF0000L, 16));
				data[byteOffset] = (byte)(ByteUtil.shiftRightLong(value & 0xFF000000L, 24));
			}
			else
			{
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF000000L, 24));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF0000L, 16));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF00L, 8));
				data[byteOffset] = (byte)(ByteUtil.shiftRightLong(value & 0xFFL, 0));
			}
			return data;
		}
		else
		{
			return null;
		}
	}

	public static byte[] writeBits4(int value, int pos, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, false, data, byteOffset, 4);
	}

	public static byte[] writeBits5(int value, int pos, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, false, data, byteOffset, 5);
	}

	public static byte[] writeBits6(int value, int pos, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, false, data, byteOffset, 6);
	}

	public static byte[] encode64(long value, boolean littleEndian)
	{
		return writeInt64(value, littleEndian, new byte[8], 0);
	}

	public static byte[] writeInt64(long value, boolean littleEndian, byte[] data, int byteOffset)
	{

		if (byteOffset + 7 < ArrayUtil2.length(data))
		{
			if (littleEndian)
			{
				// The cast to byte keeps only the low 8 bits, so the lowest and highest bytes need
				// no mask.
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value, 0));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF00L, 8));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF0000L, 16));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF000000L, 24));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF00000000L, 32));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF0000000000L, 40));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF000000000000L, 48));
				data[byteOffset] = (byte)(ByteUtil.shiftRightLong(value, 56));
			}
			else
			{
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value, 56));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF000000000000L, 48));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF0000000000L, 40));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF00000000L, 32));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF000000L, 24));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF0000L, 16));
				data[byteOffset++] = (byte)(ByteUtil.shiftRightLong(value & 0xFF00L, 8));
				data[byteOffset] = (byte)(ByteUtil.shiftRightLong(value & 0xFFL, 0));
			}
			return data;
		}
		else
		{
			return null;
		}
	}

	public static byte[] writeBits7(int value, int pos, byte[] data, int byteOffset)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		return writeBitsCore(value, pos, false, data, byteOffset, 7);
	}

	public static byte[] encode8(int value)
	{
		// A fresh one-byte array always passes writeInt8's check, so this never throws.
		return writeInt8(value, new byte[1], 0);
	}

	public static byte[] writeInt8(int value, byte[] data, int byteOffset)
	{

		// Unlike the wider writers, a short buffer here throws rather than returning null.
		if (byteOffset < ArrayUtil2.length(data))
		{
			data[byteOffset] = (byte)(ByteUtil.shiftRight(value & 0xFF, 0));
			return data;
		}
		else
		{
			throw new RuntimeException(new Exception("Output data is not large enough to write 8 bits."));
		}
	}

	public static boolean readUInt32Into(byte[] data, int byteOffset, boolean littleEndian, LongHolder value)
	{

		// On a short buffer, value is reset to 0 and false is returned instead of throwing, so
		// callers can test the result before using value.
		if (byteOffset + 3 < ArrayUtil2.length(data))
		{
			value.setValue(readUInt32(data, byteOffset, littleEndian));
			return true;
		}
		else
		{
			value.setValue(0L);
			return false;
		}
	}

	public static byte[] parseBits(String str)
	{
		// The padding count written into cur is not returned; callers that need it use
		// parseBitsTracked.
		IntHolder cur = new IntHolder(0);
		byte[] resp = parseBitsTracked(str, cur);
		cur.getValue();
		return resp;
	}

	public static byte[] parseBitsTracked(String str, IntHolder offset)
	{
		// Pads on the right, so the string's first character becomes the top bit of the first
		// byte.
		return parseBitsPadded(str, false, offset);
	}

	public static byte[] parseBitsPadded(String str, boolean padLeft, IntHolder offset)
	{
		// offsetEnd is the number of characters past the last full group of eight. The padding
		// stored in offset is 8 - offsetEnd, or 0 when the length is already a multiple of 8.
		int offsetEnd = (StringUtil.length(str) % 8);
		offset.setValue(0);
		if (offsetEnd > 0)
		{
			offset.setValue((byte)(8 - offsetEnd));
			// Example "10110": three '0' characters are added, giving "10110000" = 0xB0 when
			// padding on the right or "00010110" = 0x16 when padding on the left.
			for (int ii = 0; ii < offset.getValue(); ++ii)
			{
				if (padLeft)
				{
					str = StringUtil.concat("0", str);
				}
				else
				{
					str = StringUtil.concat(str, "0");
				}
			}
		}

		// After padding, the length is a multiple of 8, so the division is exact; an empty string
		// gives an empty array.
		byte[] data = new byte[(StringUtil.length(str) / 8)];

		int i = 0;
		int ii = 0;
		while (i < ArrayUtil2.length(data))
		{
			// Any character other than '0' counts as a 1 bit.
			boolean b1 = (str.charAt(ii) != '0');
			boolean b2 = (str.charAt(ii + 1) != '0');
			boolean b3 = (str.charAt(ii + 2) != '0');
			boolean b4 = (str.charAt(ii + 3) != '0');
			boolean b5 = (str.charAt(ii + 4) != '0');
			boolean b6 = (str.charAt(ii + 5) != '0');
			boolean b7 = (str.charAt(ii + 6) != '0');
			boolean b8 = (str.charAt(ii + 7) != '0');
			int b = 0;
			// Characters map to bits most significant first, so b stays in 0..255 before it is
			// turned into a byte.
			b += b1 ? 128 : 0;
			b += b2 ? 64 : 0;
			b += b3 ? 32 : 0;
			b += b4 ? 16 : 0;
			b += b5 ? 8 : 0;
			b += b6 ? 4 : 0;
			b += b7 ? 2 : 0;
			b += b8 ? 1 : 0;
			data[i] = ByteUtil.toByte(b);
			ii += 8;
			++i;
		}

		return data;
	}

	public static String toBitString(byte[] data)
	{
		return toBitStringRange(data, 0, ArrayUtil2.length(data));
	}

	public static String toBitStringRange(byte[] data, int byteOffset, int byteLength)
	{
		return toBitStringSkip(data, byteOffset, byteLength, 0);
	}

	public static String toBitStringSkip(byte[] data, int byteOffset, int byteLength, int skipBits)
	{
		return toBitStringFull(data, byteOffset, byteLength, skipBits, false);
	}

	public static String toBitStringFull(byte[] data, int byteOffset, int byteLength, int skipBits, boolean reverseSkip)
	{

		String str = "";
		// Each byte becomes eight '0'/'1' characters, most significant bit first. byteOffset +
		// byteLength must not pass the end of data, or the array access throws.
		for (int i = byteOffset; i < byteOffset + byteLength; ++i)
		{
			byte b = data[i];
			boolean b1 = (b & 0x80) == 128;
			boolean b2 = (b & 0x40) == 64;
			boolean b3 = (b & 0x20) == 32;
			boolean b4 = (b & 0x10) == 16;
			boolean b5 = (b & 0x08) == 8;
			boolean b6 = (b & 0x04) == 4;
			boolean b7 = (b & 0x02) == 2;
			boolean b8 = (b & 0x01) == 1;
			str = StringUtil.concat(str, StringUtil.format("{0}{1}{2}{3}{4}{5}{6}{7}", new Object[] { b1 ? "1" : "0", b2 ? "1" : "0", b3 ? "1" : "0", b4 ? "1" : "0", b5 ? "1" : "0", b6 ? "1" : "0", b7 ? "1" : "0", b8 ? "1" : "0" }));
		}

		// skipBits trims padding. Without reverseSkip, the last skipBits characters are dropped,
		// which undoes the right padding of parseBitsTracked: the byte parsed from "10110" with
		// skip 3 gives back "10110". With reverseSkip, the result instead starts skipBits
		// characters in, past any left padding.
		if (reverseSkip)
		{
			return StringUtil.substring(str, skipBits, StringUtil.length(str) - skipBits);
		}
		else
		{
			return StringUtil.substring(str, 0, StringUtil.length(str) - skipBits);
		}
	}

	public static boolean readBit(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// Bit pos 0 is the most significant bit, as on the write side; shifting right by 7 - pos
		// brings the wanted bit down to bit 0.
		return (ByteUtil.shiftRight(readByte(data, byteOffset), 7 - pos) & 1) == 1;
	}

	public static int readBits13(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}

		// A 13-bit field starting at pos fits in two bytes only while pos + 13 <= 16, that is, pos
		// <= 3; from pos 4 on, a third byte is needed. The shift is the bits read minus 13 minus
		// pos. Example, pos 5: 24 bits are read, shifted right by 6 and masked with 8191 (13
		// ones).
		if (pos >= 4)
		{
			if (byteOffset + 2 < ArrayUtil2.length(data))
			{
				return ByteUtil.shiftRight(readUInt24(data, byteOffset, false), 11 - pos) & 8191;
			}
		}
		else if (byteOffset + 1 < ArrayUtil2.length(data))
		{
			return ByteUtil.shiftRight(readUInt16(data, byteOffset, false), 3 - pos) & 8191;
		}
		// Reached when the bytes the field needs run past the end of data.
		throw new RuntimeException(new Exception("Input data is not large enough to read 13 bits."));
	}

	public static int readBits15(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}

		// Two bytes cover the field only for pos 0 or 1. Otherwise three bytes are read, shifted
		// right by 24 - 15 - pos = 9 - pos and masked with 32767 (15 ones).
		if (pos >= 2)
		{
			if (byteOffset + 2 < ArrayUtil2.length(data))
			{
				return ByteUtil.shiftRight(readUInt24(data, byteOffset, false), 9 - pos) & 32767;
			}
		}
		else if (byteOffset + 1 < ArrayUtil2.length(data))
		{
			return ByteUtil.shiftRight(readUInt16(data, byteOffset, false), 1 - pos) & 32767;
		}
		throw new RuntimeException(new Exception("Input data is not large enough to read 15 bits."));
	}

	public static int readUInt16(byte[] data, int byteOffset, boolean littleEndian)
	{
		// There is no length check: byteOffset + 1 must be inside data, or the array access
		// throws.
		int uint16 = 0;
		if (littleEndian)
		{
			uint16 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset++]), 0);
			uint16 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset]), 8);
		}
		else
		{
			uint16 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset++]), 8);
			uint16 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset]), 0);
		}
		return uint16;
	}

	public static int readBits17(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// pos + 17 is at most 24 for every pos from 0 to 7, so three bytes always suffice and the
		// shift is 24 - 17 - pos. With no length check here, a short array fails with the array
		// index exception from readUInt24.
		return ByteUtil.shiftRight(readUInt24(data, byteOffset, false), 7 - pos) & 131071;
	}

	public static int readBits18(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}

		// Only pos 7 stretches the field past three bytes (7 + 18 = 25 bits). In that case four
		// bytes are read as a long and shifted right by 32 - 18 - 7 = 7. For pos 0..6, three bytes
		// are shifted by 6 - pos, and 262143 is 18 ones.
		if (pos >= 7)
		{

			if (byteOffset + 3 < ArrayUtil2.length(data))
			{
				return ((int)ByteUtil.shiftRightLong(readUInt32(data, byteOffset, false), 14 - pos)) & 262143;
			}
		}
		else if (byteOffset + 2 < ArrayUtil2.length(data))
		{
			return ByteUtil.shiftRight(readUInt24(data, byteOffset, false), 6 - pos) & 262143;
		}
		throw new RuntimeException(new Exception("Input data is not large enough to read 18 bits."));
	}

	public static int readBits2(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// Only one byte is read, so the field must end inside it (pos + 2 <= 8); the shift 8 - 2 -
		// pos moves the field down to the low bits.
		return ByteUtil.shiftRight(readByte(data, byteOffset), 6 - pos) & 3;
	}

	public static int readUInt24(byte[] data, int byteOffset, boolean littleEndian)
	{
		// Assembles three bytes in the chosen order into the low 24 bits. The bit-field readers
		// ask for big-endian so that pos counts from the first byte's top bit.
		int uint24 = 0;
		if (littleEndian)
		{
			uint24 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset++]), 0);
			uint24 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset++]), 8);
			uint24 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset]), 16);
		}
		else
		{
			uint24 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset++]), 16);
			uint24 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset++]), 8);
			uint24 |= ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset]), 0);
		}
		return uint24;
	}

	public static int readBits3(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// Same single-byte rule as readBits2: pos + 3 <= 8, with the shift 8 - 3 - pos.
		return ByteUtil.shiftRight(readByte(data, byteOffset), 5 - pos) & 7;
	}

	public static long readUInt32(byte[] data, int byteOffset, boolean littleEndian)
	{
		// Returned as a long; readUInt32Into stores it in its holder, and readBits18 shifts it.
		long uint32 = 0;
		if (littleEndian)
		{
			uint32 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 0);
			uint32 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 8);
			uint32 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 16);
			uint32 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset]), 24);
		}
		else
		{
			uint32 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 24);
			uint32 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 16);
			uint32 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 8);
			uint32 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset]), 0);
		}
		return uint32;
	}

	public static int readBits4(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// Single byte again, so pos + 4 <= 8; the mask 15 keeps four bits.
		return ByteUtil.shiftRight(readByte(data, byteOffset), 4 - pos) & 15;
	}

	public static long readUInt48(byte[] data, int byteOffset, boolean littleEndian)
	{
		// Reads six bytes in the chosen order with no length check, so byteOffset + 5 must be
		// inside data.
		long uint48 = 0;
		if (littleEndian)
		{
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 0);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 8);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 16);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 24);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 32);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset]), 40);
		}
		else
		{
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 40);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 32);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 24);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 16);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 8);
			uint48 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset]), 0);
		}
		return uint48;
	}

	public static int readBits5(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// Single byte, so pos + 5 <= 8; the mask 31 keeps five bits.
		return ByteUtil.shiftRight(readByte(data, byteOffset), 3 - pos) & 31;
	}

	public static int readBits6(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// Single byte, so pos + 6 <= 8; the mask 63 keeps six bits.
		return ByteUtil.shiftRight(readByte(data, byteOffset), 2 - pos) & 63;
	}

	public static long readUInt64(byte[] data, int byteOffset, boolean littleEndian)
	{
		// All 64 bits are used, so a first big-endian byte of 0x80 or higher yields a negative
		// long.
		long uint64 = 0;
		if (littleEndian)
		{
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 0);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 8);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 16);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 24);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 32);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 40);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 48);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset]), 56);
		}
		else
		{
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 56);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 48);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 40);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 32);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 24);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 16);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset++]), 8);
			uint64 |= ByteUtil.shiftLeftLong(ByteUtil.toLong(data[byteOffset]), 0);
		}
		return uint64;
	}

	public static int readBits7(byte[] data, int byteOffset, int pos)
	{
		while (pos >= 8)
		{
			pos -= 8;
			++byteOffset;
		}
		// Single byte, so only pos 0 or 1 fits; the mask 127 keeps seven bits.
		return ByteUtil.shiftRight(readByte(data, byteOffset), 1 - pos) & 127;
	}

	public static int readByte(byte[] data, int byteOffset)
	{
		return ByteUtil.shiftLeft(ByteUtil.toInt(data[byteOffset]), 0);
	}

	private static int roundUpToMultiple(int value, int roundTo)
	{
		// A zero roundTo returns value unchanged, which also keeps the % below from dividing by
		// zero.
		if (roundTo == 0)
		{
			return value;
		}

		int remainder = value % roundTo;
		if (remainder == 0)
		{
			return value;
		}

		// Example: 17 rounded to 8 gives 17 + 8 - 1 = 24, while 16 stays 16.
		return value + roundTo - remainder;
	}

	private static byte[] writeBitsCore(int value, int pos, boolean littleEndian, byte[] data, int byteOffset, int len)
	{
		// Folds pos into byteOffset when a caller has not already done so; for example, pos 10
		// becomes pos 2 one byte further on.
		if (pos >= 8)
		{
			return writeBitsCore(value, pos % 8, littleEndian, data, byteOffset + (pos / 8), len);
		}

		// compute the number of bytes we will need to write
		int numberOfBitsTotal = roundUpToMultiple(len + pos, 8);
		// Bytes touched are len + pos bits rounded up to whole bytes: len 11 at pos 6 gives 17,
		// rounded to 24 bits, which is 3 bytes. The check throws before any byte is changed.
		int numberOfBytesTotal = numberOfBitsTotal / 8;
		if (byteOffset + numberOfBytesTotal > ArrayUtil2.length(data))
		{
			throw new RuntimeException(new Exception(StringUtil.format("Output data is not large enough to write {0} bits.", IntegerStrings.toDecimalString(len))));
		}

		// Only big-endian bit order is implemented. This throws after the size check but still
		// before anything is written.
		if (littleEndian)
		{
			throw new RuntimeException(new Exception("Little-endian bit-level serialization is not supported."));
		}
		else
		{
			// Shifting by numberOfBitsTotal - len - pos lines up the value's lowest bit with the
			// last field bit of the last touched byte; in the len 11, pos 6 example the shift is
			// 7.
			int valueShifted = ByteUtil.shiftLeft(value, (numberOfBitsTotal - len) - pos);
			if (numberOfBytesTotal > 0)
			{
				// First byte: ~bitMask selects the field bits lying shiftLeft places up in
				// valueShifted. These are shifted down into bits 0..7 and ORed with the kept bits
				// in dataBits. The cast to byte keeps only the low 8 bits.
				int shiftLeft = numberOfBitsTotal - 8;
				byte bitMask = (byte)(ByteUtil.shiftRight(bitMasks[len - 1][0], pos) & 0xFF);
				int dataBits = data[byteOffset] & bitMask;
				data[byteOffset] = (byte)((byte)ByteUtil.shiftRight(ByteUtil.shiftLeft(~bitMask, shiftLeft) & valueShifted, shiftLeft) | dataBits);
				++byteOffset;
			}
			if (numberOfBytesTotal > 1)
			{
				// Second byte, using entry 1 of the row. When the field covers this whole byte,
				// the mask is 0 and all eight bits come from the value.
				int shiftLeft = numberOfBitsTotal - 16;
				byte bitMask = (byte)(ByteUtil.shiftRight(bitMasks[len - 1][1], pos) & 0xFF);
				int dataBits = data[byteOffset] & bitMask;
				data[byteOffset] = (byte)((byte)ByteUtil.shiftRight(ByteUtil.shiftLeft(~bitMask, shiftLeft) & valueShifted, shiftLeft) | dataBits);
				++byteOffset;
			}
			if (numberOfBytesTotal > 2)
			{
				// Third byte, reached only when len + pos is over 16, which needs len of at least
				// 10; rows from length 9 up have a third entry.
				int shiftLeft = numberOfBitsTotal - 24;
				byte bitMask = (byte)(ByteUtil.shiftRight(bitMasks[len - 1][2], pos) & 0xFF);
				int dataBits = data[byteOffset] & bitMask;
				data[byteOffset] = (byte)((byte)ByteUtil.shiftRight(ByteUtil.shiftLeft(~bitMask, shiftLeft) & valueShifted, shiftLeft) | dataBits);
				++byteOffset;
			}
			if (numberOfBytesTotal > 3)
			{
				// Fourth byte, reached only when len + pos is over 24, which needs len of at least
				// 18; rows from length 17 up have four entries.
				int shiftLeft = numberOfBitsTotal - 32;
				byte bitMask = (byte)(ByteUtil.shiftRight(bitMasks[len - 1][3], pos) & 0xFF);
				int dataBits = data[byteOffset] & bitMask;
				data[byteOffset] = (byte)((byte)ByteUtil.shiftRight(ByteUtil.shiftLeft(~bitMask, shiftLeft) & valueShifted, shiftLeft) | dataBits);
			}
		}
		return data;
	}
}

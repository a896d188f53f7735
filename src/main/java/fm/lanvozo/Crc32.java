/*
 * Computes 32-bit CRC checksums from a 256-entry lookup table built once in the constructor from
 * the bit-reversed polynomial. The reflected flag picks both the table layout and which end of the
 * running value each byte is mixed into.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

import lanvozo.ByteUtil;

import lanvozo.StringUtil;
import lanvozo.StringBuilders;

public class Crc32 {
	private long seed;
	private boolean reflected;
	private long finalXor;
	private long state;
	private long[] table;

	/**
	 * Each index is shifted right eight times, folding in the seed whenever the dropped bit is 1;
	 * when reflected, index and entry are both bit-reversed, so entry 1 lands in slot 128.
	 */
	private long[] buildTable() {
		long[] table2 = new long[256];
		for (int i = 0; i < ArrayUtil2.length(table2); i++) {
			long remainder = i;
			for (int bit = (byte) 8; bit > 0; bit = (byte) (bit - 1)) {
				if ((remainder & 1L) == 1L) {
					remainder = remainder >> 1 ^ getSeed();
				} else {
					remainder >>= 1;
				}
			}
			if (isReflected()) {
				table2[reverseInt(i)] = reverseLong(remainder);
			} else {
				table2[i] = remainder;
			}
		}
		return table2;
	}

	public static long getPolynomial() {
		return 79764919L;
	}

	public static long getAlternatePolynomial() {
		return 517762881L;
	}

	private static long reverseSeed(long value) {
		return reverseLong(value);
	}

	/**
	 * Reverses the low 32 bits by rendering them as a bit string, reversing the text and parsing
	 * it back; reverseInt does this over 8 bits.
	 */
	private static long reverseLong(long value) {
		return BitCodec.readUInt32(
				BitCodec.parseBits(reverseString(BitCodec.toBitString(BitCodec.encode32(value, false)))), 0, false);
	}

	private static int reverseInt(int value) {
		return BitCodec.readByte(BitCodec.parseBits(reverseString(BitCodec.toBitString(BitCodec.encode8(value)))), 0);
	}

	private static String reverseString(String value) {
		StringBuilder sb = new StringBuilder();
		for (int i = StringUtil.length(value) - 1; i >= 0; i--) {
			StringBuilders.appendString(sb, StringUtil.substring(value, i, 1));
		}
		return sb.toString();
	}

	private void setSeed(long value) {
		this.seed = value;
	}

	private void setReflected(boolean value) {
		this.reflected = value;
	}

	public Crc32(long polynomial) {
		this(polynomial, false);
	}

	/**
	 * Seed and reflected flag must be set before buildTable, which reads them; state and final XOR
	 * start with all 32 bits set.
	 */
	public Crc32(long polynomial, boolean reflected) {
		setSeed(reverseSeed(polynomial));
		setReflected(reflected);
		setState(4294967295L);
		setFinalXor(4294967295L);
		this.table = buildTable();
	}

	public long compute(byte[] data) {
		return computeRange(data, 0, ArrayUtil2.length(data));
	}

	/**
	 * Starts from state on every call and never writes it back, so calls do not chain. The result
	 * is XORed with finalXor and masked to 0..4294967295.
	 */
	public long computeRange(byte[] data, int offset, int length) {
		long result = getState();
		for (int i = 0; i < length; i++) {
			if (isReflected()) {
				result = this.table
						[(int) ((ByteUtil.shiftRightLong(result, 24) ^ ByteUtil.toInt(data[(offset + i)])) % 256L)]
								^ ByteUtil.shiftLeftLong(result, 8);
			} else {
				result = this.table
						[(int) ((result & 255L ^ ByteUtil.toInt(data[(offset + i)])) % 256L)]
								^ ByteUtil.shiftRightLong(result, 8);
			}
		}
		result = getFinalXor() ^ result;
		return (result < 0L ? result + 4294967295L + 1L : result) & 0xFFFFFFFFL;
	}

	public long getFinalXor() {
		return this.finalXor;
	}

	public long getState() {
		return this.state;
	}

	public long getSeed() {
		return this.seed;
	}

	public boolean isReflected() {
		return this.reflected;
	}

	public void setFinalXor(long value) {
		this.finalXor = value;
	}

	public void setState(long value) {
		this.state = value;
	}
}

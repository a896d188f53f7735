/*
 * Table-driven CRC-32. The constructor bit-reverses the polynomial, then builds a 256-entry table
 * with the right-shifting method; when reflectInput is set, each entry is stored at a bit-reversed
 * index with a bit-reversed value. computeChecksumRange then runs a left-shifting or
 * right-shifting byte loop over that table, starting from runningState, and XORs the result with
 * finalXorValue. Both runningState and finalXorValue default to 0xFFFFFFFF.
 */
package lanvozo;

public class Crc32Calculator
{
	public Crc32Calculator(long polynomial)
	{
		this(polynomial, false);
	}

	private long[] table;

	private long finalXorValue;

	private long runningState;

	private long seedValue;

	private boolean reflectInput;

	private long[] buildTable()
	{
		long[] retVal = new long[256];

		for (int i = 0; i < ArrayUtil2.length(retVal); i++)
		{
			// Each byte value is shifted right eight times, and the reversed polynomial is XORed
			// in whenever the bit shifted out is 1.
			long crc32 = i;

			for (int k = 8; k > 0; k--)
			{
				if ((crc32 & 1) == 1)
				{
					crc32 = (crc32 >> 1) ^ this.getSeedValue();
				}
				else
				{
					crc32 = crc32 >> 1;
				}
			}

			// In reflected mode, index and value are both bit-reversed so the table fits the
			// MSB-first loop. For example, the entry computed for i = 1 (00000001) is stored at
			// index 128 (10000000).
			if (this.isReflectInput())
			{
				retVal[Crc32Calculator.computeCrcInt(i)] = Crc32Calculator.computeCrc(crc32);
			}
			else
			{
				retVal[i] = crc32;
			}
		}

		return retVal;
	}

	public static long getDefaultPolynomial()
	{
		return 0x04C11DB7;
	}

	public static long getAlternatePolynomial()
	{
		return 0x1eDC6F41;
	}

	private static long hashValue(long polynomial)
	{
		return Crc32Calculator.computeCrc(polynomial);
	}

	/**
	 * Reverses the bit order of a 32-bit value by writing it as big-endian bytes, rendering those
	 * as a binary string, reversing the string and parsing it back. For example, 1 becomes
	 * 0x80000000.
	 */
	private static long computeCrc(long data)
	{
		byte[] bytes = BitSerializer.writeUInt32(data, false);
		String binary = BitSerializer.toBinaryString(bytes);
		String reverse = Crc32Calculator.reverseString(binary);
		byte[] reverseBytes = BitSerializer.parseBinary(reverse);
		long reverseInt = BitSerializer.readUInt32(reverseBytes, 0, false);
		return reverseInt;
	}

	/**
	 * The same bit reversal for a single byte. For example, 1 becomes 128 and 3 becomes 192.
	 */
	private static int computeCrcInt(int data)
	{
		byte[] bytes = BitSerializer.writeByte(data);
		String binary = BitSerializer.toBinaryString(bytes);
		String reverse = Crc32Calculator.reverseString(binary);
		byte[] reverseBytes = BitSerializer.parseBinary(reverse);
		int reverseInt = BitSerializer.readByte(reverseBytes, 0);
		return reverseInt;
	}

	private static String reverseString(String s)
	{
		StringBuilder b = new StringBuilder();
		for (int i = StringUtil.length(s) - 1; i >= 0; i--)
		{
			StringBuilders.appendString(b, StringUtil.substring(s, i, 1));
		}
		return b.toString();
	}

	private void setSeedValue(long value)
	{
		this.seedValue = value;
	}

	private void setReflectInput(boolean value)
	{
		this.reflectInput = value;
	}

	public long computeChecksum(byte[] bytes)
	{
		return this.computeChecksumRange(bytes, 0, ArrayUtil2.length(bytes));
	}

	public long computeChecksumRange(byte[] bytes, int start, int length)
	{
		long temp1;
		long temp2;
		// runningState is read here but never written back, so each call starts from the same
		// state unless setRunningState is called between calls.
		long crc = this.getRunningState();

		for (int i = 0; i < length; i++)
		{
			// The reflected table is indexed by the top byte of the CRC with a left shift; the
			// plain table is indexed by the low byte with a right shift.
			if (this.isReflectInput())
			{
				temp1 = ByteUtil.shiftLeftLong(crc, 8);
				temp2 = this.table[(int)((ByteUtil.toInt(bytes[start + i]) ^ ByteUtil.shiftRightLong(crc, 24)) % 256)];
			}
			else
			{
				temp1 = ByteUtil.shiftRightLong(crc, 8);
				temp2 = this.table[(int)((ByteUtil.toInt(bytes[start + i]) ^ (0xFF & crc)) % 256)];
			}

			crc = temp1 ^ temp2;
		}

		long ret = this.getFinalXorValue() ^ crc;

		// Brings a negative long back into the unsigned range before the mask keeps only the low
		// 32 bits.
		if (ret < 0L)
		{
			ret += 0x100000000L;
		}

		// This is a 32 bit return value.
		ret &= 0xFFFFFFFFL;

		return ret;
	}

	public long getFinalXorValue()
	{
		return this.finalXorValue;
	}

	public long getRunningState()
	{
		return this.runningState;
	}

	public long getSeedValue()
	{
		return this.seedValue;
	}

	public boolean isReflectInput()
	{
		return this.reflectInput;
	}

	public void setFinalXorValue(long value)
	{
		this.finalXorValue = value;
	}

	public void setRunningState(long value)
	{
		this.runningState = value;
	}

	public Crc32Calculator(long polynomial, boolean reflectInput)
	{
		// The polynomial is stored bit-reversed. For example, the default 0x04C11DB7 becomes
		// 0xEDB88320, the form the right-shifting table loop expects.
		this.setSeedValue(Crc32Calculator.hashValue(polynomial));
		this.setReflectInput(reflectInput);
		this.setRunningState(0xFFFFFFFFL);
		this.setFinalXorValue(0xFFFFFFFFL);
		// The table must be built last, because buildTable reads the seed and the reflect flag set
		// above.
		this.table = this.buildTable();
	}
}

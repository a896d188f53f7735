/*
 * Encodes and decodes BER-style tag-length-value elements, with helpers for the base-128 and
 * two-digit date formats those elements carry. serialize asks a subclass for its tag, class,
 * constructed and indefinite flags through fillFields and for its bytes through getContent, then
 * writes identifier, length, content and, for indefinite length, two zero bytes. parse and
 * parseFrom lead through parseAt to parseElement, which sizes the tag with readTagLength, checks
 * it with readHeader, sizes and checks the length with readShortLength and readContents, copies
 * the content and hands it to a per-tag parser or a generic element. parseAt then records the
 * consumed slice as the element's parent.
 */
package fm.lanvozo;

import lanvozo.IntegerStrings;

import lanvozo.ByteUtil;

import lanvozo.ByteWriter;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import lanvozo.MathUtil;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

import java.util.Date;

abstract class Asn1Object
{
	/**
	 * Written as the only length byte of an indefinite-length element; readContents treats a
	 * single length byte of 0x80 the same way.
	 */
	private static int indefiniteLengthByte = 128;

	/**
	 * Indexed by the bit offset l in the general branch of pack7Bit, where l is 0 to 5, so it has
	 * six entries like prefixMasksLow.
	 */
	private static byte[] prefixMasksHigh = { (byte)0x80, (byte)0xC0, (byte)0xE0, (byte)0xF0, (byte)0xF8, (byte)0xFC };

	private static byte[] prefixMasksLow = { (byte)0x3F, (byte)0x1F, (byte)0xF, (byte)0x7, (byte)0x3, (byte)0x1 };

	/**
	 * Indexed by k = i % 7 in unpack7Bit, where k is 0 to 6, so it has seven entries like
	 * leadMaskLow.
	 */
	private static byte[] leadMaskHigh = { (byte)0x40, (byte)0x60, (byte)0x70, (byte)0x78, (byte)0x7C, (byte)0x7E, (byte)0x7F };

	private static byte[] leadMaskLow = { (byte)0x7F, (byte)0x3F, (byte)0x1F, (byte)0xF, (byte)0x7, (byte)0x3, (byte)0x1 };

	/**
	 * Set only by parseAt, to the slice of input the element was read from; stays null for
	 * elements built any other way.
	 */
	private DataBuffer parent;

	protected Asn1Object()
	{
	}

	/**
	 * Each field becomes a decimal string, is left-padded with '0' up to its width or cut from the
	 * left down to it, and all six are joined with no separators. With every width 2, a year of
	 * 2024 gives "24" and a month of 3 gives "03", producing the twelve digits that parseTimestamp
	 * reads back; a width of 0 drops that field.
	 */
	public static String formatTimestamp(Date existingDateTime, int yearStringLength, int monthStringLength, int dayStringLength, int hourStringLength, int minuteStringLength, int secondStringLength)
	{
		String localYear = IntegerStrings.toDecimalString(IdGenerator.getYear(existingDateTime));
		String str = IntegerStrings.toDecimalString(IdGenerator.getMonth(existingDateTime));
		String localDay = IntegerStrings.toDecimalString(IdGenerator.getDay(existingDateTime));
		String localHour = IntegerStrings.toDecimalString(IdGenerator.getHour(existingDateTime));
		String minute = IntegerStrings.toDecimalString(IdGenerator.getMinute(existingDateTime));
		String second = IntegerStrings.toDecimalString(IdGenerator.getSecond(existingDateTime));

		while (StringUtil.length(localYear) < yearStringLength)
		{
			localYear = StringUtil.concat("0", localYear);
		}
		// Cutting from the left keeps the low-order digits.
		while (StringUtil.length(localYear) > yearStringLength)
		{
			localYear = localYear.substring(1);
		}

		while (StringUtil.length(str) < monthStringLength)
		{
			str = StringUtil.concat("0", str);
		}
		while (StringUtil.length(str) > monthStringLength)
		{
			str = str.substring(1);
		}

		while (StringUtil.length(localDay) < dayStringLength)
		{
			localDay = StringUtil.concat("0", localDay);
		}
		while (StringUtil.length(localDay) > dayStringLength)
		{
			localDay = localDay.substring(1);
		}

		while (StringUtil.length(localHour) < hourStringLength)
		{
			localHour = StringUtil.concat("0", localHour);
		}
		while (StringUtil.length(localHour) > hourStringLength)
		{
			localHour = localHour.substring(1);
		}

		while (StringUtil.length(minute) < minuteStringLength)
		{
			minute = StringUtil.concat("0", minute);
		}
		while (StringUtil.length(minute) > minuteStringLength)
		{
			minute = minute.substring(1);
		}

		while (StringUtil.length(second) < secondStringLength)
		{
			second = StringUtil.concat("0", second);
		}
		while (StringUtil.length(second) > secondStringLength)
		{
			second = second.substring(1);
		}

		return StringUtil.format("{0}{1}{2}{3}{4}{5}", new Object[] { localYear, str, localDay, localHour, minute, second });
	}

	private void setParent(DataBuffer value)
	{
		this.parent = value;
	}

	/**
	 * A maxLength of 0 lets every leading zero byte go, so an all-zero input gives an empty array.
	 */
	public static byte[] toUnsignedBytes(byte[] value)
	{
		return trimLeading(value, 0);
	}

	public static byte[] trimLeading(byte[] content, int maxLength)
	{
		int k = ArrayUtil2.length(content);
		return stripLeading(content, maxLength, k);
	}

	/**
	 * Only the last k bytes are read. Zero bytes before the first nonzero byte are dropped, unless
	 * they fall within the last maxLength bytes; zero bytes after it are always kept. For
	 * {0,0,0,5} with maxLength 1 the result is {5}; for {0,0,0,0} it is {0}, because the final
	 * byte has 4 - 3 = 1 <= 1.
	 */
	public static byte[] stripLeading(byte[] content, int maxLength, int k)
	{
		ByteWriter byteWriter = new ByteWriter();

		int j = ArrayUtil2.length(content) - k;
		boolean isNonZeroByte = false;

		while (j < ArrayUtil2.length(content))
		{
			int i = content[j] & 0xff;

			if (!isNonZeroByte)
			{
				if (i > 0)
				{
					isNonZeroByte = true;
				}
			}

			if (isNonZeroByte || ArrayUtil2.length(content) - j <= maxLength)
			{
				byteWriter.write((byte)i);
			}

			j++;
		}

		return byteWriter.toByteArray();
	}

	/**
	 * Undoes pack7Bit: numOctets 7-bit groups from offset are rejoined into ceil(numOctets * 7 /
	 * 8) bytes. The bit index i starts at the top and falls by 8, so each step fills output byte i
	 * / 8 from septet i / 7 and the septet before it. For numOctets 2 the output has 2 bytes,
	 * filled at i = 13 (septet 1, k = 6) and i = 5 (septet 0, k = 5).
	 */
	public static byte[] unpack7Bit(byte[] encoded, int offset, int numOctets)
	{
		int numSeptets;

		byte[] content = new byte[(int)MathUtil.ceiling(toDouble(numOctets) * 7 / 8)];

		// bit iterator into the encoded array
		int i = (numOctets * 7) - 1;

		while (i >= 0)
		{
			// byte iterator to the start of the 16 bits in the encoded array we're going to byte magically
			numSeptets = (int)MathUtil.floor(toDouble(i) / 7);
			int j = i / 8;
			int k = i % 7;

			byte lastByte = (byte)(encoded[offset + numSeptets] & leadMaskHigh[k]);
			byte previousByte;

			// The first septet has no predecessor, so its borrowed bits are zero.
			if (numSeptets == 0)
			{
				previousByte = 0;
			}
			else
			{
				previousByte = encoded[offset + numSeptets - 1];
			}
			byte firstByte = (byte)(previousByte & leadMaskLow[k]);

			content[j] = (byte)(((firstByte) << (k + 1)) | (lastByte >> (6 - k)));

			i -= 8;
		}

		return content;
	}

	/**
	 * The unpacked bytes are left-padded to four and read as an unsigned 32-bit value. numOctets
	 * of 5 unpacks to ceil(35 / 8) = 5 bytes, more than four, and padWith then throws on its
	 * negative array size.
	 */
	public static long readFixedLong4(byte[] encoded, int offset, int numOctets)
	{
		byte[] padded;

		padded = padZeros(unpack7Bit(encoded, offset, numOctets), 4);
		return BitCodec.readUInt32(padded, 0, false);
	}

	/**
	 * Same as readFixedLong4 but padded to eight bytes and read as a signed 64-bit value;
	 * numOctets up to 9 still fits, since ceil(63 / 8) = 8.
	 */
	public static long readFixedLong8(byte[] encoded, int postion, int numOctets)
	{
		byte[] padded;

		padded = padZeros(unpack7Bit(encoded, postion, numOctets), 8);
		return BitCodec.readInt64(padded, 0, false);
	}

	/**
	 * The body before the trailing 'Z' is completed with "00" for each missing hour, minute and
	 * second pair, and a twelve-digit body is given a century by its two-digit year. For "991231Z"
	 * the body grows to "991231000000", gets "19" because 99 >= 50, and yields 1999-12-31
	 * 00:00:00. A body of fourteen digits skips the century step and is read as a four-digit year.
	 * Malformed input logs a warning and returns IdGenerator.getMinValue().
	 */
	public static Date parseTimestamp(String cast)
	{
		if (!cast.endsWith("Z"))
		{
			Log2.warn(StringUtil.format("Timestamp format is incorrect: {0}.", cast));
			return IdGenerator.getMinValue();
		}

		String value = StringUtil.substring(cast, 0, StringUtil.length(cast) - 1); // trim the trailing 'Z'

		// Rejects an odd-length body or one shorter than six characters.
		if (StringUtil.length(value) % 2 > 0 || StringUtil.length(value) < StringUtil.length("YYMMDD"))
		{
			Log2.warn(StringUtil.format("Timestamp format is incorrect: {0}.", cast));
			return IdGenerator.getMinValue();
		}

		// normalize
		if (StringUtil.length(value) == StringUtil.length("YYMMDD"))
		{
			value = StringUtil.concat(value, "00"); // hours are implied
		}
		if (StringUtil.length(value) == StringUtil.length("YYMMDDhh"))
		{
			value = StringUtil.concat(value, "00"); // minutes are implied
		}
		if (StringUtil.length(value) == StringUtil.length("YYMMDDhhmm"))
		{
			value = StringUtil.concat(value, "00"); // seconds are implied
		}
		if (StringUtil.length(value) == StringUtil.length("YYMMDDhhmmss"))
		{
			// Two-digit years 50 to 99 map to 19xx and 00 to 49 map to 20xx.
			if (IntegerParser.parse(StringUtil.substring(value, 0, 2)) >= 50)
			{
				value = StringUtil.concat("19", value);
			}
			else
			{
				value = StringUtil.concat("20", value);
			}
		}

		// Fields sit at positions 0 (four-digit year), 4, 6, 8, 10 and 12 of the fourteen-digit
		// string.
		int year = IntegerParser.parse(StringUtil.substring(value, 0, 4));
		int month = IntegerParser.parse(StringUtil.substring(value, 4, 2));
		int day = IntegerParser.parse(StringUtil.substring(value, 6, 2));
		int hour = IntegerParser.parse(StringUtil.substring(value, 8, 2));
		int minute = IntegerParser.parse(StringUtil.substring(value, 10, 2));
		int second = IntegerParser.parse(StringUtil.substring(value, 12, 2));
		return IdGenerator.createDate(year, month, day, hour, minute, second);
	}

	/**
	 * Splits the bits of content into 7-bit groups counted from its last byte, one group per
	 * output byte, with the top bit set on every output byte but the last; the output starts at
	 * ceil(n * 8 / 7) bytes. For {0x01, 0x00}: i = 15 gives encoded[2] = 0x00, i = 8 gives 0x02 |
	 * 0x80 = 0x82, i = 1 gives 0x80, and trimming that leading 0x80 leaves {0x82, 0x00}.
	 */
	public static byte[] pack7Bit(byte[] content)
	{
		// make room for ceil(n*8/7)
		byte[] encoded = new byte[(int)MathUtil.ceiling(toDouble(ArrayUtil2.length(content)) * 8 / 7)];

		// bit iterator into the content array
		int i = ArrayUtil2.length(content) * 8 - 1;

		while (i >= 0)
		{
			// byte iterator into the encoded array
			int j = i / 7;
			// byte iterator to the start of the 16 bits in the content array we're going to byte magically
			int k = (int)MathUtil.floor(toDouble(i) / 8);
			int l = i % 8;
			byte angleBits;

			byte lastByte = content[k];

			// l of 7 or 6 means the whole group lies inside content[k]; smaller l takes high bits
			// of content[k] and low bits of content[k - 1].
			if (l == 7)
			{
				angleBits = (byte)(lastByte & 0x7f);
			}
			else if (l == 6)
			{
				angleBits = (byte)((lastByte & 0xfe) >> 1);
			}
			else
			{
				int firstByte = (lastByte & 0xff & prefixMasksHigh[l]);
				byte secondByte = 0;

				if (k != 0)
				{
					secondByte = content[k - 1];
				}
				secondByte = (byte)(secondByte & 0xff);
				byte angle = (byte)(secondByte & prefixMasksLow[l]);

				angleBits = (byte)((firstByte >> (7 - l)) | ((angle) << (l + 1)));
			}

			// The continuation bit marks that another byte follows; the last byte has it clear,
			// which is what scanLength looks for.
			if (j < ArrayUtil2.length(encoded) - 1)
			{
				angleBits = (byte)(angleBits | (byte)0x80);
			}

			encoded[j] = angleBits;

			i -= 7;
		}

		// trim off an extraneous leading 0x80 if it exists
		while ((encoded[0] & 0xff) == 128)
		{
			encoded = ArrayUtils.subArrayFrom(encoded, 1);
		}

		return encoded;
	}

	/// Encodes a signed long
	public static byte[] encodeLong(long value)
	{
		// Drops leading zero bytes from the eight bytes of the value but keeps at least one, so
		// zero still encodes to a byte, then packs the rest base-128.
		return Asn1Object.pack7Bit(Asn1Object.trimLeading(fm.lanvozo.BitCodec.toBytes(value, false), 1));
	}

	/**
	 * fillFields must set all four holders before their values are read, and getContent is read
	 * afterwards. For indefinite length the length field is the single byte 0x80 and the content
	 * is followed by the two zero bytes that readContents scans for.
	 */
	public static DataBuffer serialize(Asn1Object instance)
	{
		IntHolder tag = new IntHolder(0);
		IntHolder tagClass = new IntHolder(0);
		BooleanHolder constructed = new BooleanHolder(false);
		BooleanHolder indeterminate = new BooleanHolder(false);

		instance.fillFields(tag, tagClass, constructed, indeterminate);

		int t = tag.getValue();
		int tc = tagClass.getValue();
		boolean c = constructed.getValue();
		boolean i = indeterminate.getValue();

		byte[] content = instance.getContent();

		ByteWriter writer = new ByteWriter();

		// identifier
		writer.write(encodeIdentifier(t, tc, c));

		// length
		writer.write(encodeLengthOf(content, i));

		// content
		writer.write(content);

		// termination bytes
		if (i)
		{
			writer.write(new byte[2]);
		}

		return DataBuffer.wrap(writer.toByteArray());
	}

	/**
	 * tagClass is expected already in the top two bits, as readHeader stores it, because it is
	 * ORed in unshifted. Tags below 31 fit in the low five bits; larger ones write 0x1f there and
	 * follow with the packed tag, of which only the low eight bits are kept by the byte cast.
	 */
	private static byte[] encodeIdentifier(int tag, int tagClass, boolean isConstructed)
	{
		ByteWriter writer = new ByteWriter();
		int constructedBit;

		if (isConstructed)
		{
			constructedBit = 0x20;
		}
		else
		{
			constructedBit = 0;
		}

		if (tag < 31)
		{
			byte classMarkerByte = (byte) (tagClass | tag | constructedBit);

			writer.write(classMarkerByte);
		}
		else
		{
			byte classMarkerByte = (byte)(tagClass | 0x1f | constructedBit);

			writer.write(classMarkerByte);
			writer.write(Asn1Object.pack7Bit(new byte[] { (byte)tag }));
		}

		return writer.toByteArray();
	}

	/**
	 * A high-form tag counts its first byte plus the following bytes up to the first with the top
	 * bit clear. For 0x1F 0x81 0x05 this is 1 + 2 = 3, which readHeader then rejects as longer
	 * than 2; if no byte ends the run, scanLength gives 0 and the result is 1.
	 */
	private static int readTagLength(byte[] bytes, int offset)
	{
		if ((bytes[offset] & 0x1f) == 0x1f)
		{
			int length = 1;
			int lengthOfLength = scanLength(bytes, offset + 1);

			return length + lengthOfLength;
		}
		else
		{
			return 1;
		}
	}

	/**
	 * Lengths below 128 fit in one byte; longer ones write 0x80 ORed with the count of length
	 * bytes left after stripping leading zeros, then those bytes.
	 */
	private static byte[] encodeLengthOf(byte[] array, boolean isIndeterminate)
	{
		if (isIndeterminate)
		{
			return new byte[] { (byte)indefiniteLengthByte };
		}

		ByteWriter writer = new ByteWriter();

		if (ArrayUtil2.length(array) < 128)
		{
			writer.write((byte)ArrayUtil2.length(array));
		}
		else
		{
			byte[] octets = Asn1Object.toUnsignedBytes(fm.lanvozo.BitCodec.toBytes(ArrayUtil2.length(array), false));

			writer.write((byte)(0x80 | (byte)ArrayUtil2.length(octets)));
			writer.write(octets);
		}

		return writer.toByteArray();
	}

	/**
	 * Counts bytes from offset through the first one with the top bit clear, so {0x81, 0x05} gives
	 * 2; returns 0 if no such byte exists before the end.
	 */
	public static int scanLength(byte[] encoded, int offset)
	{
		for (int i = offset; i < ArrayUtil2.length(encoded); i++)
		{
			if ((encoded[i] & 0x80) == 0)
			{
				return i - offset + 1;
			}
		}
		return 0;
	}

	/**
	 * Gives the byte count of the length field: 1 for the short form, 1 + N for a first byte 0x80
	 * | N. For 0x80 itself the arithmetic gives 0 + 1 = 1, so the indefinite marker is also one
	 * byte. Returns 0 past the end, which readContents rejects.
	 */
	private static int readShortLength(byte[] bytes, int offset)
	{
		if (offset >= ArrayUtil2.length(bytes))
		{
			return 0;
		}
		byte shortLength = bytes[offset];

		if (shortLength != 0x80 && ((shortLength & 0xff & 0x80) == 0x80))
		{
			return (shortLength & 0x7f) + 1;
		}
		else
		{
			return 1;
		}
	}

	private static double toDouble(int value)
	{
		return (double)value;
	}

	public static byte[] padZeros(byte[] content, int length)
	{
		return padWith(content, length, 0);
	}

	/**
	 * Prepends padByte until content reaches length, so {1, 2} padded to 4 gives {0, 0, 1, 2};
	 * content longer than length makes a negative count and the array allocation throws.
	 */
	public static byte[] padWith(byte[] content, int length, int padByte)
	{
		ByteWriter writer = new ByteWriter();
		int paddingCount = length - ArrayUtil2.length(content);

		byte[] padding = new byte[paddingCount];
		for (int i = 0; i < ArrayUtil2.length(padding); i++)
		{
			padding[i] = (byte)padByte;
		}
		writer.write(padding);
		writer.write(content);

		return writer.toByteArray();
	}

	/**
	 * offset is relative to data's index. contentLength receives the bytes consumed, and the same
	 * count sizes the parent slice; null comes back when the header or length fails its checks.
	 */
	public static Asn1Object parseAt(DataBuffer data, int offset, IntHolder contentLength)
	{
		Asn1Object instance = parseElement(data.getBytes(), data.getIndex() + offset, contentLength);

		if (instance != null)
		{
			instance.setParent(data.slice(offset, contentLength.getValue()));
		}

		return instance;
	}

	/**
	 * Parses from the first byte; the consumed count is read and discarded.
	 */
	public static Asn1Object parse(byte[] data)
	{
		IntHolder contentLength = new IntHolder(0);
		Asn1Object instance = parseFrom(data, 0, contentLength);
		contentLength.getValue();

		return instance;
	}

	public static Asn1Object parseFrom(byte[] data, int offset, IntHolder contentLength)
	{
		return parseAt(DataBuffer.wrap(data), offset, contentLength);
	}

	private static Asn1Object parseElement(byte[] data, int offset, IntHolder contentLength)
	{
		int tagLength = readTagLength(data, offset);

		IntHolder tagCursor = new IntHolder(0);
		IntHolder tagClassCursor = new IntHolder(0);
		BooleanHolder isConstructedHolder = new BooleanHolder(false);

		boolean headerValid = readHeader(data, offset, tagLength, tagCursor, tagClassCursor, isConstructedHolder);

		int tag = tagCursor.getValue();
		int tagClass = tagClassCursor.getValue();
		boolean isConstructed = isConstructedHolder.getValue();

		if (!headerValid)
		{
			contentLength.setValue(0);
			return null;
		}

		// The length field starts right after the tag bytes.
		int tagEnd = offset + tagLength;
		int lengthLength = readShortLength(data, tagEnd);

		IntHolder contentLengthCursor = new IntHolder(0);
		BooleanHolder isIndeterminateHolder = new BooleanHolder(false);

		boolean lengthValid = readContents(data, tagEnd, lengthLength, contentLengthCursor, isIndeterminateHolder);

		int readLength = contentLengthCursor.getValue();
		boolean isIndeterminate = isIndeterminateHolder.getValue();

		if (!lengthValid)
		{
			contentLength.setValue(0);
			return null;
		}

		byte[] contents = ByteUtil.copyOfRange(data, tagEnd + lengthLength, readLength);

		// For indefinite length the two terminating zero bytes are not counted, so advancing by
		// this total lands on them.
		contentLength.setValue(tagLength + lengthLength + readLength);

		Asn1Object instance;

		// Class 0 is dispatched by tag number to the matching parseContents; unknown class-0 tags
		// and all other classes go to Asn1Generic.create with the raw header fields.
		if (tagClass == 0)
		{
			Asn1Object parsed;

			if (tag == 3)
			{
				parsed = StringAttribute.parseContents(contents);
			}
			else if (tag == 30)
			{
				parsed = Asn1BmpString.parseContents(contents);
			}
			else if (tag == 1)
			{
				parsed = Facility.parseContents(contents);
			}
			else if (tag == 24)
			{
				parsed = Asn1GeneralizedTime.parseContents(contents);
			}
			else if (tag == 27)
			{
				parsed = TextPayload.parseContents(contents);
			}
			else if (tag == 25)
			{
				parsed = Asn1GraphicString.parseContents(contents);
			}
			else if (tag == 22)
			{
				parsed = Asn1Ia5String.parseContents(contents);
			}
			else if (tag == 2)
			{
				parsed = Asn1Integer.parseContents(contents);
			}
			else if (tag == 5)
			{
				parsed = EmptyPayload.parseContents(contents);
			}
			else if (tag == 18)
			{
				parsed = Asn1NumericString.parseContents(contents);
			}
			else if (tag == 6)
			{
				parsed = Asn1ObjectIdentifier.parseContents(contents);
			}
			else if (tag == 4)
			{
				parsed = Asn1OctetString.parseContents(contents);
			}
			else if (tag == 19)
			{
				parsed = TextMessage.parseContents(contents);
			}
			else if (tag == 16)
			{
				parsed = Asn1Sequence.parseContents(contents);
			}
			else if (tag == 17)
			{
				parsed = Asn1Set.parseContents(contents);
			}
			else if (tag == 28)
			{
				parsed = Asn1UniversalString.parseContents(contents);
			}
			else if (tag == 23)
			{
				parsed = HideDescriptionBinding.parseContents(contents);
			}
			else if (tag == 12)
			{
				parsed = TextValue.parseContents(contents);
			}
			else if (tag == 26)
			{
				parsed = Asn1VisibleString.parseContents(contents);
			}
			else
			{
				parsed = Asn1Generic.create(tag, tagClass, isConstructed, isIndeterminate, contents);
			}
			instance = parsed; // fetch our class-specific parser
		}
		else // non-universal tag class
		{
			instance = Asn1Generic.create(tag, tagClass, isConstructed, isIndeterminate, contents);
		}

		return instance;
	}

	/**
	 * Rejects a tag of other than one or two bytes or one past the end of data, zeroing the
	 * outputs. A second tag byte is unpacked as a single septet. The class is stored as the top
	 * two bits unshifted (0x00, 0x40, 0x80 or 0xC0) and the constructed flag is bit 0x20.
	 */
	private static boolean readHeader(byte[] data, int offset, int tagLength, IntHolder tagCursor, IntHolder tagClassCursor, BooleanHolder isConstructedHolder)
	{
		if ((ArrayUtil2.length(data) < offset + tagLength) || (tagLength < 1 || tagLength > 2))
		{
			tagCursor.setValue(0);
			tagClassCursor.setValue(0);
			isConstructedHolder.setValue(false);
			return false;
		}

		// read the actual tag value
		if (tagLength == 1)
		{
			tagCursor.setValue(data[offset] & 0x1f);
		}
		else
		{
			tagCursor.setValue((int)readFixedLong4(data, offset + 1, tagLength - 1));
		}

		// read the tag class
		tagClassCursor.setValue(data[offset] & 0xc0);

		// read the constructed value
		isConstructedHolder.setValue((data[offset] & 0x20) == 0x20);

		return true;
	}

	/**
	 * Validates one of three length forms and reports the content length. Long form: the low seven
	 * bits of the first byte must equal lengthLength - 1 and be at most 8; those bytes are padded
	 * to eight and read as a 64-bit value, which must be non-negative and fit the remaining data.
	 */
	private static boolean readContents(byte[] data, int offset, int lengthLength, IntHolder readLengthCursor, BooleanHolder isIndeterminateHolder)
	{
		if ((ArrayUtil2.length(data) < offset + lengthLength) || (lengthLength < 1))
		{
			readLengthCursor.setValue(0);
			isIndeterminateHolder.setValue(false);
			return false;
		}

		if (lengthLength != 1)
		{
			int lengthLengthLength = data[offset] & 0x7f;

			if (lengthLength != lengthLengthLength + 1 || lengthLengthLength > 8)
			{
				readLengthCursor.setValue(0);
				isIndeterminateHolder.setValue(false);
				return false;
			}

			byte[] bytes = ByteUtil.copyOfRange(data, offset + 1, lengthLengthLength);
			bytes = padZeros(bytes, 8);
			long length;

			length = fm.lanvozo.BitCodec.readInt64(bytes, 0, false);
			if (length < 0 || length > ArrayUtil2.length(data) - (offset + lengthLength))
			{
				readLengthCursor.setValue(0);
				isIndeterminateHolder.setValue(false);
				return false;
			}
			readLengthCursor.setValue((int)length);
			isIndeterminateHolder.setValue(false);
			return true;
		}

		// With a one-byte field, 0x80 means indefinite length; any other value has its top bit
		// clear and is the length itself, which must fit the remaining data.
		if ((data[offset] & 0xff) == 0x80)
		{
			// handle the indeterminate case
			// skip right past the prefix byte we just read
			// conveniently, we are right at the beginning of the content
			// we are going to scan forward until we get to {0,0}. those 2 bytes
			// won't be included in the yielded array.

			readLengthCursor.setValue(0);
			int i = offset + lengthLength;

			// Stops one byte early so data[i + 1] stays in bounds. If no zero pair is found the
			// length stays 0, yet the element is still accepted.
			while (i < ArrayUtil2.length(data) - 1)
			{
				if (data[i] == 0 && (data[i + 1] == 0))
				{
					readLengthCursor.setValue(i - (offset + lengthLength));
					break;
				}
				i++;
			}

			isIndeterminateHolder.setValue(true);
			return true;
		}
		else
		{
			// handle the single byte length case
			// conveniently the byte value is the length
			if (data[offset] > ArrayUtil2.length(data) - (offset + lengthLength))
			{
				readLengthCursor.setValue(0);
				isIndeterminateHolder.setValue(false);
				return false;
			}
			readLengthCursor.setValue(data[offset]);
			isIndeterminateHolder.setValue(false);
			return true;
		}
	}

	public DataBuffer encode()
	{
		return Asn1Object.serialize(this);
	}

	public byte[] encodeBytes()
	{
		DataBuffer buffer = encode();
		return buffer.toArray();
	}

	/**
	 * Null unless the element came from parseAt.
	 */
	public DataBuffer getParent()
	{
		return this.parent;
	}

	/**
	 * The raw content bytes that serialize places after the length field.
	 */
	public abstract byte[] getContent();

	/**
	 * Implementations set the tag number, the class as a top-two-bit value, and the constructed
	 * and indefinite flags that serialize encodes.
	 */
	public abstract void fillFields(IntHolder tag, IntHolder tagClass, BooleanHolder constructed, BooleanHolder indeterminate);
}

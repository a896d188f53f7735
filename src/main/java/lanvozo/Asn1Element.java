/*
 * Encodes and decodes ASN.1-style tag-length-value elements, and adds helpers for base-128
 * integers, leading-zero trimming, left padding and two-digit-year timestamps. Decoding runs
 * through decode or decodeFrom into decodeAt, which calls decodeElement. That method reads the tag
 * through getTagLength and readHeader and the length through getShortLength and readContent,
 * copies the content, and picks a subclass factory for universal-class tags or GenericAsn1Value
 * for the rest. Encoding goes the other way: toDataBuffer takes the header fields and content from
 * the two abstract methods, then writes the tag, the length, the content and, for indefinite form,
 * two zero bytes. pack7Bit builds the base-128 groups that unpack7Bit and the decodeUint methods
 * read back.
 */
package lanvozo;

abstract class Asn1Element
{
    protected Asn1Element()
    {}

    /**
     * Length byte that marks indefinite form; encodeLength writes it, and readContent then
     * searches for the 00 00 end-of-contents pair.
     */
    private static int indefiniteLengthMarker = 0x80;
    /**
     * highBitMasks and lowBitMasks are indexed by a bit offset of 0 to 5 and split a byte across
     * two 7-bit groups in pack7Bit; offsets 6 and 7 are handled there without a mask.
     */
    private static byte[] highBitMasks = new byte[] { (byte)0x80, (byte)0xC0, (byte)0xE0, (byte)0xF0, (byte)0xF8, (byte)0xFC };
    private static byte[] lowBitMasks = new byte[] { (byte)0x3F, (byte)0x1F, (byte)0x0F, (byte)7, (byte)3, (byte)1 };
    /**
     * leadingBitMasks and trailingBitMasks are indexed by a bit offset of 0 to 6 and pull one
     * output byte out of two adjacent 7-bit groups in unpack7Bit; no mask includes 0x80, so
     * continuation bits never reach the result.
     */
    private static byte[] leadingBitMasks = new byte[] { (byte)0x40, (byte)0x60, (byte)0x70, (byte)0x78, (byte)0x7C, (byte)0x7E, (byte)0x7F };
    private static byte[] trailingBitMasks = new byte[] { (byte)0x7F, (byte)0x3F, (byte)0x1F, (byte)0xF, (byte)7, (byte)3, (byte)1 };
    /**
     * Raw encoded bytes of this element, set only by decodeAt after a successful decode; it stays
     * null for elements that were built rather than decoded.
     */
    private DataBuffer value;

    /**
     * Each part is turned into decimal, left-padded with zeros to its width, then cut from the
     * left while still too long, and the six parts are joined with no separators. For example,
     * month 3 with width 2 gives 03, and a four-digit year with width 2 keeps its last two digits.
     * A width of 0 drops that part entirely.
     */
    public static String formatTimestamp(java.util.Date dt, int yearMax, int monthMax, int dayMax, int hourMax, int minuteMax, int secondMax)
    {
        String yearStr;
        String monthStr;
        String dayStr;
        String hourStr;
        String minuteStr;
        String secondStr;
        String retVal = null;

        int year = DateParts.getYear(dt);
        int month = DateParts.getMonth(dt);
        int day = DateParts.getDay(dt);
        int hour = DateParts.getHour(dt);
        int minute = DateParts.getMinute(dt);
        int second = DateParts.getSecond(dt);

        yearStr = IntegerStrings.toDecimalString(year);
        monthStr = IntegerStrings.toDecimalString(month);
        dayStr = IntegerStrings.toDecimalString(day);
        hourStr = IntegerStrings.toDecimalString(hour);
        minuteStr = IntegerStrings.toDecimalString(minute);
        secondStr = IntegerStrings.toDecimalString(second);

        while (StringUtil.length(yearStr) < yearMax)
        {
            yearStr = StringUtil.concat("0", yearStr);
        }
        while (StringUtil.length(yearStr) > yearMax)
        {
            yearStr = yearStr.substring(1);
        }

        while (StringUtil.length(monthStr) < monthMax)
        {
            monthStr = StringUtil.concat("0", monthStr);
        }
        while (StringUtil.length(monthStr) > monthMax)
        {
            monthStr = monthStr.substring(1);
        }

        while (StringUtil.length(dayStr) < dayMax)
        {
            dayStr = StringUtil.concat("0", dayStr);
        }
        while (StringUtil.length(dayStr) > dayMax)
        {
            dayStr = dayStr.substring(1);
        }

        while (StringUtil.length(hourStr) < hourMax)
        {
            hourStr = StringUtil.concat("0", hourStr);
        }
        while (StringUtil.length(hourStr) > hourMax)
        {
            hourStr = hourStr.substring(1);
        }

        while (StringUtil.length(minuteStr) < minuteMax)
        {
            minuteStr = StringUtil.concat("0", minuteStr);
        }
        while (StringUtil.length(minuteStr) > minuteMax)
        {
            minuteStr = minuteStr.substring(1);
        }

        while (StringUtil.length(secondStr) < secondMax)
        {
            secondStr = StringUtil.concat("0", secondStr);
        }
        while (StringUtil.length(secondStr) > secondMax)
        {
            secondStr = secondStr.substring(1);
        }

        retVal = StringUtil.format("{0}{1}{2}{3}{4}{5}", new Object[] { yearStr, monthStr, dayStr, hourStr, minuteStr, secondStr });

        return retVal;
    }

    private void setValue(DataBuffer value)
    {
        this.value = value;
    }

    /**
     * Strips every leading zero byte, so an all-zero or empty array gives an empty result; callers
     * that need at least one byte use trimLeadingZeros with minLength 1.
     */
    public static byte[] encodeBytes(byte[] bytes)
    {
        return trimLeadingZeros(bytes, 0);
    }

    /**
     * Keeps at least minLength trailing bytes even when they are zero: {0,0,0,5} with minLength 2
     * gives {0,5}, and eight zero bytes with minLength 1 give {0}.
     */
    public static byte[] trimLeadingZeros(byte[] bytes, int minLength)
    {
        return copyTrailingBytes(bytes, minLength, ArrayUtil2.length(bytes));
    }

    /**
     * Only the last maxLength bytes are scanned; a maxLength above the array length makes the
     * start index negative, and the first read throws.
     */
    public static byte[] copyTrailingBytes(byte[] bytes, int minLength, int maxLength)
    {
        ByteWriter memoryStream = new ByteWriter();

        boolean nonZeroByteSeen = false;
        for (int i = ArrayUtil2.length(bytes) - maxLength; i < ArrayUtil2.length(bytes); i++)
        {
            int b1 = bytes[i] & 0xFF;

            if (!nonZeroByteSeen && b1 > 0)
            {
                nonZeroByteSeen = true;
            }

            // A byte is written once any nonzero byte has been seen, or when it lies within the
            // last minLength positions; length - i counts from the end and is 1 for the final
            // byte.
            if (nonZeroByteSeen || (ArrayUtil2.length(bytes) - i) <= minLength)
            {
                memoryStream.write((byte)b1);
            }
        }

        return memoryStream.toByteArray();
    }

    /**
     * Reassembles count 7-bit groups starting at offset into ceil(count*7/8) bytes, walking bit
     * positions from the last one down in steps of 8, so each step fills one output byte from the
     * end. Example: groups {0x81, 0x00} give size 2; i = 13 moves the low bit of 0x81 to the top
     * of byte 1 (0x80), i = 5 finds no bits for byte 0, and the result is {0x00, 0x80}, which is
     * 128.
     */
    public static byte[] unpack7Bit(byte[] bytes, int offset, int count)
    {
        byte[] retVal = new byte[(int)MathUtil.ceiling(toDouble(count) * 7 / 8)];

        // i is the index, counted from the first group, of the last bit that lands in output byte
        // i / 8; byteOffset is its group and bitOffset its place among that group's seven data
        // bits.
        for (int i = count * 7 - 1; i >= 0; i -= 8)
        {
            int byteOffset = (int)MathUtil.floor(toDouble(i) / 7);
            int retValOffset = i / 8;
            int bitOffset = i % 7;

            byte b1 = (byte)(bytes[offset + byteOffset] & leadingBitMasks[bitOffset]);
            // The bits above bitOffset come from the previous group; the first group has none, so
            // zero is used.
            byte b2 = byteOffset == 0 ? (byte)0 : (byte)(bytes[offset + byteOffset - 1] & trailingBitMasks[bitOffset]);

            retVal[retValOffset] = (byte)(b2 << (1 + bitOffset) | (b1 >> (6 - bitOffset)));
        }

        return retVal;
    }

    /**
     * Five or more groups unpack to at least five bytes, which makes padLeft's padding size
     * negative and throw; otherwise the four padded bytes are read as an unsigned value held in a
     * long.
     */
    public static long decodeUint32(byte[] bytes, int offset, int count)
    {
        byte[] b1 = unpack7Bit(bytes, offset, count);
        b1 = padLeft(b1, 4);

        return BitSerializer.readUInt32(b1, 0, false);
    }

    /**
     * Works like decodeUint32 with an eight-byte target, so at most nine groups fit, since
     * ceil(63/8) = 8.
     */
    public static long decodeUint64(byte[] bytes, int offset, int count)
    {
        byte[] b1 = unpack7Bit(bytes, offset, count);
        b1 = padLeft(b1, 8);

        return BitSerializer.readUInt64(b1, 0, false);
    }

    /**
     * Accepts YYMMDD with optional hh, mm and ss, followed by a trailing Z. Input without the Z,
     * of odd length or shorter than six digits is logged and replaced by
     * DateParts.getDefaultDate().
     */
    public static java.util.Date parseTimestamp(String value)
    {
        java.util.Date retVal = null;

        if (!value.endsWith("Z"))
        {
            Log.warn(StringUtil.format("Timestamp format is incorrect: {0}.", value));
            return DateParts.getDefaultDate();
        }

        String digits = StringUtil.substring(value, 0, StringUtil.length(value) - 1);

        if (StringUtil.length(digits) % 2 > 0 || StringUtil.length(digits) < StringUtil.length("YYMMDD"))
        {
            Log.warn(StringUtil.format("Timestamp format is incorrect: {0}.", value));
            return DateParts.getDefaultDate();
        }

        // The three checks run in order, so six digits gain 00 three times and reach twelve, eight
        // digits gain two pairs and ten digits gain one.
        if (StringUtil.length(digits) == StringUtil.length("YYMMDD"))
        {
            digits = StringUtil.concat(digits, "00");
        }
        if (StringUtil.length(digits) == StringUtil.length("YYMMDDhh"))
        {
            digits = StringUtil.concat(digits, "00");
        }
        if (StringUtil.length(digits) == StringUtil.length("YYMMDDhhmm"))
        {
            digits = StringUtil.concat(digits, "00");
        }

        // Only twelve-digit values get a century here; a fourteen-digit value is taken to hold a
        // four-digit year already, and longer even lengths are read from their first fourteen
        // digits.
        if (StringUtil.length(digits) == StringUtil.length("YYMMDDhhmmss"))
        {
            int year = IntParser2.parseInt(StringUtil.substring(digits, 0, 2));

            // Two-digit years of 50 or more map to 19xx, all others to 20xx.
            if (year >= 50)
            {
                digits = StringUtil.concat("19", digits);
            }
            else
            {
                digits = StringUtil.concat("20", digits);
            }
        }

        // The second argument of StringUtil.substring is a count: the year takes four characters
        // from 0, then month, day, hour, minute and second take two each from 4, 6, 8, 10 and 12.
        retVal = DateParts.createDate(IntParser2.parseInt(StringUtil.substring(digits, 0, 4)), IntParser2.parseInt(StringUtil.substring(digits, 4, 2)), IntParser2.parseInt(StringUtil.substring(digits, 6, 2)), IntParser2.parseInt(StringUtil.substring(digits, 8, 2)), IntParser2.parseInt(StringUtil.substring(digits, 10, 2)), IntParser2.parseInt(StringUtil.substring(digits, 12, 2)));

        return retVal;
    }

    /**
     * Splits data into 7-bit groups from the end, sets 0x80 on every group but the last as a
     * continuation flag, and returns ceil(n*8/7) bytes minus any leading bytes that carry only the
     * flag. Example: {0x80} yields {0x81, 0x00}, while {0x05} yields {0x80, 0x05}, which is pruned
     * to {0x05}. data must not be empty, because the pruning loop reads retVal[0].
     */
    public static byte[] pack7Bit(byte[] data)
    {
        byte[] retVal = new byte[(int)MathUtil.ceiling(toDouble(ArrayUtil2.length(data)) * 8 / 7)];

        // i is the index, from the top of data[0], of the last bit of group i / 7. With bitOffset
        // 7 the group is the low seven bits of one byte, with bitOffset 6 it is the top seven, and
        // smaller offsets span data[byteOffset - 1] and data[byteOffset].
        for (int i = ArrayUtil2.length(data) * 8 - 1; i >= 0; i -= 7)
        {
            int index = i / 7;
            int byteOffset = (int)MathUtil.floor(toDouble(i) / 8);
            int bitOffset = i % 8;

            int b1 = data[byteOffset] & 0xFF;

            if (bitOffset == 7)
            {
                b1 = b1 & 0x7F;
            }
            else if (bitOffset == 6)
            {
                b1 = (b1 & 0xFE) >> 1;
            }
            else
            {
                b1 = b1 & highBitMasks[bitOffset];
                b1 = b1 & 0xFF;
                int b2 = byteOffset == 0 ? 0 : (data[byteOffset - 1] & 0xFF);
                b2 = b2 & lowBitMasks[bitOffset];
                b1 = (b1 >> (8 - bitOffset - 1)) | (b2 << (bitOffset + 1));
            }

            byte value = (byte)b1;
            if (index < (ArrayUtil2.length(retVal) - 1))
            {
                value |= 0x80;
            }
            retVal[index] = value;
        }

        // prune out non-useful padding.
        while ((retVal[0] & 255) == 0x80)
        {
            // Drops the first byte, since copyOfRange takes a start and a count; the final byte
            // never has 0x80 set, so the loop stops before the array is empty.
            retVal = ByteUtil.copyOfRange(retVal, 1, ArrayUtil2.length(retVal) - 1);
        }

        return retVal;
    }

    /**
     * Zero becomes the eight zero bytes from writeUInt64, is trimmed to {0x00} because minLength
     * is 1, and is then packed and pruned back to {0x00}.
     */
    public static byte[] encodeLong(long value)
    {
        byte[] data = BitSerializer.writeUInt64(value, false);
        data = trimLeadingZeros(data, 1);
        return pack7Bit(data);
    }

    /**
     * For indefinite elements the content is written unchanged and followed by the two-byte
     * end-of-contents marker; definite lengths are computed from the content size.
     */
    public static DataBuffer toDataBuffer(Asn1Element element)
    {
        IntHolder tagHolder = new IntHolder(0);
        IntHolder tagClassHolder = new IntHolder(0);
        BitFlag constructedHolder = new BitFlag(false);
        BitFlag isIndefiniteHolder = new BitFlag(false);

        // The subclass fills the four holders; any holder it leaves alone keeps 0 or false.
        element.getHeaderInfo(tagHolder, tagClassHolder, constructedHolder, isIndefiniteHolder);

        int tag = tagHolder.getValue();
        int tagClass = tagClassHolder.getValue();
        boolean constructed = constructedHolder.getValue();
        boolean isIndefinite = isIndefiniteHolder.getValue();
        byte[] data = element.getContentBytes();

        ByteWriter writer = new ByteWriter();
        byte[] tagBytes = encodeTag(tag, tagClass, constructed);
        writer.write(tagBytes);
        byte[] lengthBytes = encodeLength(data, isIndefinite);
        writer.write(lengthBytes);
        writer.write(data);
        if (isIndefinite)
        {
            writer.write(new byte[2]);
        }

        return DataBuffer.wrapAll(writer.toByteArray());
    }

    /**
     * tagClass must already be in its bit position (0x00, 0x40, 0x80 or 0xC0, as readHeader stores
     * it), so it is ORed in unshifted, along with 0x20 for constructed. Tags of 31 and up get the
     * 0x1F marker followed by pack7Bit of the tag's low eight bits; 31 itself packs to the single
     * byte 0x1F.
     */
    private static byte[] encodeTag(int tag, int tagClass, boolean constructed)
    {
        ByteWriter writer = new ByteWriter();

        int isConstructed = constructed ? 0x20 : 0;

        if (tag < 31)
        {
            writer.write((byte)(tag | tagClass | isConstructed));
        }
        else
        {
            writer.write((byte)(tagClass | 0x1F | isConstructed));

            byte[] encoded = pack7Bit(new byte[] { (byte)tag });
            writer.write(encoded);
        }
        return writer.toByteArray();
    }

    /**
     * A first byte with all five low bits set means the tag number follows in base-128 groups, and
     * their count, up to and including the first byte without 0x80, is added to the first byte.
     * When no such byte exists, countLengthBytes gives 0 and the tag counts as one byte long.
     */
    private static int getTagLength(byte[] data, int offset)
    {
        if ((data[offset] & 0x1F) == 31)
        {
            return countLengthBytes(data, offset + 1) + 1;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Definite lengths below 128 take one byte, so 127 is written as 0x7F. Length 128 switches to
     * long form: a first byte of 0x80 plus the number of length bytes, followed by the length with
     * its leading zero bytes removed.
     */
    private static byte[] encodeLength(byte[] data, boolean isIndefinite)
    {
        if (isIndefinite)
        {
            return new byte[] { (byte)indefiniteLengthMarker };
        }
        else
        {
            ByteWriter writer = new ByteWriter();
            if (ArrayUtil2.length(data) < 128)
            {
                writer.write((byte)ArrayUtil2.length(data));
            }
            else
            {
                byte[] dataLength = encodeBytes(BitSerializer.writeUInt64(ArrayUtil2.length(data), false));
                writer.write((byte)((byte)ArrayUtil2.length(dataLength) | 0x80));
                writer.write(dataLength);
            }
            return writer.toByteArray();
        }
    }

    /**
     * Counts bytes from offset through the first one with the top bit clear, so {0x81, 0x05} gives
     * 2; returns 0 when every remaining byte has that bit set.
     */
    public static int countLengthBytes(byte[] data, int offset)
    {
        for (int i = offset; i < ArrayUtil2.length(data); i++)
        {
            if ((data[i] & 0x80) == 0)
            {
                return i - offset + 1;
            }
        }
        return 0;
    }

    /**
     * Gives the size of the length field from its first byte: 1 for short form, or one plus the
     * low seven bits for long form, so 0x82 gives 3. The indefinite byte 0x80 also gives 1,
     * because its low seven bits are zero.
     */
    private static int getShortLength(byte[] data, int offset)
    {
        byte value = data[offset];
        if (value == indefiniteLengthMarker || (value & 0x80) == 0)
        {
            return 1;
        }
        else
        {
            return (value & 0x7F) + 1;
        }
    }

    /**
     * Widens to double so the ceiling and floor calls in the 7-bit helpers work on fractional
     * quotients instead of truncated integer ones.
     */
    private static double toDouble(int value)
    {
        return value;
    }

    public static byte[] padLeft(byte[] data, int size)
    {
        return padLeftWith(data, size, 0);
    }

    /**
     * Places size - data.length copies of the low byte of paddingValue before data, and equal
     * sizes add no padding. When data is already longer than size, the padding array size is
     * negative and Java throws NegativeArraySizeException.
     */
    public static byte[] padLeftWith(byte[] data, int size, int paddingValue)
    {
        ByteWriter memoryStream = new ByteWriter();
        byte[] padding = new byte[size - ArrayUtil2.length(data)];
        for (int i = 0; i < ArrayUtil2.length(padding); i++)
        {
            padding[i] = (byte)paddingValue;
        }
        memoryStream.write(padding);
        memoryStream.write(data);
        return memoryStream.toByteArray();
    }

    /**
     * offset is relative to the buffer's own index: decoding reads the backing array at getIndex()
     * + offset, and on success the element keeps subBuffer(offset, consumed) as its raw value. On
     * failure it returns null and consumedHolder holds 0.
     */
    public static Asn1Element decodeAt(DataBuffer buffer, int offset, IntHolder consumedHolder)
    {
        int position = buffer.getIndex() + offset;
        byte[] data = buffer.getData();
        Asn1Element retVal = decodeElement(data, position, consumedHolder);
        if (retVal != null)
        {
            DataBuffer dataBuffer = buffer.subBuffer(offset, consumedHolder.getValue());
            retVal.setValue(dataBuffer);
        }
        return retVal;
    }

    /**
     * Decodes one element from the start of data; any bytes after it are ignored.
     */
    public static Asn1Element decode(byte[] data)
    {
        IntHolder consumedHolder = new IntHolder(0);
        Asn1Element result = decodeFrom(data, 0, consumedHolder);
        int consumed = consumedHolder.getValue();
        return result;
    }

    public static Asn1Element decodeFrom(byte[] data, int offset, IntHolder consumedHolder)
    {
        return decodeAt(DataBuffer.wrapAll(data), offset, consumedHolder);
    }

    /**
     * Returns null with consumed 0 when the tag header is invalid, when no byte is left for the
     * length, or when the length is invalid or exceeds the remaining data.
     */
    private static Asn1Element decodeElement(byte[] data, int offset, IntHolder consumedHolder)
    {
        int tagLength = getTagLength(data, offset);
        IntHolder tagHolder = new IntHolder(0);
        IntHolder tagClassHolder = new IntHolder(0);
        BitFlag constructedHolder = new BitFlag(false);
        boolean headerSuccess = readHeader(data, offset, tagLength, tagHolder, tagClassHolder, constructedHolder);

        int tag = tagHolder.getValue();
        int tagClass = tagClassHolder.getValue();
        boolean constructed = constructedHolder.getValue();

        if (!headerSuccess)
        {
            consumedHolder.setValue(0);
            return null;
        }

        int newOffset = offset + tagLength;

        if (newOffset >= ArrayUtil2.length(data))
        {
            consumedHolder.setValue(0);
            return null;
        }

        int shortLength = getShortLength(data, newOffset);
        IntHolder contentLengthHolder = new IntHolder(0);
        BitFlag isIndefiniteHolder = new BitFlag(false);

        boolean success = readContent(data, newOffset, shortLength, contentLengthHolder, isIndefiniteHolder);

        int contentLength = contentLengthHolder.getValue();
        boolean isIndefinite = isIndefiniteHolder.getValue();

        if (!success)
        {
            consumedHolder.setValue(0);
            return null;
        }

        // copyOfRange takes a start and a count, so this copies exactly the content bytes; in
        // indefinite form that is everything before the first 00 00 pair.
        byte[] contentBuffer = ByteUtil.copyOfRange(data, newOffset + shortLength, contentLength);

        // In indefinite form this count does not include the two end-of-contents bytes.
        consumedHolder.setValue(tagLength + shortLength + contentLength);

        // Only universal-class tags get a dedicated type, chosen by tag number alone whatever the
        // constructed flag says. All other classes and unlisted universal tags fall through to
        // GenericAsn1Value, the only factory here that receives the constructed and indefinite
        // flags.
        if (tagClass == 0)
        {
            if (tag == 3)
            {
                return BitStringValue.fromContent(contentBuffer);
            }
            if (tag == 30)
            {
                return BmpStringValue.fromContent(contentBuffer);
            }
            if (tag == 1)
            {
                return BooleanValue.fromContent(contentBuffer);
            }
            if (tag == 24)
            {
                return GeneralizedTimeValue.fromBytes(contentBuffer);
            }
            if (tag == 27)
            {
                return GeneralStringValue.fromContent(contentBuffer);
            }
            if (tag == 25)
            {
                return StringValue.fromBytes(contentBuffer);
            }
            if (tag == 22)
            {
                return Ia5StringValue.fromContent(contentBuffer);
            }
            if (tag == 2)
            {
                return IntegerValue.fromContent(contentBuffer);
            }
            if (tag == 5)
            {
                return NullValue.fromContent(contentBuffer);
            }
            if (tag == 18)
            {
                return NumericStringValue.fromContent(contentBuffer);
            }
            if (tag == 6)
            {
                return JsonLongArray.fromContent(contentBuffer);
            }
            if (tag == 4)
            {
                return TextPayload.fromBytes(contentBuffer);
            }
            if (tag == 19)
            {
                return PrintableStringValue.fromContent(contentBuffer);
            }
            if (tag == 16)
            {
                return ElementList.parse(contentBuffer);
            }
            if (tag == 17)
            {
                return SortableValueSet.parse(contentBuffer);
            }
            if (tag == 28)
            {
                return UniversalStringValue.fromContent(contentBuffer);
            }
            if (tag == 23)
            {
                return UtcTimeValue.fromBytes(contentBuffer);
            }
            if (tag == 12)
            {
                return TextElement.fromBytes(contentBuffer);
            }
            if (tag == 26)
            {
                return StringMessage.fromBytes(contentBuffer);
            }
        }

        return GenericAsn1Value.fromContent(tag, tagClass, constructed, isIndefinite, contentBuffer);
    }

    /**
     * Accepts only one- or two-byte tag headers, so a long-form tag number must fit in a single
     * 7-bit group, and the length from getTagLength must lie within data. The class keeps bits
     * 0xC0 in place, and the constructed flag is bit 0x20.
     */
    private static boolean readHeader(byte[] data, int offset, int length, IntHolder tagHolder, IntHolder tagClassHolder, BitFlag constructedHolder)
    {
        if (ArrayUtil2.length(data) < offset + length || length < 1 || length > 2)
        {
            tagHolder.setValue(0);
            tagClassHolder.setValue(0);
            constructedHolder.setValue(false);
            return false;
        }
        else
        {
            if (length == 1)
            {
                tagHolder.setValue(data[offset] & 0x1F);
            }
            else
            {
                tagHolder.setValue((int)decodeUint32(data, offset + 1, length - 1));
            }

            tagClassHolder.setValue(data[offset] & 0xC0);
            constructedHolder.setValue((data[offset] & 0x20) == 0x20);
            return true;
        }
    }

    /**
     * length is the size of the length field, as given by getShortLength. A single byte is either
     * the indefinite marker or a short-form count. Otherwise the first byte's low seven bits give
     * how many length bytes follow, which must match length and be at most 8.
     */
    private static boolean readContent(byte[] data, int offset, int length, IntHolder contentLengthHolder, BitFlag isIndefiniteHolder)
    {
        if (ArrayUtil2.length(data) < offset + length || length < 1)
        {
            contentLengthHolder.setValue(0);
            isIndefiniteHolder.setValue(false);
            return false;
        }
        else if (length == 1)
        {
            byte value = data[offset];
            if ((value & 0xFF) == indefiniteLengthMarker)
            {
                // Scans forward from the content start for the first pair of zero bytes, and the
                // content is everything before it. If no pair is found, the content length stays 0
                // and the call still succeeds.
                contentLengthHolder.setValue(0);
                // Search for the end-of-contents marker (00 00)
                for (int i = offset + length; i < ArrayUtil2.length(data) - 1; i++)
                {
                    if (data[i] == 0 && data[i + 1] == 0)
                    {
                        contentLengthHolder.setValue(i - (offset + length));
                        break;
                    }
                }
                isIndefiniteHolder.setValue(true);
                return true;
            }
            else
            {
                // A short-form count must fit in the bytes left after the length field.
                if ((int)value < 0 || (int)value > ArrayUtil2.length(data) - (offset + length))
                {
                    contentLengthHolder.setValue(0);
                    isIndefiniteHolder.setValue(false);
                    return false;
                }
                contentLengthHolder.setValue((int)value);
                isIndefiniteHolder.setValue(false);
                return true;
            }
        }
        else
        {
            int lengthOfLength = data[offset] & 0x7F;
            if (length != lengthOfLength + 1 || lengthOfLength > 8)
            {
                contentLengthHolder.setValue(0);
                isIndefiniteHolder.setValue(false);
                return false;
            }
            else
            {
                // The length bytes are left-padded to eight and read as an unsigned 64-bit value.
                // The value is rejected if negative or larger than the remaining data, which also
                // keeps the int cast below in range.
                long contentLength = BitSerializer.readUInt64(padLeft(ByteUtil.copyOfRange(data, offset + 1, lengthOfLength), 8), 0, false);
                if (contentLength < 0 || contentLength > ArrayUtil2.length(data) - (offset + length))
                {
                    contentLengthHolder.setValue(0);
                    isIndefiniteHolder.setValue(false);
                    return false;
                }
                contentLengthHolder.setValue((int)contentLength);
                isIndefiniteHolder.setValue(false);
                return true;
            }
        }
    }

    /**
     * Re-encodes from the subclass's header and content instead of returning the decoded bytes
     * kept in getRawValue.
     */
    public DataBuffer toAsn1Value()
    {
        return toDataBuffer(this);
    }

    public byte[] getEncoded()
    {
        return toAsn1Value().toByteArray();
    }

    /**
     * Null unless this element came from decodeAt.
     */
    public DataBuffer getRawValue()
    {
        return value;
    }

    /**
     * Implementations report the tag number, class bits, constructed flag and indefinite flag
     * through the holders, and toDataBuffer reads them back.
     */
    public abstract void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite);

    /**
     * Content only, without tag or length; toDataBuffer supplies both.
     */
    public abstract byte[] getContentBytes();
}

package lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A view of length bytes that starts at index within a backing array, which other views may share.
 * Every read and write adds getIndex() to the caller's position, so positions passed in are
 * relative to the view, not the array.
 */
public class DataBuffer {
    private static DataBufferAllocator logger = LogFactory.getLogger(DataBuffer.class);

    private byte[] data;

    /**
     * The underlying array of bytes. Throws if the data buffer has been invalidated.
     */
    public byte[] getData() {
        // A null array marks the buffer as invalid. Every accessor that goes through getData fails
        // here with a message instead of with a NullPointerException further down.
        if (getDataUnchecked() == null) {
            throw new RuntimeException(new Exception("This data buffer has been invalidated."));
        }
        return getDataUnchecked();
    }

    protected void setData(byte[] value) {
        data = value;
    }

    private int index;

    /**
     * The index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * The index.
     */
    protected void setIndex(int value) {
        index = value;
    }

    private int length;

    /**
     * The length.
     */
    public int getLength() {
        return length;
    }

    /**
     * The length.
     */
    protected void setLengthValue(int value) {
        length = value;
    }

    private long timestamp;

    /**
     * The timestamp.
     */
    long getTimestamp() {
        return timestamp;
    }

    /**
     * The timestamp.
     */
    void setTimestamp(long value) {
        timestamp = value;
    }

    private boolean littleEndian;

    /**
     * Whether little endian.
     */
    public boolean isLittleEndian() {
        return littleEndian;
    }

    /**
     * Whether little endian.
     */
    public void setLittleEndian(boolean value) {
        littleEndian = value;
    }

    /**
     * Whether the data buffer is pooled.
     */
    public boolean isPooled() {
        // This class never reports itself as pooled. The pooled branches in subBuffer, canGrowTo
        // and ensureLengthWith run only when this returns true.
        return false;
    }

    protected byte[] getDataUnchecked() {
        return data;
    }

    /**
     * Whether the data buffer is valid.
     */
    public boolean isValid() {
        // Validity depends only on whether unwrap throws. unwrap here returns this, so this class
        // reports true.
        try {
            unwrap();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    private DataBuffer() {
    }

    DataBuffer(byte[] data, int index, int length, boolean isLittleEndian) {
        setData(data);
        setIndex(index);
        setLengthValue(length);
        setLittleEndian(isLittleEndian);
    }

    /**
     * Allocates a array of bytes with the specified length.
     *
     * @param length
     * The length.
     */
    public static DataBuffer allocate(int length) {
        return allocate(length, false);
    }

    /**
     * Allocates a array of bytes with the specified length.
     *
     * @param length
     * The length.
     * @param isLittleEndian
     * Whether little endian.
     */
    public static DataBuffer allocate(int length, boolean isLittleEndian) {
        return wrapWith(new byte[length], isLittleEndian);
    }

    /**
     * Wraps the specified array of bytes.
     *
     * @param data
     * The array of bytes.
     */
    public static DataBuffer wrap(byte[] data) {
        return wrapAll(data);
    }

    /**
     * Creates an empty data buffer.
     */
    public static DataBuffer empty() {
        return allocate(0, false);
    }

    /**
     * Wraps the entire array of bytes.
     *
     * @param data
     * The array of bytes.
     */
    public static DataBuffer wrapAll(byte[] data) {
        return create(data, 0, -1, false);
    }

    /**
     * Wraps the specified array of bytes.
     *
     * @param data
     * The array of bytes.
     * @param index
     * The index.
     * @param length
     * The length.
     */
    public static DataBuffer wrapRange(byte[] data, int index, int length) {
        return create(data, index, length, false);
    }

    /**
     * Creates a new instance. A negative length takes the rest of the array.
     *
     * @param data
     * The array of bytes.
     * @param index
     * The index.
     * @param length
     * The length.
     * @param isLittleEndian
     * Whether little endian.
     */
    public static DataBuffer create(byte[] data, int index, int length, boolean isLittleEndian) {
        // Null data or a negative index gives null instead of throwing, so callers must check the
        // result. A negative length means "to the end": a 16-byte array with index 4 and length -1
        // gives length 12. A length that runs past the array end is not checked here.
        if (data == null) {
            return null;
        }
        if (index < 0) {
            return null;
        }
        if (length < 0) {
            length = ArrayUtil2.length(data) - index;
        }
        return new DataBuffer(data, index, length, isLittleEndian);
    }

    /**
     * Wraps the entire array of bytes with the specified endianness.
     *
     * @param data
     * The array of bytes.
     * @param isLittleEndian
     * Whether little endian.
     */
    public static DataBuffer wrapWith(byte[] data, boolean isLittleEndian) {
        return create(data, 0, -1, isLittleEndian);
    }

    /**
     * Gives the buffer back. Buffers here are not pooled, so this leaves them to the collector.
     */
    public void free() {
    }

    public DataBuffer unwrap() {
        return this;
    }

    @Override
    public DataBuffer clone() {
        // The result is a slice that shares the backing array, so a write through either buffer is
        // seen by both. Use copy when the bytes must be independent.
        return clone(isLittleEndian());
    }

    public DataBuffer clone(boolean littleEndian) {
        DataBuffer result = slice(0);
        result.setLittleEndian(littleEndian);
        return result;
    }

    /**
     * Gets a sliced data buffer from the specified index to the end.
     *
     * @param index
     * The start index.
     */
    public DataBuffer slice(int index) {
        // The length is whatever remains of this view: slicing a view of length 10 at 3 gives
        // length 7. An index past the end gives null.
        return subBuffer(index, getLength() - index);
    }

    /**
     * Copies the current data buffer.
     */
    public DataBuffer copy() {
        return copyWith(false);
    }

    /**
     * Copies the current data buffer.
     *
     * @param pooled
     * Whether the new data buffer is pooled.
     */
    public DataBuffer copyWith(boolean pooled) {
        DataBuffer value;
        if (pooled) {
            value = logger.allocate(getLength());
        }
        else {
            value = allocate(getLength(), isLittleEndian());
        }
        // The new buffer has exactly this buffer's length, so the copy fills it completely.
        value.copyFrom(this);
        return value;
    }

    /**
     * Gets a view on a part of the data buffer, or null if it is out of bounds.
     *
     * @param index
     * The index.
     * @param length
     * The length.
     */
    public DataBuffer subBuffer(int index, int length) {
        // Bounds are checked against this view, not the array. For example, with a view at array
        // index 4 and length 10, subBuffer(2, 5) covers array bytes 6 to 10. The new view shares
        // the array, and no bytes are copied.
        if (index + length <= getLength() && length >= 0) {
            if (isPooled()) {
                return new DataBufferSubset(this, getIndex() + index, length);
            }
            return new DataBuffer(getData(), getIndex() + index, length, isLittleEndian());
        }
        return null;
    }

    /**
     * Views the data buffer as a buffer.
     */
    public DataBuffer asBuffer() {
        return this;
    }

    /**
     * Copies the data buffer to a byte array.
     */
    public byte[] toByteArray() {
        return copyBytes();
    }

    /**
     * Copies the data buffer to a byte array.
     */
    public byte[] copyBytes() {
        byte[] value = new byte[getLength()];
        // Returns a new array that holds only the view's bytes, with the index offset removed.
        ByteUtil.copyRange(getData(), getIndex(), value, 0, getLength());
        return value;
    }

    /**
     * Converts the data buffer to a string.
     */
    public String toUtf8String() {
        return ByteUtil.toStringRange(getData(), getIndex(), getLength());
    }

    /**
     * Copies the bytes of the source to the specified index and raises the offset.
     *
     * @param source
     * The other data buffer.
     * @param index
     * The index.
     * @param offset
     * The offset.
     */
    public void ensureCopy(DataBuffer source, int index, IntHolder offset) {
        // The offset holder is asked to cover index plus the source length, which is the position
        // just past the copied bytes.
        offset.ensure(source.getLength() + index);
        copyFromAt(source, index);
    }

    /**
     * Copies the bytes to the current data buffer.
     *
     * @param source
     * The other data buffer.
     */
    public void copyFrom(DataBuffer source) {
        copyFromAt(source, 0);
    }

    /**
     * Copies the bytes to the current data buffer.
     *
     * @param source
     * The other data buffer.
     * @param index
     * The index.
     */
    public void copyFromAt(DataBuffer source, int index) {
        // Copies source.getLength() bytes. The caller must make sure this view has that many bytes
        // from index onward, because no length check is made before the copy.
        ByteUtil.copyRange(source.getData(), source.getIndex(), getData(), getIndex() + index, source.getLength());
    }

    /**
     * Fills the data buffer with the specified byte.
     *
     * @param data
     * The byte.
     */
    public void fill(byte data) {
        fillRange(data, 0, getLength());
    }

    /**
     * Fills the data buffer from the specified index to the end with the specified byte.
     *
     * @param data
     * The byte.
     * @param index
     * The index.
     */
    public void fillFrom(byte data, int index) {
        ByteUtil.fillBytes(getData(), getIndex() + index, getLength() - index, data);
    }

    /**
     * Fills the data buffer with the specified byte.
     *
     * @param data
     * The byte.
     * @param index
     * The index.
     * @param length
     * The length.
     */
    public void fillRange(byte data, int index, int length) {
        ByteUtil.fillBytes(getData(), getIndex() + index, length, data);
    }

    /**
     * Appends the specified value to the current data buffer.
     *
     * @param value
     * The source value.
     */
    public DataBuffer append(DataBuffer value) {
        // A null or empty value leaves the buffer unchanged.
        if (value == null || value.getLength() <= 0) {
            return this;
        }
        int newLength = getLength() + value.getLength();
        // value's length is positive here, so newLength can fail to exceed the old length only
        // when the int sum overflows. In that case the buffer is returned unchanged.
        if (newLength <= getLength()) {
            return this;
        }
        // The old length must be read before ensureLength replaces it. It marks where the appended
        // bytes start.
        int oldLength = getLength();
        ensureLength(newLength);
        copyFromAt(value, oldLength);
        value.getLength();

        return this;
    }

    /**
     * Whether a pooled data buffer can grow to the specified length from the specified offset.
     *
     * @param length
     * The length.
     * @param offset
     * The offset.
     */
    public boolean canGrowTo(int length, int offset) {
        // A buffer that is not pooled can always grow, because ensureLengthWith can move it to a
        // larger array. A pooled buffer can only use the room left in its current array. Shrinking
        // always fits.
        if (isPooled()) {
            int delta = length - getLength();
            if (delta <= 0) {
                return true;
            }
            if (offset >= getIndex()) {
                if (getIndex() + length < ArrayUtil2.length(getData())) {
                    return true;
                }
                else {
                    return false;
                }
            }
            if (offset < 0) {
                if (getIndex() + length <= ArrayUtil2.length(getData())) {
                    return true;
                }
                else {
                    return false;
                }
            }
            if (getIndex() - offset + length < ArrayUtil2.length(getData())) {
                return true;
            }
            else {
                return false;
            }
        }

        return true;
    }

    /**
     * Resizes the data buffer to the specified length.
     *
     * @param length
     * The length.
     */
    public void ensureLength(int length) {
        // Grows or shrinks at the end of the view, so the leading bytes stay in place.
        ensureLengthFrom(length, getLength());
    }

    /**
     * Resizes the data buffer, inserting or removing bytes at the specified offset.
     *
     * @param length
     * The length.
     * @param offset
     * The offset.
     */
    public void ensureLengthFrom(int length, int offset) {
        ensureLengthWith(length, offset, false);
    }

    /**
     * Resizes the data buffer, inserting or removing bytes at the specified offset.
     *
     * @param length
     * The length.
     * @param offset
     * The offset, or -1 for the end.
     * @param shouldZeroFill
     * Whether to zero fill the inserted bytes.
     */
    public void ensureLengthWith(int length, int offset, boolean shouldZeroFill) {
        // Resizes to length by inserting or removing (length minus the current length) bytes at
        // offset. The work is done in place when possible. Only a non-pooled buffer whose new
        // length exceeds the whole array gets a new array. Inserted bytes keep whatever the array
        // already held unless shouldZeroFill is set. When length equals the current length, only
        // the length is rewritten.
        if (offset == -1) {
            offset = getLength();
        }
        if (offset < 0) {
            throw new RuntimeException(new Exception(StringUtil.format("Offset '{0}' is invalid.", IntegerStrings.toDecimalString(offset))));
        }
        int delta = length - getLength();
        if (delta < 0) {
            delta = -delta;
            if (offset + delta > getLength()) {
                throw new RuntimeException(new Exception(StringUtil.format(
                    "Truncating at offset '{0}' for length '{1}' would exceed data buffer length '{2}'.", IntegerStrings.toDecimalString(offset), IntegerStrings.toDecimalString(delta), 
                    IntegerStrings.toDecimalString(getLength()))));
            }
            // Removing at the front only moves the index. For example, index 2 and length 10 with
            // a new length of 7 gives index 5 and length 7, with no copying.
            if (offset == 0) {
                setIndex(getIndex() + delta);
            }
            else {
                // Removing in the middle pulls the tail down over the removed bytes. Removing at
                // the very end needs no copy.
                if (offset + delta != getLength()) {
                    ByteUtil.copyRange(getData(), getIndex() + offset + delta, getData(), getIndex() + offset, getLength() - offset - delta);
                }
            }
        }
        else {
            if (delta > 0) {
                if (offset > getLength()) {
                    throw new RuntimeException(new Exception(StringUtil.format(
                        "Offset '{0}' exceeds data buffer length '{1}'.", IntegerStrings.toDecimalString(offset), IntegerStrings.toDecimalString(getLength()))));
                }
                // Inserting at the front reuses free bytes before the index when there are enough.
                // For example, index 6 and length 10 with a new length of 14 gives index 2, and
                // the old bytes are not touched.
                if (offset == 0 && delta <= getIndex()) {
                    setIndex(getIndex() - delta);
                    if (shouldZeroFill) {
                        ByteUtil.fillBytes(getData(), getIndex(), delta, (byte)0);
                    }
                }
                else {
                    // room after the end: grow in place
                    if (offset == getLength() && getIndex() + getLength() + delta < ArrayUtil2.length(getData())) {
                        if (shouldZeroFill) {
                            ByteUtil.fillBytes(getData(), getIndex() + getLength(), delta, (byte)0);
                        }
                    }
                    else {
                        // Java zeroes a new array, so the gap between the head and the moved tail
                        // ends up zero whether or not shouldZeroFill is set. A pooled buffer
                        // cannot swap its array, so it throws instead.
                        if (length > ArrayUtil2.length(getData())) {
                            if (isPooled()) {
                                throw new RuntimeException(new Exception("Cannot expand the underlying byte array of a pooled data buffer."));
                            }
                            byte[] value = new byte[length];
                            ByteUtil.copyRange(getData(), getIndex(), value, 0, offset);
                            ByteUtil.copyRange(getData(), getIndex() + offset, value, offset + delta, getLength() - offset);
                            setData(value);
                            setIndex(0);
                        }
                        else {
                            if (getIndex() + length > ArrayUtil2.length(getData())) {
                                // not enough room after the index: move the bytes to the end of the array
                                int newIndex = ArrayUtil2.length(getData()) - length;
                                ByteUtil.copyRange(getData(), getIndex(), getData(), newIndex, offset);
                                ByteUtil.copyRange(getData(), getIndex() + offset, getData(), newIndex + offset + delta, getLength() - offset);
                                setIndex(newIndex);
                                if (shouldZeroFill) {
                                    ByteUtil.fillBytes(getData(), getIndex() + offset, delta, (byte)0);
                                }
                            }
                            else {
                                // There is enough room after the index, so the tail shifts right
                                // by delta to open the gap at offset.
                                ByteUtil.copyRange(getData(), getIndex() + offset, getData(), getIndex() + offset + delta, getLength() - offset);
                                if (shouldZeroFill) {
                                    ByteUtil.fillBytes(getData(), getIndex() + offset, delta, (byte)0);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The length is set last because every branch above reads the old length.
        setLengthValue(length);
    }

    public boolean contentEquals(DataBuffer other) {
        return getLength() == other.getLength() && ByteUtil.equalRange(getData(), getIndex(), other.getData(), other.getIndex(), getLength());
    }

    public void writeBytesAt(byte[] value, int index) {
        writeBytesRangeWithAt(value, 0, ArrayUtil2.length(value), index);
    }

    public void writeBytesRangeWithAt(byte[] value, int startIndex, int length, int index) {
        // The end of the write is checked against the view length, not the array length. The check
        // fails before any byte is copied.
        if (index + length > getLength()) {
            throw new RuntimeException(new Exception("Would write out of the allowed bounds for this data buffer."));
        }
        ByteUtil.copyRange(value, startIndex, getData(), getIndex() + index, length);
    }

    public String readString(int index) {
        // Decodes from index to the end of the view.
        return Utf8Codec.create().fromUtf8Range(getData(), getIndex() + index, getLength() - index);
    }

    public String readStringRange(int index, int length) {
        return Utf8Codec.create().fromUtf8Range(getData(), getIndex() + index, length);
    }

    public boolean readBit(int index, int bitOffset) {
        return BitSerializer.readBit(getData(), getIndex() + index, bitOffset);
    }

    public int readBits13(int index, int bitOffset) {
        return BitSerializer.readUInt13(getData(), getIndex() + index, bitOffset);
    }

    public int readBits15(int index, int bitOffset) {
        return BitSerializer.readUInt15(getData(), getIndex() + index, bitOffset);
    }

    public int readUInt16(int index) {
        return BitSerializer.readUInt16(getData(), getIndex() + index, isLittleEndian());
    }

    public int readUInt16(int index, IntHolder offset) {
        // The offset holder is asked to cover the two bytes read. The other holder overloads
        // follow the same pattern with widths 1, 4 and 6.
        offset.ensure(index + 2);
        return readUInt16(index);
    }

    public int readInt16(int index) {
        int value = readUInt16(index);
        // Converts to two's complement: 65535 gives -1 and 32768 gives -32768.
        return value > 32767 ? value - 65536 : value;
    }

    public int readBits17(int index, int bitOffset) {
        return BitSerializer.readUInt17(getData(), getIndex() + index, bitOffset);
    }

    public int readBits18(int index, int bitOffset) {
        return BitSerializer.readUInt18(getData(), getIndex() + index, bitOffset);
    }

    public int readBits2(int index, int bitOffset) {
        return BitSerializer.readUInt2(getData(), getIndex() + index, bitOffset);
    }

    public int readUInt24(int index) {
        return BitSerializer.readUInt24(getData(), getIndex() + index, isLittleEndian());
    }

    public int readInt24(int index) {
        int value = readUInt24(index);
        // Converts to two's complement: 16777215 gives -1 and 8388608 gives -8388608.
        return value > 8388607 ? value - 16777216 : value;
    }

    public int readBits3(int index, int bitOffset) {
        return BitSerializer.readUInt3(getData(), getIndex() + index, bitOffset);
    }

    public long readUInt32(int index) {
        return BitSerializer.readUInt32(getData(), getIndex() + index, isLittleEndian());
    }

    public long readUInt32(int index, IntHolder offset) {
        offset.ensure(index + 4);
        return readUInt32(index);
    }

    public int readBits4(int index, int bitOffset) {
        return BitSerializer.readUInt4(getData(), getIndex() + index, bitOffset);
    }

    public long readUInt48(int index) {
        return BitSerializer.readUInt48(getData(), getIndex() + index, isLittleEndian());
    }

    public long readUInt48(int index, IntHolder offset) {
        offset.ensure(index + 6);
        return readUInt48(index);
    }

    public int readBits5(int index, int bitOffset) {
        return BitSerializer.readUInt5(getData(), getIndex() + index, bitOffset);
    }

    public int readBits6(int index, int bitOffset) {
        return BitSerializer.readUInt6(getData(), getIndex() + index, bitOffset);
    }

    public long readUInt64(int index) {
        return BitSerializer.readUInt64(getData(), getIndex() + index, isLittleEndian());
    }

    public int readBits7(int index, int bitOffset) {
        return BitSerializer.readUInt7(getData(), getIndex() + index, bitOffset);
    }

    public int readUInt8(int index) {
        return BitSerializer.readByte(getData(), getIndex() + index);
    }

    public int readUInt8(int index, IntHolder offset) {
        offset.ensure(index + 1);
        return readUInt8(index);
    }

    public boolean writeBit(boolean value, int index, int bitOffset) {
        // Each write method returns true when BitSerializer returns a non-null result.
        return BitSerializer.writeBoolean(value, bitOffset, getData(), getIndex() + index) != null;
    }

    public boolean writeBits14(int value, int index, int bitOffset) {
        return BitSerializer.writeBits14(value, bitOffset, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeBits11(int value, int index, int bitOffset) {
        return BitSerializer.writeBits11(value, bitOffset, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeBits15(int value, int index, int bitOffset) {
        return BitSerializer.writeBits15(value, bitOffset, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeUInt16(int value, int index) {
        return BitSerializer.writeUInt16Into(value, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeUInt16(int value, int index, IntHolder offset) {
        offset.ensure(index + 2);
        return writeUInt16(value, index);
    }

    public boolean writeBits17(int value, int index, int bitOffset) {
        return BitSerializer.writeBits17(value, bitOffset, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeBits18(int value, int index, int bitOffset) {
        return BitSerializer.writeBits18(value, bitOffset, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeBits2(int value, int index, int bitOffset) {
        return BitSerializer.writeBits2(value, bitOffset, getData(), getIndex() + index) != null;
    }

    public boolean writeBits20(int value, int index, int bitOffset) {
        return BitSerializer.writeBits20(value, bitOffset, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeUInt24(int value, int index) {
        return BitSerializer.writeUInt24Into(value, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeBits3(int value, int index, int bitOffset) {
        return BitSerializer.writeBits3(value, bitOffset, getData(), getIndex() + index) != null;
    }

    public boolean writeUInt32(long value, int index) {
        return BitSerializer.writeUInt32Into(value, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeUInt32(long value, int index, IntHolder offset) {
        offset.ensure(index + 4);
        return writeUInt32(value, index);
    }

    public boolean writeBits4(int value, int index, int bitOffset) {
        return BitSerializer.writeBits4(value, bitOffset, getData(), getIndex() + index) != null;
    }

    public boolean writeBits5(int value, int index, int bitOffset) {
        return BitSerializer.writeBits5(value, bitOffset, getData(), getIndex() + index) != null;
    }

    public boolean writeBits6(int value, int index, int bitOffset) {
        return BitSerializer.writeBits6(value, bitOffset, getData(), getIndex() + index) != null;
    }

    public boolean writeUInt64(long value, int index) {
        return BitSerializer.writeUInt64Into(value, isLittleEndian(), getData(), getIndex() + index) != null;
    }

    public boolean writeBits7(int value, int index, int bitOffset) {
        return BitSerializer.writeBits7(value, bitOffset, getData(), getIndex() + index) != null;
    }

    public boolean writeUInt8(int value, int index) {
        return BitSerializer.writeByteInto(value, getData(), getIndex() + index) != null;
    }

    public boolean writeUInt8(int value, int index, IntHolder offset) {
        offset.ensure(index + 1);
        return writeUInt8(value, index);
    }

    public boolean readVisited(final int index, final fm.lanvozo.LongHolder visitor) {
        return BitSerializer.tryReadUInt32(getData(), getIndex() + index, isLittleEndian(), visitor);
    }

    public static DataBuffer fromJson(String value) {
        return JsonUtil.fromJson(value, new Supplier<DataBuffer>() {
            @Override
            public DataBuffer invoke() {
                return new DataBuffer();
            }

        }, new TriConsumer<DataBuffer, String, String>() {
            @Override
            public void invoke(final DataBuffer obj, final String name, final String value) {
                // Null names are skipped. "data" is Base64-decoded into the backing array, and
                // unknown names are ignored. Without a "data" key the array stays null and getData
                // throws.
                if (name != null) {
                    if (!ObjectUtil.areEqual(name, "data")) {
                        if (ObjectUtil.areEqual(name, "index")) {
                            obj.setIndex(JsonUtil.parseOptionalInt(value).getValue());
                        }
                        else if (ObjectUtil.areEqual(name, "length")) {
                            obj.setLengthValue(JsonUtil.parseOptionalInt(value).getValue());
                        }
                        else if (ObjectUtil.areEqual(name, "littleEndian")) {
                            obj.setLittleEndian(JsonUtil.parseBooleanValue(value).getValue());
                        }
                    }
                    else {
                        obj.setData(Base64.decode(value));
                    }
                }
            }

        }
        );
    }

    public static DataBuffer[] fromJsonArray(String value) {
        ArrayList<DataBuffer> result = JsonUtil.parseList(value, new Transform() {
            public DataBuffer parseItem(String itemValue) {
                return DataBuffer.fromJson(itemValue);
            }

            @Override
            public Object invoke(Object itemValue) {
                return parseItem((String)itemValue);
            }
        });
        // A null from the list parser is passed through as null rather than as an empty array.
        if (result == null) {
            return null;
        }
        return result.toArray(new DataBuffer[0]);
    }

    public static String toJson(final DataBuffer value) {
        return JsonUtil.toJson(value, new BiEventHandler<DataBuffer, HashMap<String, String>>() {
            @Override
            public void invoke(final DataBuffer obj, final HashMap<String, String> props) {
                // Only the view's bytes are written, with index 0 and their count as the length.
                // Reading the JSON back therefore gives a buffer that covers the whole decoded
                // array, whatever the original index was.
                byte[] data = value.toByteArray();
                MapUtil.put(MapUtil.toJsonObject(props), "data", Base64.encode(data));
                MapUtil.put(MapUtil.toJsonObject(props), "index", JsonUtil.formatOptionalInt(new OptionalInt(0)));
                MapUtil.put(MapUtil.toJsonObject(props), "length", JsonUtil.formatOptionalInt(new OptionalInt(ArrayUtil2.length(data))));
                MapUtil.put(MapUtil.toJsonObject(props), "littleEndian", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(value.isLittleEndian())));
            }

        }
        );
    }

    public static String toJsonArray(DataBuffer[] values) {
        return JsonUtil.joinToJson(values, new Transform() {
            public String toJsonItem(DataBuffer value) {
                return DataBuffer.toJson(value);
            }

            @Override
            public Object invoke(Object itemValue) {
                return toJsonItem((DataBuffer)itemValue);
            }
        });
    }

}

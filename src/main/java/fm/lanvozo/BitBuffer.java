package fm.lanvozo;

import lanvozo.ArrayUtil2;

import lanvozo.MapUtil;

import lanvozo.StringUtil;

import lanvozo.IntHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>An array of bytes and associated data.</p>
 */
public class BitBuffer {

    /**
     * <p>Allocates a new data buffer.</p>
     *
     * @param length The length.
     * @return The data buffer that was created.
     */
    public static BitBuffer allocate(int length) {
        return allocate(length, false);
    }

    /**
     * <p>Allocates a new data buffer.</p>
     *
     * @param length       The length.
     * @param littleEndian The value indicating whether to use little endian.
     * @return The data buffer that was created.
     */
    public static BitBuffer allocate(int length, boolean littleEndian) {
        // Java zero-fills a new array, so an allocated buffer starts as length zero bytes at
        // offset 0.
        return wrap(new byte[length], littleEndian);
    }

    /**
     * <p>Parses one from JSON.</p>
     *
     * @param value The value.
     * @return The converted value.
     */
    public static BitBuffer fromJson(String value) {
        // If the "data" field is absent, the array stays null and getBytes() will throw.
        return JsonHelper.parseObject(value, new Factory<BitBuffer>() {
            @Override
            public BitBuffer invoke() {
                return new BitBuffer();
            }
        }, new BiSetter<BitBuffer, String, String>() {
            @Override
            public void invoke(BitBuffer target, String name, String value) {
                // Null field names and unknown field names are ignored.
                if (name != null) {
                    // "index" becomes the offset into the decoded data, and "length" becomes the
                    // view length.
                    if (StringExtensions.equals(name, "data"))
                        target.setArray(fm.lanvozo.BinaryEncoding.decode(value));
                    else if (StringExtensions.equals(name, "index"))
                        target.setOffset(fm.lanvozo.JsonHelper.parseInt(value).getValue());
                    else if (StringExtensions.equals(name, "length"))
                        target.setLength(fm.lanvozo.JsonHelper.parseInt(value).getValue());
                    else if (StringExtensions.equals(name, "littleEndian"))
                        target.setLittleEndian(fm.lanvozo.JsonHelper.parseBool(value).getValue());
                }
            }
        });
    }

    /**
     * <p>Parses an array from JSON.</p>
     *
     * @param value The values.
     * @return The values.
     */
    public static BitBuffer[] fromJsonArray(String value) {
        ArrayList list = fm.lanvozo.JsonHelper.parseArray(value, new fm.lanvozo.Transformer() {
            public fm.lanvozo.BitBuffer parse(String value) {
                return fromJson(value);
            }

            @Override
            public Object invoke(Object value) {
                return parse((String) value);
            }
        });
        // A null result from parseArray yields null, not an empty array.
        if (list == null)
            return null;
        return (BitBuffer[]) list.toArray(new BitBuffer[0]);
    }

    /**
     * <p>Formats one as JSON.</p>
     *
     * @param value The value.
     * @return The converted value.
     */
    public static String toJson(BitBuffer value) {
        return JsonHelper.toJsonObject(value, new MapConsumer<BitBuffer, HashMap<String, String>>() {
            @Override
            public void invoke(BitBuffer target, HashMap<String, String> map) {
                // Only the view's bytes are copied, so index is always 0 and length is always the
                // data size. For example, a view at offset 4 with length 6 writes 6 bytes, index 0
                // and length 6. The timestamp is not written.
                byte[] data = value.toByteArray();
                MapUtil.put(MapUtil.asMap(map), "data", fm.lanvozo.BinaryEncoding.encode(data));
                MapUtil.put(MapUtil.asMap(map), "index", fm.lanvozo.JsonHelper.toJsonNumber(new NullableInteger(0)));
                MapUtil.put(MapUtil.asMap(map), "length", fm.lanvozo.JsonHelper.toJsonNumber(new NullableInteger(ArrayUtil2.length(data))));
                MapUtil.put(MapUtil.asMap(map), "littleEndian", fm.lanvozo.JsonHelper.toJsonBoolean(new NullableBoolean(value.isLittleEndian())));
            }
        });
    }

    /**
     * <p>Formats an array as JSON.</p>
     *
     * @param value The values.
     * @return The values.
     */
    public static String toJsonArray(BitBuffer[] value) {
        return JsonHelper.toJsonArray(value, new Transformer() {
            public String format(BitBuffer value) {
                return toJson(value);
            }

            @Override
            public Object invoke(Object value) {
                return format((BitBuffer) value);
            }
        });
    }

    /**
     * <p>Returns an empty data buffer.</p>
     *
     * @return The empty data buffer.
     */
    public static BitBuffer empty() {
        return allocate(0, false);
    }

    /**
     * <p>Wraps a data buffer around an existing byte array.</p>
     *
     * @param array The array.
     * @return The data buffer that was created.
     */
    public static BitBuffer wrap(byte[] array) {
        // A length of -1 means the rest of the array, so the view covers the whole array.
        return wrap(array, 0, -1, false);
    }

    /**
     * <p>Wraps a data buffer around an existing byte array.</p>
     *
     * @param array  The array.
     * @param index  The index.
     * @param length The length.
     * @return The data buffer that was created.
     */
    public static BitBuffer wrap(byte[] array, int index, int length) {
        return wrap(array, index, length, false);
    }

    /**
     * <p>Wraps a data buffer around an existing byte array.</p>
     *
     * @param array        The array.
     * @param index        The index.
     * @param length       The length, or if negative, the rest of the array.
     * @param littleEndian The value indicating whether to use little endian.
     * @return The data buffer that was created.
     */
    public static BitBuffer wrap(byte[] array, int index, int length, boolean littleEndian) {
        // Returns null instead of throwing when the array is null or the index is negative.
        if (array == null)
            return null;
        if (index < 0)
            return null;
        // A negative length takes the remainder of the array: a 10-byte array with index 3 gives
        // length 7.
        if (length < 0)
            length = ArrayUtil2.length(array) - index;
        // The array is wrapped, not copied, so writes through either the array or the buffer are
        // visible to both.
        return new BitBuffer(array, index, length, littleEndian);
    }

    /**
     * <p>Wraps a data buffer around an existing byte array.</p>
     *
     * @param array        The array.
     * @param littleEndian The value indicating whether to use little endian.
     * @return The data buffer that was created.
     */
    public static BitBuffer wrap(byte[] array, boolean littleEndian) {
        return wrap(array, 0, -1, littleEndian);
    }

    /**
     * Used by copy(true) to obtain pooled buffers.
     */
    private static BufferFactory log = LogManager.getLog(BitBuffer.class);

    /**
     * Leaves every field at its default, including a null array. Only fromJson uses it, and it
     * then fills the fields from the parsed names.
     */
    private BitBuffer() {

    }

    /**
     * A buffer is a view of length bytes starting at offset within array, and the array may be
     * larger than the view. Positions passed to the methods below are relative to offset. Callers
     * must keep offset + length within the array, because the constructor does not check it.
     */
    BitBuffer(byte[] array, int offset, int length, boolean littleEndian) {
        setArray(array);
        setOffset(offset);
        setLength(length);
        setLittleEndian(littleEndian);
    }

    private int length;

    /**
     * <p>Gets the length.</p>
     *
     * @return The length.
     */
    public int getLength() {
        return this.length;
    }

    /**
     * <p>Sets the length.</p>
     *
     * @param value The value.
     */
    protected void setLength(int value) {
        // No validation is done here, so the caller must keep offset, length and array consistent.
        this.length = value;
    }

    private int offset;

    /**
     * <p>Gets the offset.</p>
     *
     * @return The offset.
     */
    public int getOffset() {
        return this.offset;
    }

    /**
     * <p>Sets the offset.</p>
     *
     * @param value The value.
     */
    protected void setOffset(int value) {
        this.offset = value;
    }

    private boolean littleEndian;

    /**
     * <p>Gets the value indicating whether to use little endian.</p>
     *
     * @return The value indicating whether to use little endian.
     */
    public boolean isLittleEndian() {
        return this.littleEndian;
    }

    /**
     * <p>Sets the value indicating whether to use little endian.</p>
     *
     * @param value The value.
     */
    public void setLittleEndian(boolean value) {
        this.littleEndian = value;
    }

    /**
     * <p>Gets the value indicating whether this is a pooled data buffer.</p>
     *
     * @return The value indicating whether this is a pooled data buffer.
     */
    public boolean isPooled() {
        // This class is never pooled. The pooled branches in canGrowTo, resize and slice take
        // effect only when a subclass overrides this.
        return false;
    }

    /**
     * <p>Gets the timestamp.</p>
     *
     * @return The timestamp.
     */
    long getTimestamp() {
        // The timestamp is not carried over by slice, clone, duplicate or toJson.
        return this.timestamp;
    }

    /**
     * <p>Sets the timestamp.</p>
     *
     * @param value The value.
     */
    void setTimestamp(long value) {
        this.timestamp = value;
    }

    private byte[] array;

    /**
     * <p>Gets the array.</p>
     *
     * @return The array.
     */
    protected byte[] getArray() {
        return this.array;
    }

    /**
     * <p>Sets the array.</p>
     *
     * @param value The value.
     */
    protected void setArray(byte[] value) {
        this.array = value;
    }

    private long timestamp;

    /**
     * <p>Gets the bytes.</p>
     *
     * @return The bytes.
     */
    public byte[] getBytes() {
        // A null array marks the buffer as invalidated. The whole backing array is returned, not
        // just the view, so callers must add getOffset() to any position.
        if (this.getArray() == null)
            throw new RuntimeException(new Exception("This data buffer has been invalidated."));
        return this.getArray();
    }

    /**
     * <p>Determines whether this entire data buffer content equals another data buffer content.</p>
     *
     * @param right The right hand side value.
     * @return A value indicating whether this entire data buffer content equals another data buffer content.
     */
    public boolean equalsContent(BitBuffer right) {
        // The lengths must match, and then this buffer's length of bytes is compared, each side
        // starting at its own offset.
        return this.getLength() == right.getLength() && ByteArrayHelper.rangeEquals(this.getBytes(), this.getOffset(), right.getBytes(), right.getOffset(), this.getLength());
    }

    /**
     * <p>Fills this entire data buffer with a value.</p>
     *
     * @param value The value.
     */
    public void fill(byte value) {
        fillRange(value, 0, this.getLength());
    }

    /**
     * <p>Fills certain number of bytes of this data buffer with a value.</p>
     *
     * @param value     The value.
     * @param fillIndex The fill index.
     */
    public void fillFrom(byte value, int fillIndex) {
        // Fills from fillIndex to the end of the view: with length 10 and fillIndex 4, six bytes
        // are filled.
        ByteArrayHelper.fill(this.getBytes(), this.getOffset() + fillIndex, this.getLength() - fillIndex, value);
    }

    /**
     * <p>Fills certain number of bytes of this data buffer with a value.</p>
     *
     * @param value      The value.
     * @param fillIndex  The fill index.
     * @param fillLength The fill length.
     */
    public void fillRange(byte value, int fillIndex, int fillLength) {
        // fillIndex is relative to the view's offset.
        ByteArrayHelper.fill(this.getBytes(), this.getOffset() + fillIndex, fillLength, value);
    }

    /**
     * <p>Determines whether this data buffer can be grown to accomodate a different length.</p>
     *
     * @param requestedLength The requested length.
     * @param offset          The allowed already existing data, to be skipped during the calculation (negative means allow all).
     * @return A value indicating whether this data buffer can be grown to accomodate the requested length.
     */
    public boolean canGrowTo(int requestedLength, int offset) {
        // Growth is limited only for pooled buffers, whose backing array cannot be replaced. Any
        // other buffer can always grow, because resize allocates a new array for it.
        if (this.isPooled()) {
            // Keeping or shrinking the length always fits.
            if (requestedLength - this.getLength() > 0) {
                // This branch and the last one use >=, so the grown view must stop one byte short
                // of the array end. With offset 4 and a 20-byte array, up to 15 bytes are allowed.
                if (offset >= this.getOffset()) {
                    if (this.getOffset() + requestedLength >= ArrayUtil2.length(this.getBytes()))
                        return false;
                }
                else if (offset < 0) {
                    // A negative offset lets the grown view end exactly at the array end. With
                    // offset 4 and a 20-byte array, up to 16 bytes are allowed.
                    if (this.getOffset() + requestedLength > ArrayUtil2.length(this.getBytes()))
                        return false;
                }
                else if (this.getOffset() - offset + requestedLength >= ArrayUtil2.length(this.getBytes()))
                    return false;
            }
        }
        return true;
    }

    /**
     * <p>Resizes this data buffer to certain length, adding or dropping bytes at its end.</p>
     *
     * @param length The truncated length.
     */
    public void truncate(int length) {
        // Passing the current length as the offset places any growth at the end of the view, which
        // append relies on.
        truncateAt(length, this.getLength());
    }

    /**
     * <p>Truncates certain number of bytes of this data buffer at some offset.</p>
     *
     * @param length The truncated length.
     * @param offset The offset, or if -1, append truncation to the end.
     */
    public void truncateAt(int length, int offset) {
        // Never zero-fills, so growth exposes the array's prior contents. The exception is when
        // resize allocates a new array, which Java zero-fills.
        resize(length, offset, false);
    }

    /**
     * <p>Resizes this data buffer to accomodate certain length at some offset.</p>
     *
     * @param newLength        The new length.
     * @param offset           The offset, or if -1, append resize at end.
     * @param zeroExpandedData A value indicating whether expanded regions should contain zeros.
     */
    public void resize(int newLength, int offset, boolean zeroExpandedData) {
        // offset is the position within the view where bytes are inserted or removed, and -1 means
        // the end.
        if (offset == -1)
            offset = this.getLength();
        // Negative values other than -1 are rejected.
        if (offset < 0)
            throw new RuntimeException(new Exception(StringUtil.format("Offset '{0}' is invalid.", IntegerExtensions.toString(Integer.valueOf(offset)))));
        // A positive delta inserts delta bytes at offset, and a negative delta removes -delta
        // bytes starting at offset. A delta of zero only rewrites the length.
        int delta = (newLength - this.getLength());
        if (delta < 0) {
            int dropLength = -delta;
            // startIndex is the first byte kept after the dropped range. For example, length 10,
            // new length 7 and offset 2 drop 3 bytes, so startIndex is 5.
            int startIndex = offset + dropLength;
            if (startIndex > this.getLength())
                throw new RuntimeException(new Exception(StringUtil.format("Truncating at offset '{0}' for length '{1}' would exceed data buffer length '{2}'.", IntegerExtensions.toString(Integer.valueOf(offset)), IntegerExtensions.toString(Integer.valueOf(dropLength)), IntegerExtensions.toString(Integer.valueOf(this.getLength())))));
            // Dropping at the front only advances the offset, with no copy: offset 4 becomes 7
            // when 3 bytes are dropped. When startIndex equals the length, the dropped range is
            // the tail and only the length changes. Otherwise the bytes from startIndex move down
            // to offset, which is 5 bytes in the example above.
            if (offset == 0)
                this.setOffset(this.getOffset() + dropLength);
            else if (startIndex != this.getLength())
                ByteArrayHelper.copy(this.getBytes(), this.getOffset() + offset + dropLength, this.getBytes(), this.getOffset() + offset, this.getLength() - offset - dropLength);
        }
        else if (delta > 0) {
            // Insertion must be inside the view or at its end.
            if (offset > this.getLength())
                throw new RuntimeException(new Exception(StringUtil.format("Offset '{0}' exceeds data buffer length '{1}'.", IntegerExtensions.toString(Integer.valueOf(offset)), IntegerExtensions.toString(Integer.valueOf(this.getLength())))));
            // The cheapest cases come first. Inserting at the front reuses free space before the
            // view by moving the offset back with no copy: offset 4 grown by 3 becomes offset 1.
            if (offset == 0 && delta <= this.getOffset()) {
                this.setOffset(this.getOffset() - delta);
                if (zeroExpandedData)
                    ByteArrayHelper.fill(this.getBytes(), this.getOffset(), delta, 0);
            }
            else if (offset == this.getLength() && this.getOffset() + this.getLength() + delta < ArrayUtil2.length(this.getBytes())) {
                // Appending at the end needs no copy when the array has room after the view. The
                // check is strict, so a view that would end exactly at the array end takes a later
                // branch.
                if (zeroExpandedData)
                    ByteArrayHelper.fill(this.getBytes(), this.getOffset() + this.getLength(), delta, 0);
            }
            else if (newLength > ArrayUtil2.length(this.getBytes())) {
                // This is the only path that replaces the array, and a pooled buffer cannot have
                // its array replaced.
                if (this.isPooled())
                    throw new RuntimeException(new Exception("Cannot expand the underlying byte array of a pooled data buffer."));
                // The new array is exactly newLength bytes. Java zero-fills it, so the gap is zero
                // whatever zeroExpandedData says.
                byte[] newData = new byte[newLength];
                // Bytes before offset go to the start, and bytes from offset go delta further on,
                // leaving the gap at offset.
                ByteArrayHelper.copy(this.getBytes(), this.getOffset(), newData, 0, offset);
                ByteArrayHelper.copy(this.getBytes(), this.getOffset() + offset, newData, delta + offset, this.getLength() - offset);
                this.setArray(newData);
                // The data now starts at the beginning of the new array.
                this.setOffset(0);
            }
            else if (this.getOffset() + newLength > ArrayUtil2.length(this.getBytes())) {
                // There is not enough room after the view, so the whole view shifts left to end at
                // the array end. For example, a 20-byte array with offset 8 and length 10, growing
                // by 4 at position 5, gives newOffset 6. The prefix moves to indices 6..10 and the
                // tail to 15..19.
                int newOffset = ArrayUtil2.length(this.getBytes()) - newLength;
                ByteArrayHelper.copy(this.getBytes(), this.getOffset(), this.getBytes(), newOffset, offset);
                ByteArrayHelper.copy(this.getBytes(), this.getOffset() + offset, this.getBytes(), newOffset + offset + delta, this.getLength() - offset);
                this.setOffset(newOffset);
                if (zeroExpandedData)
                    ByteArrayHelper.fill(this.getBytes(), this.getOffset() + offset, delta, 0);
            }
            else {
                // There is enough room after the view, so only the bytes from offset move right by
                // delta. The offset and the prefix stay where they are.
                ByteArrayHelper.copy(this.getBytes(), this.getOffset() + offset, this.getBytes(), this.getOffset() + offset + delta, this.getLength() - offset);
                if (zeroExpandedData)
                    ByteArrayHelper.fill(this.getBytes(), this.getOffset() + offset, delta, 0);
            }
        }
        // The length is set last because every branch above reads the old length.
        this.setLength(newLength);
    }

    /**
     * <p>Gets the read-only data buffer that links to the existing data of this data buffer.</p>
     *
     * @return The read-only data buffer that links to the existing data of this data buffer.
     */
    public BitBuffer asBuffer() {
        // Returns this same instance; no separate view is created.
        return this;
    }

    /**
     * <p>Gets the read-only data buffer that links to the existing contiguous data of this data buffer.</p>
     *
     * @return The read-only data buffer that links to the existing contiguous data of this data buffer.
     */
    public BitBuffer asContiguous() {
        // Returns this same instance; no separate view is created.
        return this;
    }

    /**
     * <p>Makes a clone of this data buffer.</p>
     *
     * @return The clone.
     */
    @Override
    public BitBuffer clone() {
        // Shares the backing array with this buffer, because it is a slice, not a copy; use
        // duplicate() for independent bytes. The flag passed to sliceAll is ignored, and slice
        // takes this buffer's own endian flag.
        return sliceAll(this.isLittleEndian());
    }

    /**
     * <p>Makes a deep copy of this data buffer that is not pooled.</p>
     *
     * @return The copy.
     */
    public BitBuffer duplicate() {
        return copy(false);
    }

    /**
     * <p>Makes a deep copy of this data buffer.</p>
     *
     * @param pooled A value indicating whether the data buffer should be pooled.
     * @return The copy.
     */
    public BitBuffer copy(boolean pooled) {
        // The copy has its own array, starts at offset 0 and has the same length. A non-pooled
        // copy keeps this buffer's endian flag.
        BitBuffer bytes = null;
        if (pooled)
            bytes = log.createEmptyBuffer(this.getLength());
        else
            bytes = fm.lanvozo.BitBuffer.allocate(this.getLength(), this.isLittleEndian());
        // copyFrom writes this buffer's length of bytes at offset 0, which fits because the copy
        // was sized to that length.
        bytes.copyFrom(this);
        return bytes;
    }

    /**
     * <p>Makes a slice of this data buffer, from provided index to provided length.</p>
     *
     * @param index  The index.
     * @param length The length.
     * @return The slice.
     */
    public BitBuffer slice(int index, int length) {
        // index is relative to the view. Returns null when the slice would run past the view or
        // the length is negative: with length 10, slice(4, 6) is valid and slice(4, 7) returns
        // null.
        if (index + length > this.getLength())
            return null;
        if (length < 0)
            return null;
        // A non-pooled slice shares this buffer's array at the combined offset, so writes through
        // either buffer are visible to both.
        if (this.isPooled())
            return new DataBufferSubset(this, this.getOffset() + index, length);
        else
            return new BitBuffer(this.getBytes(), this.getOffset() + index, length, this.isLittleEndian());
    }

    /**
     * <p>Makes a slice of this data buffer, from zero index to the end of this data buffer.</p>
     *
     * @param endianIgnored Not used.
     * @return The slice.
     */
    public BitBuffer sliceAll(boolean endianIgnored) {
        // endianIgnored does not affect the result.
        return sliceFrom(0);
    }

    /**
     * <p>Makes a slice of this data buffer, from provided index to the end of this data buffer.</p>
     *
     * @param index The index.
     * @return The slice.
     */
    public BitBuffer sliceFrom(int index) {
        // Takes everything from index to the end: length 10 with index 3 gives a 7-byte slice.
        return slice(index, this.getLength() - index);
    }

    /**
     * <p>Get the contents of this data buffer in a byte array.</p>
     *
     * @return The contents.
     */
    public byte[] toByteArray() {
        return copyToByteArray();
    }

    /**
     * <p>Copies contents into a new byte array provided by this data buffer.</p>
     *
     * @return The contents.
     */
    public byte[] copyToByteArray() {
        // Always returns a new array of exactly length bytes, independent of the backing array.
        byte[] targetArray = new byte[this.getLength()];
        ByteArrayHelper.copy(this.getBytes(), this.getOffset(), targetArray, 0, this.getLength());
        return targetArray;
    }

    /**
     * <p>Copies the whole contents from another data buffer to this one.</p>
     *
     * @param source The source.
     */
    public void copyFrom(BitBuffer source) {
        copyFromAt(source, 0);
    }

    /**
     * <p>Copies the contents from another data buffer to this one at certain offset.</p>
     *
     * @param source The source.
     * @param offset The offset.
     */
    public void copyFromAt(BitBuffer source, int offset) {
        // offset is relative to this view, and all of the source's bytes are copied. Unlike
        // writeBytesAt, this method does not compare against this view's length.
        ByteArrayHelper.copy(source.getBytes(), source.getOffset(), getBytes(), this.getOffset() + offset, source.getLength());
    }

    /**
     * <p>Same as CopyFromAt but forces the caller to track length.</p>
     *
     * @param source  The source.
     * @param offset  The offset.
     * @param context The context.
     */
    public void copyFromAtChecked(BitBuffer source, int offset, IntHolder context) {
        // The cursor is advanced to the end of the written range, offset plus the source length,
        // before the copy is made.
        context.advance(source.getLength() + offset);
        copyFromAt(source, offset);
    }

    /**
     * <p>Writes appends certain number of bytes into this data buffer, at some offset.</p>
     *
     * @param source The source array.
     * @param index  The index.
     */
    public void writeBytes(byte[] source, int index) {
        // index is the destination position in the view. The whole source array is written,
        // starting from its first byte.
        writeBytesAt(source, 0, ArrayUtil2.length(source), index);
    }

    /**
     * <p>Writes bytes into this data buffer, at some offset.</p>
     *
     * @param source The source array.
     * @param index  The index.
     * @param length The length.
     * @param offset The offset.
     */
    public void writeBytesAt(byte[] source, int index, int length, int offset) {
        // Bounds are checked against the view length, not the backing array: with length 10,
        // writing 3 bytes at offset 8 throws.
        if (offset + length > this.getLength())
            throw new RuntimeException(new Exception("Would write out of the allowed bounds for this data buffer."));
        ByteArrayHelper.copy(source, index, this.getBytes(), this.getOffset() + offset, length);
    }

    /**
     * <p>Appends contents of another data buffer to this data buffer.</p>
     *
     * @param bytes The bytes.
     * @return The data buffer.
     */
    public BitBuffer append(BitBuffer bytes) {
        // A null or empty source leaves this buffer unchanged.
        if (bytes == null || bytes.getLength() <= 0)
            return this;
        int newLength = this.getLength() + bytes.getLength();
        // Because the source length is positive, this is false only when the sum overflows int,
        // and in that case nothing is appended.
        if (newLength > this.getLength()) {
            int oldLength = this.getLength();
            // Grows at the end of the view first, which may move the view or reallocate the array,
            // then copies the new bytes into the gap at the old length.
            this.truncate(newLength);
            this.copyFromAt(bytes, oldLength);
            oldLength += bytes.getLength();
        }
        return this;
    }

    /**
     * <p>Reads and returns one 32-bit signed integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readInt32(int offset, int shift) {
        // Like the other readers below, offset is relative to the view and is added to getOffset()
        // before reaching BitCodec. The view length is not consulted.
        return BitCodec.readInt32(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Attempts to write one 32-bit signed integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteInt32(int value, int offset, int shift) {
        // Success means BitCodec returned a non-null result; the other try-writers below follow
        // the same pattern.
        return BitCodec.writeInt32(value, shift, this.isLittleEndian(), this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 32-bit unsigned integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readUInt32(int offset, int shift) {
        return BitCodec.readUInt32(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Attempts to write one 32-bit unsigned integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteUInt32(int value, int offset, int shift) {
        return BitCodec.writeUInt32(value, shift, this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 24-bit unsigned integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readUInt24(int offset, int shift) {
        return BitCodec.readUInt24(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Attempts to write one 24-bit unsigned integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteUInt24(int value, int offset) {
        return BitCodec.writeUInt24(value, this.isLittleEndian(), this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 24-bit unsigned integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @return The integer.
     */
    public int readInt24(int offset) {
        return BitCodec.readInt24(this.getBytes(), this.getOffset() + offset, this.isLittleEndian());
    }

    /**
     * <p>Attempts to write one 24-bit signed integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteInt24(int value, int offset, int shift) {
        return BitCodec.writeInt24(value, shift, this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 24-bit signed integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @return The integer.
     */
    public int readSignedInt24(int offset) {
        int value = readInt24(offset);
        // Converts the 24-bit value to two's complement. 8388607 is 2^23 - 1 and 16777216 is 2^24,
        // so 16777215 becomes -1 and 8388608 becomes -8388608.
        if (value > 8388607)
            value = value - 16777216;
        return value;
    }

    /**
     * <p>Attempts to write one 64-bit signed integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteInt64(long value, int offset) {
        return BitCodec.writeInt64(value, this.isLittleEndian(), this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 24-bit signed integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readMedium(int offset, int shift) {
        return BitCodec.readMedium(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Same as TryWriteInt64 but forcesthe caller to track lengths.</p>
     *
     * @param value   The value.
     * @param offset  The offset.
     * @param context The context.
     * @return A value indicating whether the value was written to the data buffer.
     */
    public boolean writeInt64Checked(long value, int offset, IntHolder context) {
        context.advance(offset + 8);
        return tryWriteInt64(value, offset);
    }

    /**
     * <p>Reads and returns one 64-bit signed integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @return The integer.
     */
    public long readInt64(int offset) {
        return BitCodec.readInt64(this.getBytes(), this.getOffset() + offset, this.isLittleEndian());
    }

    /**
     * <p>Attempts to write one 24-bit signed integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param length The length.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteMedium(int value, int offset, int length) {
        return BitCodec.writeMedium(value, length, this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Same as ReadInt64 but forces the caller to consider lengths.</p>
     *
     * @param offset  The offset.
     * @param context The context.
     * @return The integer.
     */
    public long readInt64Checked(int offset, IntHolder context) {
        context.advance(offset + 8);
        return readInt64(offset);
    }

    /**
     * <p>Attempts to write one 17+ bit signed integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteInt64Alt(int value, int offset, int shift) {
        return BitCodec.writeInt64Alt(value, shift, this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns up to 16 bits from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readBits(int offset, int shift) {
        return BitCodec.readBits(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Attempts to write up to 16 bits in this data buffer, at some offset.</p>
     *
     * @param remaining The remaining.
     * @param offset    The offset.
     * @param shift     The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteBits(int remaining, int offset, int shift) {
        return BitCodec.writeBits(remaining, shift, this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 64-bit unsigned integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @return The integer.
     */
    public long readUInt64(int offset) {
        return BitCodec.readUInt64(this.getBytes(), this.getOffset() + offset, this.isLittleEndian());
    }

    /**
     * <p>Attempts to write one 64-bit unsigned integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteUInt64(long value, int offset) {
        return BitCodec.writeUInt64(value, this.isLittleEndian(), this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Same as ReadUInt64 but forces the caller to consider lengths.</p>
     *
     * @param offset  The offset.
     * @param context The context.
     * @return The integer.
     */
    public long readUInt64Checked(int offset, IntHolder context) {
        context.advance(offset + 8);
        return readUInt64(offset);
    }

    /**
     * <p>Attempts to write one 17+ bit unsigned integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteUInt64Alt(int value, int offset, int shift) {
        return BitCodec.writeUInt64Alt(value, shift, this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readInt(int offset, int shift) {
        return BitCodec.readInt(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Reads and returns one unsigned integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readUInt(int offset, int shift) {
        return BitCodec.readUInt(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Reads and returns one word from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readWord(int offset, int shift) {
        return BitCodec.readWord(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Reads and returns one 16-bit signed integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readInt16(int offset, int shift) {
        return BitCodec.readInt16(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Attempts to write one 16-bit signed integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteInt16(int value, int offset, int shift) {
        return BitCodec.writeInt16(value, shift, this.isLittleEndian(), this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 16-bit unsigned integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The integer.
     */
    public int readUInt16(int offset, int shift) {
        return BitCodec.readUInt16(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Attempts to write one 16-bit unsigned integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteUInt16(int value, int offset, int shift) {
        return BitCodec.writeUInt16(value, shift, this.isLittleEndian(), this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 16-bit unsigned integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @return The integer.
     */
    public int readShortUnsigned(int offset) {
        return BitCodec.readShortUnsigned(this.getBytes(), this.getOffset() + offset, this.isLittleEndian());
    }

    /**
     * <p>Attempts to write one 16-bit unsigned integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteShortUnsigned(int value, int offset) {
        return BitCodec.writeShortUnsigned(value, this.isLittleEndian(), this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Same as ReadUInt16 but forces the caller to keep track of length.</p>
     *
     * @param offset  The offset.
     * @param context The context.
     * @return The integer.
     */
    public int readShortChecked(int offset, IntHolder context) {
        // Advances the cursor past the two bytes read.
        context.advance(offset + 2);
        return readShortUnsigned(offset);
    }

    /**
     * <p>Same as WriteUInt16 but forces the caller to keep track of length.</p>
     *
     * @param value   The value.
     * @param offset  The offset.
     * @param context The context.
     * @return A value indicating whether the integer was written to the data buffer.
     */
    public boolean tryWriteShortChecked(int value, int offset, IntHolder context) {
        // Advances the cursor past the two bytes before writing them.
        context.advance(offset + 2);
        return tryWriteShortUnsigned(value, offset);
    }

    /**
     * <p>Reads and returns one 16-bit signed integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @return The integer.
     */
    public int readShortSigned(int offset) {
        int value = readShortUnsigned(offset);
        // The same conversion for 16 bits: 65535 becomes -1 and 32768 becomes -32768.
        if (value > 32767)
            value = value - 65536;
        return value;
    }

    /**
     * <p>Attempts to write one 16-bit signed integer in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the integer was written.
     */
    public boolean tryWriteShortSigned(int value, int offset, int shift) {
        return BitCodec.writeShortSigned(value, shift, this.isLittleEndian(), this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Reads and returns one 64-bit depending on the endianness, unsigned integer from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @return The integer.
     */
    public long readUInt64Alt(int offset) {
        return BitCodec.readUInt64Alt(this.getBytes(), this.getOffset() + offset, this.isLittleEndian());
    }

    /**
     * <p>Checks whether there are any bytes at certain offset in this data buffer and if so, visits them.</p>
     *
     * @param shift   The offset.
     * @param visitor The visitor.
     * @return A value indicating whether there were bytes in the data buffer and thus were visited.
     */
    public boolean visitBytes(int shift, LongHolder visitor) {
        return BitCodec.visitBytes(this.getBytes(), this.getOffset() + shift, this.isLittleEndian(), visitor);
    }

    /**
     * <p>Reads and returns one unsigned byte from this data buffer, at some offset.</p>
     *
     * @param offset The offset.
     * @return The integer.
     */
    public int readUInt8(int offset) {
        return BitCodec.readUInt8(this.getBytes(), this.getOffset() + offset);
    }

    /**
     * <p>Same as ReadUInt8 but forces the caller to track length.</p>
     *
     * @param offset  The offset.
     * @param context The context.
     * @return The integer.
     */
    public int readUInt8Checked(int offset, IntHolder context) {
        // Advances the cursor past the one byte read.
        context.advance(offset + 1);
        return readUInt8(offset);
    }

    /**
     * <p>Reads one boolean from this data buffer stream at some offset.</p>
     *
     * @param offset The offset.
     * @param shift  The shift.
     * @return The boolean.
     */
    public boolean readBool(int offset, int shift) {
        return BitCodec.readBool(this.getBytes(), this.getOffset() + offset, shift);
    }

    /**
     * <p>Attempts to write one boolean in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @param shift  The shift.
     * @return A value indicating whether the boolean was written.
     */
    public boolean tryWriteBool(boolean value, int offset, int shift) {
        return BitCodec.writeBool(value, shift, this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Attempts to write one byte-sized flag in this data buffer, at some offset.</p>
     *
     * @param value  The value.
     * @param offset The offset.
     * @return A value indicating whether the flag was written.
     */
    public boolean tryWriteFlag(int value, int offset) {
        return BitCodec.writeFlag(value, this.getBytes(), this.getOffset() + offset) != null;
    }

    /**
     * <p>Same as TryWriteFlag but forces the caller to track length.</p>
     *
     * @param value   The value.
     * @param offset  The offset.
     * @param context The context.
     * @return A value indicating whether the flag was written.
     */
    public boolean tryWriteUInt16Alt(int value, int offset, IntHolder context) {
        // Advances the cursor past the single flag byte that tryWriteFlag writes at offset.
        context.advance(offset + 1);
        return tryWriteFlag(value, offset);
    }

    /**
     * <p>Reads one string from this data buffer stream, from some offset to the end.</p>
     *
     * @param offset The offset.
     * @return The string.
     */
    public String readString(int offset) {
        // Decodes from offset to the end of the view: length 10 with offset 4 decodes 6 bytes.
        return TextEncoding.getUtf8().decode(this.getBytes(), this.getOffset() + offset, this.getLength() - offset);
    }

    /**
     * <p>Reads one string from this data buffer stream.</p>
     *
     * @param offset The offset.
     * @param length The length.
     * @return The string.
     */
    public String readStringLength(int offset, int length) {
        // length counts bytes, not characters.
        return TextEncoding.getUtf8().decode(this.getBytes(), this.getOffset() + offset, length);
    }

    /**
     * <p>Reads one UTF-8 string from this data buffer stream.</p>
     *
     * @return The UTF-8 string.
     */
    public String readUtf8() {
        // Decodes the whole view.
        return ByteArrayHelper.decodeUtf8(this.getBytes(), this.getOffset(), this.getLength());
    }

}

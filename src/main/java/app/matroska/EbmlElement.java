package app.matroska;

import lanvozo.Utf8Codec;

import lanvozo.ByteUtil;

import lanvozo.BitSerializer;

import lanvozo.ArrayUtil2;

import lanvozo.ByteWriter2;

import fm.lanvozo.Guid;

import java.util.Date;

/**
 * Base for EBML elements: encode() writes the ID, a size VINT and the bytes returned by
 * getContent().
 */
public abstract class EbmlElement
{
    public abstract byte[] getId();

    protected abstract byte[] getContent();

    private static Date epoch = new Date();

    /**
     * Indexed by byte width; encodeVint picks the first width from 1 up whose entry is above the
     * value.
     */
    private static long[] vintMaxValues;

    private static int dateScale;

    private int totalLength;

    private int contentLength;

    private int sizeWidth;

    private boolean unknownSize;

    static
    {
        // Nine entries, so automatic widths run from 1 to 8 bytes. A value not below the last
        // entry pushes the index past 8 and throws ArrayIndexOutOfBoundsException.
        EbmlElement.vintMaxValues = new long[]{ByteUtil.shiftLeftLong(1L, 0) - 1L, ByteUtil.shiftLeftLong(1L, 7) - 1L, ByteUtil.shiftLeftLong(1L, 14) - 1L, ByteUtil.shiftLeftLong(1L, 21) - 1L, ByteUtil.shiftLeftLong(1L, 28) - 1L, ByteUtil.shiftLeftLong(1L, 35) - 1L, ByteUtil.shiftLeftLong(1L, 42) - 1L, ByteUtil.shiftLeftLong(1L, 49) - 1L, ByteUtil.shiftLeftLong(1L, 56) - 1L};
        // writeDate measures dates from this moment, scaled by dateScale.
        EbmlElement.epoch = Date.from(java.time.LocalDateTime.of(2001, 1, 1, 0, 0, 0).toInstant(java.time.ZoneOffset.UTC));
        EbmlElement.dateScale = 100;
    }

    /**
     * Width 0 picks the smallest fitting width. Any other width is used as given, and nothing
     * checks that the value fits.
     */
    public static byte[] encodeVint(long value, int width)
    {
        // Pick the smallest width whose maximum value is above the value:
        if (width == 0)
        {
            width = 1;
            // Starts at 1, so the automatic width is never 0 and entry 0 is never consulted here.
            while (EbmlElement.vintMaxValues[width] <= value)
            {
                width++;
            }
        }
        // Add leading one to signify the length:
        value |= ByteUtil.shiftLeftLong(1L, width * 7);
        byte[] bytes = new byte[width];
        // Fills from the last slot backward, so the value's low byte ends up in the final byte.
        for (int i = width - 1; i >= 0; i--)
        {
            bytes[i] = (byte)(0xFF & value);
            value = ByteUtil.shiftRightLong(value, 8);
        }
        return bytes;
    }

    protected EbmlElement()
    {
    }

    private void setTotalLength(int value)
    {
        this.totalLength = value;
    }

    private void setContentLength(int value)
    {
        this.contentLength = value;
    }

    public byte[] encode()
    {
        // Set the size width, and generate a bytes payload:
        int originalSizeWidth = this.getSizeWidth();
        // Zeroed while the content is built, so child fields written through writeElement get
        // minimal size widths. The configured width is restored before this element's own header
        // is written.
        this.setSizeWidth(0);
        byte[] content = this.getContent();
        this.setSizeWidth(originalSizeWidth);
        ByteWriter2 output = new ByteWriter2();
        this.setContentLength(ArrayUtil2.length(content));
        if (this.isUnknownSize())
        {
            // An element of unknown size gets the 8-byte size with every value bit set, so the
            // elements written after it (a segment's clusters) are read as its children.
            output.write(this.getId());
            this.writeVarintOfWidth(EbmlElement.vintMaxValues[8], output, 8);
            output.write(content);
        }
        else
        {
            this.writeElement(content, this.getId(), output);
        }
        this.setTotalLength(output.size());
        return output.toByteArray();
    }

    public int getContentLength()
    {
        return contentLength;
    }

    public int getSizeWidth()
    {
        return sizeWidth;
    }

    public boolean isUnknownSize()
    {
        return unknownSize;
    }

    public void setSizeWidth(int value)
    {
        this.sizeWidth = value;
    }

    public void setUnknownSize(boolean value)
    {
        this.unknownSize = value;
    }

    /**
     * Order is ID, then size VINT, then content. The size uses this element's size width, where 0
     * means the smallest that fits.
     */
    protected void writeElement(byte[] bytes, byte[] id, ByteWriter2 output)
    {
        // Write the ID and the content:
        output.write(id);
        // Write the length width:
        this.writeVarintOfWidth(ArrayUtil2.length(bytes), output, this.getSizeWidth());
        output.write(bytes);
    }

    protected void writeBoolean(boolean value, byte[] id, ByteWriter2 output)
    {
        // False becomes 0, which writeUnsigned stores as an empty payload.
        this.writeUnsigned(value ? 1L : 0L, id, output);
    }

    protected void writeDate(java.util.Date value, byte[] id, ByteWriter2 output)
    {
        // Write the ID and the content:
        // Dates count 100-nanosecond ticks, so the scale of 100 gives nanoseconds.
        long nanosecondsSinceEpoch = (value.getTime() - EbmlElement.epoch.getTime()) * 10000L * (long)EbmlElement.dateScale;
        this.writeElement(BitSerializer.writeUInt64(nanosecondsSinceEpoch, false), id, output);
    }

    protected void writeFloat(float value, byte[] id, ByteWriter2 output)
    {
        // Write the ID and the content:
        this.writeElement(java.nio.ByteBuffer.allocate(4).putFloat(value).array(), id, output);
    }

    protected void writeObject(Guid value, byte[] id, ByteWriter2 output)
    {
        // Write the ID and the content:
        this.writeElement(value.toBytes(), id, output);
    }

    protected void writeUtf8String(String value, byte[] id, ByteWriter2 output)
    {
        // Write the ID and the content:
        this.writeElement(Utf8Codec.create().toUtf8Bytes(value), id, output);
    }

    /**
     * Zero, or a value with only the sign bit set, gives width 0 and an empty payload. At most 8
     * bytes are written.
     */
    protected void writeUnsigned(long value, byte[] id, ByteWriter2 output)
    {
        // Max 64-bit number will be represented with 8 bytes, so build our byte array:
        int width = 0;
        for (long mask = Long.MAX_VALUE; (value & mask) != 0 && width < 8; width++, mask = ByteUtil.shiftLeftLong(mask, 8))
        {
        }
        byte[] bytes = new byte[width];
        for (int i = width - 1; i >= 0; i--)
        {
            bytes[i] = (byte)(0xFF & value);
            value = ByteUtil.shiftRightLong(value, 8);
        }
        this.writeElement(bytes, id, output);
    }

    protected void writeAsciiString(String value, byte[] id, ByteWriter2 output)
    {
        // Uses the same encoder as writeUtf8String, so both produce identical bytes.
        this.writeElement(Utf8Codec.create().toUtf8Bytes(value), id, output);
    }

    protected void writeVarint(long value, ByteWriter2 output)
    {
        // Encode a VINT for the lengths:
        this.writeVarintOfWidth(value, output, 0);
    }

    protected void writeVarintOfWidth(long value, ByteWriter2 output, int width)
    {
        // Encode a VINT for the lengths:
        byte[] bytes = EbmlElement.encodeVint(value, width);
        output.writeRange(bytes, 0, ArrayUtil2.length(bytes));
    }
}

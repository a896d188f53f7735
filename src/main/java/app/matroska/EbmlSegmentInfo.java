/*
 * Holds segment-wide metadata and serializes it as the info element: getContent checks each field
 * and writes a child element only for set values, in a fixed order of UIDs and filenames,
 * timestamp scale, duration, title, muxing and writing app, then UTC date. The UID, duration and
 * date fields are holder objects created in the constructor, so emptiness is tested with hasValue
 * rather than null, while the strings are skipped when null. The timestamp scale starts at its
 * default and is left out while it stays there, unless the element has unknown size.
 */
package app.matroska;

import lanvozo.OptionalFloat;

import lanvozo.ByteWriter2;

import fm.lanvozo.OptionalValue;

import fm.lanvozo.NullableDate;

public class EbmlSegmentInfo extends EbmlElement
{
    /**
     * Child element IDs are set once in the static block, and each write call pairs one of them
     * with its field's encoded bytes.
     */
    private static byte[] segmentUidId;

    private static byte[] segmentFilenameId;

    private static byte[] prevUidId;

    private static byte[] prevFilenameId;

    private static byte[] nextUidId;

    private static byte[] nextFilenameId;

    private static byte[] timestampScaleId;

    private static byte[] durationId;

    private static byte[] titleId;

    private static byte[] muxingAppId;

    private static byte[] writingAppId;

    private static byte[] dateUtcId;

    static
    {
        EbmlSegmentInfo.segmentUidId = new byte[]{115, -92};
        EbmlSegmentInfo.segmentFilenameId = new byte[]{115, -124};
        EbmlSegmentInfo.prevUidId = new byte[]{60, -71, 35};
        EbmlSegmentInfo.prevFilenameId = new byte[]{60, -125, -85};
        EbmlSegmentInfo.nextUidId = new byte[]{62, -71, 35};
        EbmlSegmentInfo.nextFilenameId = new byte[]{62, -125, -69};
        EbmlSegmentInfo.timestampScaleId = new byte[]{42, -41, -79};
        EbmlSegmentInfo.durationId = new byte[]{68, -119};
        EbmlSegmentInfo.titleId = new byte[]{123, -87};
        EbmlSegmentInfo.muxingAppId = new byte[]{77, -128};
        EbmlSegmentInfo.writingAppId = new byte[]{87, 65};
        EbmlSegmentInfo.dateUtcId = new byte[]{68, 97};
    }

    /**
     * Returns a new array on each call, so a caller that changes the result can't alter the ID
     * that getId writes.
     */
    public static byte[] getInfoId()
    {
        return new byte[]{21, 73, -87, 102};
    }

    private OptionalFloat duration;

    private NullableDate dateUtc;

    private String nextFilename;

    private OptionalValue nextUid;

    private String prevFilename;

    private OptionalValue prevUid;

    private String segmentFilename;

    private OptionalValue segmentUid;

    private long timestampScale;

    private String title;

    private String writingApp;

    public static long getDefaultTimestampScale()
    {
        return 1000000;
    }

    /**
     * The holders are created here so every getter returns an object and getContent can call
     * hasValue on it directly.
     */
    public EbmlSegmentInfo()
    {
        this.dateUtc = new NullableDate();
        this.duration = new OptionalFloat();
        this.nextUid = new OptionalValue();
        this.prevUid = new OptionalValue();
        this.segmentUid = new OptionalValue();
        this.setTimestampScale(EbmlSegmentInfo.getDefaultTimestampScale());
    }

    public NullableDate getDateUtc()
    {
        return dateUtc;
    }

    public OptionalFloat getDuration()
    {
        return duration;
    }

    public String getNextFilename()
    {
        return nextFilename;
    }

    public OptionalValue getNextUid()
    {
        return nextUid;
    }

    public String getPrevFilename()
    {
        return prevFilename;
    }

    public OptionalValue getPrevUid()
    {
        return prevUid;
    }

    public String getSegmentFilename()
    {
        return segmentFilename;
    }

    public OptionalValue getSegmentUid()
    {
        return segmentUid;
    }

    public long getTimestampScale()
    {
        return timestampScale;
    }

    public String getTitle()
    {
        return title;
    }

    public String getWritingApp()
    {
        return writingApp;
    }

    public void setTimestampScale(long value)
    {
        this.timestampScale = value;
    }

    @Override
    public byte[] getId()
    {
        return EbmlSegmentInfo.getInfoId();
    }

    @Override
    protected byte[] getContent()
    {
        // Each child goes through writeElement with the smallest size VINT, because encode sets
        // sizeWidth to 0 while getContent runs and restores it afterwards.
        ByteWriter2 output = new ByteWriter2();
        if (this.getSegmentUid().hasValue())
        {
            // Each UID is a Guid, written as its raw toBytes output.
            super.writeObject(this.getSegmentUid().getValue(), EbmlSegmentInfo.segmentUidId, output);
        }
        if (this.getSegmentFilename() != null)
        {
            // writeAsciiString encodes through Utf8Codec just as writeUtf8String does, so
            // non-ASCII characters still come out as multi-byte UTF-8.
            super.writeAsciiString(this.getSegmentFilename(), EbmlSegmentInfo.segmentFilenameId, output);
        }
        if (this.getPrevUid().hasValue())
        {
            super.writeObject(this.getPrevUid().getValue(), EbmlSegmentInfo.prevUidId, output);
        }
        if (this.getPrevFilename() != null)
        {
            super.writeAsciiString(this.getPrevFilename(), EbmlSegmentInfo.prevFilenameId, output);
        }
        if (this.getNextUid().hasValue())
        {
            super.writeObject(this.getNextUid().getValue(), EbmlSegmentInfo.nextUidId, output);
        }
        if (this.getNextFilename() != null)
        {
            super.writeAsciiString(this.getNextFilename(), EbmlSegmentInfo.nextFilenameId, output);
        }
        // With a known size and the default of 1000000 this element is omitted; a scale of 500000
        // is written through writeUnsigned as three bytes, since 500000 fits in 24 bits.
        if (super.isUnknownSize() || this.getTimestampScale() != EbmlSegmentInfo.getDefaultTimestampScale())
        {
            super.writeUnsigned(this.getTimestampScale(), EbmlSegmentInfo.timestampScaleId, output);
        }
        if (this.getDuration().hasValue())
        {
            // writeFloat uses ByteBuffer's default big-endian order, so duration always takes four
            // bytes.
            super.writeFloat(this.getDuration().getValue(), EbmlSegmentInfo.durationId, output);
        }
        if (this.getTitle() != null)
        {
            super.writeAsciiString(this.getTitle(), EbmlSegmentInfo.titleId, output);
        }
        if (this.getMuxingApp() != null)
        {
            // Only the muxing app goes through writeUtf8String, which produces the same bytes as
            // the other string writers here.
            super.writeUtf8String(this.getMuxingApp(), EbmlSegmentInfo.muxingAppId, output);
        }
        if (this.getWritingApp() != null)
        {
            super.writeAsciiString(this.getWritingApp(), EbmlSegmentInfo.writingAppId, output);
        }
        if (this.getDateUtc().hasValue())
        {
            // writeDate multiplies the milliseconds since EbmlElement's epoch by 10000 and then by
            // 100, so a date one second past that epoch is written as 1000000000.
            super.writeDate(this.getDateUtc().getValue(), EbmlSegmentInfo.dateUtcId, output);
        }
        return output.toByteArray();
    }

    private String muxingApp;

    public String getMuxingApp()
    {
        return muxingApp;
    }
}

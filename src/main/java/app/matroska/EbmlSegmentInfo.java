package app.matroska;

import fm.lanvozo.qh_2;
import fm.lanvozo.sh_2;
import fm.lanvozo.th_2;

/**
 * Optional fields are written only when set. The timestamp scale is written only when it differs
 * from the default or the size is unknown.
 */
public class EbmlSegmentInfo extends EbmlElement
{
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

    public static byte[] getInfoId()
    {
        return new byte[]{21, 73, -87, 102};
    }

    private sh_2 duration;

    private qh_2 dateUtc;

    private String nextFilename;

    private th_2 nextUid;

    private String prevFilename;

    private th_2 prevUid;

    private String segmentFilename;

    private th_2 segmentUid;

    private long timestampScale;

    private String title;

    private String writingApp;

    public static long getDefaultTimestampScale()
    {
        return 1000000;
    }

    /**
     * The holders are created here so their getters are never null. String fields stay null and
     * are skipped when encoding.
     */
    public EbmlSegmentInfo()
    {
        this.dateUtc = new qh_2();
        this.duration = new sh_2();
        this.nextUid = new th_2();
        this.prevUid = new th_2();
        this.segmentUid = new th_2();
        // Starting at the default leaves the scale out of the output until it is changed.
        this.setTimestampScale(EbmlSegmentInfo.getDefaultTimestampScale());
    }

    public qh_2 getDateUtc()
    {
        return dateUtc;
    }

    public sh_2 getDuration()
    {
        return duration;
    }

    public String getNextFilename()
    {
        return nextFilename;
    }

    public th_2 getNextUid()
    {
        return nextUid;
    }

    public String getPrevFilename()
    {
        return prevFilename;
    }

    public th_2 getPrevUid()
    {
        return prevUid;
    }

    public String getSegmentFilename()
    {
        return segmentFilename;
    }

    public th_2 getSegmentUid()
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

    /**
     * Inside encode() the size width is 0, so each child gets the smallest size VINT.
     */
    @Override
    protected byte[] getContent()
    {
        fm.lanvozo.g2_2 output = new fm.lanvozo.g2_2();
        // Each UID is written only when a() on its holder is true, using the object c() returns.
        if (this.getSegmentUid().a())
        {
            super.writeObject(this.getSegmentUid().c(), EbmlSegmentInfo.segmentUidId, output);
        }
        if (this.getSegmentFilename() != null)
        {
            super.writeAsciiString(this.getSegmentFilename(), EbmlSegmentInfo.segmentFilenameId, output);
        }
        if (this.getPrevUid().a())
        {
            super.writeObject(this.getPrevUid().c(), EbmlSegmentInfo.prevUidId, output);
        }
        if (this.getPrevFilename() != null)
        {
            super.writeAsciiString(this.getPrevFilename(), EbmlSegmentInfo.prevFilenameId, output);
        }
        if (this.getNextUid().a())
        {
            super.writeObject(this.getNextUid().c(), EbmlSegmentInfo.nextUidId, output);
        }
        if (this.getNextFilename() != null)
        {
            super.writeAsciiString(this.getNextFilename(), EbmlSegmentInfo.nextFilenameId, output);
        }
        // An unknown-size element always carries the scale, even at the default of 1000000.
        if (super.isUnknownSize() || this.getTimestampScale() != EbmlSegmentInfo.getDefaultTimestampScale())
        {
            super.writeUnsigned(this.getTimestampScale(), EbmlSegmentInfo.timestampScaleId, output);
        }
        if (this.getDuration().a())
        {
            super.writeFloat(this.getDuration().b(), EbmlSegmentInfo.durationId, output);
        }
        if (this.getTitle() != null)
        {
            super.writeAsciiString(this.getTitle(), EbmlSegmentInfo.titleId, output);
        }
        // The muxing app goes through writeUtf8String and the other strings through
        // writeAsciiString. Both use the same encoder.
        if (this.getMuxingApp() != null)
        {
            super.writeUtf8String(this.getMuxingApp(), EbmlSegmentInfo.muxingAppId, output);
        }
        if (this.getWritingApp() != null)
        {
            super.writeAsciiString(this.getWritingApp(), EbmlSegmentInfo.writingAppId, output);
        }
        // Written relative to the epoch held in EbmlElement.
        if (this.getDateUtc().a())
        {
            super.writeDate(this.getDateUtc().c(), EbmlSegmentInfo.dateUtcId, output);
        }
        return output.b();
    }

    private String muxingApp;

    public String getMuxingApp()
    {
        return muxingApp;
    }
}

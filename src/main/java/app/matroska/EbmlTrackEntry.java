/*
 * Describes one track and serializes it as a track-entry element. Settings live in plain fields
 * and nullable holders, and getContent turns them into child elements in a fixed order: number,
 * UID, type, the four flags and min cache, max cache, default duration, timestamp scale, name,
 * language, codec ID and private data, codec name, delays, attachment links, then the nested codec
 * settings element. Fields equal to their defaults are left out unless the element is marked
 * unknown size, and holders are written only when they carry a value. Without a codec ID, no
 * content is produced at all.
 */
package app.matroska;

import lanvozo.OptionalFloat;

import lanvozo.ByteWriter2;

import lanvozo.ArrayUtil;

import fm.lanvozo.NullableLong;

import lanvozo.ObjectUtil;


public class EbmlTrackEntry extends EbmlElement
{
    /**
     * Returns a new array on each call, so callers can't alter the ID that getId writes.
     */
    public static byte[] getTrackEntryId()
    {
        return new byte[]{-82};
    }

    /**
     * Child element IDs, filled once in the static block and passed to the write helpers as each
     * child's ID bytes.
     */
    private static byte[] trackNumberId;

    private static byte[] trackUidId;

    private static byte[] trackTypeId;

    private static byte[] flagEnabledId;

    private static byte[] flagDefaultId;

    private static byte[] flagForcedId;

    private static byte[] flagLacingId;

    private static byte[] minCacheId;

    private static byte[] maxCacheId;

    private static byte[] defaultDurationId;

    private static byte[] trackTimestampScaleId;

    private static byte[] nameId;

    private static byte[] languageId;

    private static byte[] codecIdId;

    private static byte[] codecPrivateId;

    private static byte[] codecNameId;

    private static byte[] codecDelayId;

    private static byte[] seekPreRollId;

    private static byte[] attachmentLinkId;

    public static int getTrackSize()
    {
        return 655;
    }

    public static int getTrackOffset()
    {
        return 6;
    }

    public static int getTrackPadding()
    {
        return 7;
    }

    /**
     * Codec ID strings meant for setCodecId; getContent writes the chosen one as a UTF-8 string
     * element.
     */
    public static String getAacCodecId()
    {
        return "A_AAC";
    }

    public static String getAcmCodecId()
    {
        return "A_MS/ACM";
    }

    public static String getAvcCodecId()
    {
        return "V_MPEG4/ISO/AVC";
    }

    public static String getHevcCodecId()
    {
        return "V_MPEGH/ISO/HEVC";
    }

    public static String getOpusCodecId()
    {
        return "A_OPUS";
    }

    public static String getVp8CodecId()
    {
        return "V_VP8";
    }

    public static String getVp9CodecId()
    {
        return "V_VP9";
    }

    /**
     * Holds the same value as EbmlTrackTypes.getVideoTrackType, but returns it as an int instead
     * of a long.
     */
    public static int getVideoTrackType()
    {
        return 1;
    }

    /**
     * getContent compares against these defaults: a field equal to its default is omitted unless
     * the element has unknown size.
     */
    public static boolean defaultFlagDefault()
    {
        return true;
    }

    public static boolean defaultFlagEnabled()
    {
        return true;
    }

    public static boolean defaultFlagForced()
    {
        return false;
    }

    public static boolean defaultFlagLacing()
    {
        return true;
    }

    public static long defaultMinCache()
    {
        return 0;
    }

    public static String defaultLanguage()
    {
        return "eng";
    }

    static
    {
        EbmlTrackEntry.trackNumberId = new byte[]{-41};
        EbmlTrackEntry.trackUidId = new byte[]{115, -59};
        EbmlTrackEntry.trackTypeId = new byte[]{-125};
        EbmlTrackEntry.flagEnabledId = new byte[]{-71};
        EbmlTrackEntry.flagDefaultId = new byte[]{-120};
        EbmlTrackEntry.flagForcedId = new byte[]{85, -86};
        EbmlTrackEntry.flagLacingId = new byte[]{-100};
        EbmlTrackEntry.minCacheId = new byte[]{109, -25};
        EbmlTrackEntry.maxCacheId = new byte[]{109, -8};
        EbmlTrackEntry.defaultDurationId = new byte[]{35, -29, -125};
        EbmlTrackEntry.trackTimestampScaleId = new byte[]{35, 49, 79};
        EbmlTrackEntry.nameId = new byte[]{83, 110};
        EbmlTrackEntry.languageId = new byte[]{34, -75, -100};
        EbmlTrackEntry.codecIdId = new byte[]{-122};
        EbmlTrackEntry.codecPrivateId = new byte[]{99, -94};
        EbmlTrackEntry.codecNameId = new byte[]{37, -122, -120};
        EbmlTrackEntry.codecDelayId = new byte[]{86, -86};
        EbmlTrackEntry.seekPreRollId = new byte[]{86, -69};
        EbmlTrackEntry.attachmentLinkId = new byte[]{116, 70};
    }

    /**
     * Written as one attachment-link element per array entry, with duplicates each written; a null
     * array writes none.
     */
    private long[] attachmentLinks;

    /**
     * When set, it is encoded as a complete element and appended as the last child of the entry.
     */
    private EbmlCodecSettings codecSettings;

    private String codecId;

    private String codecName;

    /**
     * These raw bytes are written unchanged as the codec-private payload, and a null value omits
     * the element.
     */
    private byte[] codecPrivate;

    private boolean flagDefault;

    private boolean flagEnabled;

    private boolean flagForced;

    private boolean flagLacing;

    private String language;

    private long minCache;

    /**
     * Track number, UID and type are always written, even when zero; writeUnsigned emits no bytes
     * for 0, so a zero value gives an empty payload.
     */
    private long trackNumber;

    private long trackType;

    private long trackUid;

    /**
     * For these holders, isSet decides whether the element appears, not the stored value.
     */
    private NullableLong codecDelay;

    private NullableLong defaultDuration;

    private NullableLong maxCache;

    private String name;

    private NullableLong seekPreRoll;

    /**
     * When it has a value, it is written as a four-byte big-endian float.
     */
    private OptionalFloat trackTimestampScale;

    /**
     * Flags, min cache and language start at their defaults, so a fresh entry writes none of them
     * unless the size is unknown. The NullableLong and OptionalFloat holders are created so their getters are never
     * null.
     */
    public EbmlTrackEntry()
    {
        this.codecDelay = new NullableLong();
        this.defaultDuration = new NullableLong();
        this.maxCache = new NullableLong();
        this.seekPreRoll = new NullableLong();
        this.trackTimestampScale = new OptionalFloat();
        // The UID comes from ArrayUtil.nextRandomLong; call setTrackUid afterwards to pin a
        // specific value.
        this.setTrackUid(ArrayUtil.nextRandomLong());
        this.setFlagEnabled(EbmlTrackEntry.defaultFlagEnabled());
        this.setFlagDefault(EbmlTrackEntry.defaultFlagDefault());
        this.setFlagForced(EbmlTrackEntry.defaultFlagForced());
        this.setFlagLacing(EbmlTrackEntry.defaultFlagLacing());
        this.setMinCache(EbmlTrackEntry.defaultMinCache());
        this.setLanguage(EbmlTrackEntry.defaultLanguage());
    }

    public long[] getAttachmentLinks()
    {
        return attachmentLinks;
    }

    public EbmlCodecSettings getCodecSettings()
    {
        return codecSettings;
    }

    public void setCodecSettings(EbmlCodecSettings value)
    {
        this.codecSettings = value;
    }

    public NullableLong getCodecDelay()
    {
        return codecDelay;
    }

    public NullableLong getDefaultDuration()
    {
        return defaultDuration;
    }

    public String getCodecId()
    {
        return codecId;
    }

    public void setCodecId(String value)
    {
        this.codecId = value;
    }

    public String getCodecName()
    {
        return codecName;
    }

    public byte[] getCodecPrivate()
    {
        return codecPrivate;
    }

    public void setCodecPrivate(byte[] value)
    {
        this.codecPrivate = value;
    }

    public boolean getFlagDefault()
    {
        return flagDefault;
    }

    public void setFlagDefault(boolean value)
    {
        this.flagDefault = value;
    }

    public boolean getFlagEnabled()
    {
        return flagEnabled;
    }

    public void setFlagEnabled(boolean value)
    {
        this.flagEnabled = value;
    }

    public boolean getFlagForced()
    {
        return flagForced;
    }

    public void setFlagForced(boolean value)
    {
        this.flagForced = value;
    }

    public boolean getFlagLacing()
    {
        return flagLacing;
    }

    public void setFlagLacing(boolean value)
    {
        this.flagLacing = value;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String value)
    {
        this.language = value;
    }

    public NullableLong getMaxCache()
    {
        return maxCache;
    }

    public long getMinCache()
    {
        return minCache;
    }

    public void setMinCache(long value)
    {
        this.minCache = value;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public byte[] getId()
    {
        return EbmlTrackEntry.getTrackEntryId();
    }

    public NullableLong getSeekPreRoll()
    {
        return seekPreRoll;
    }

    public OptionalFloat getTrackTimestampScale()
    {
        return trackTimestampScale;
    }

    public long getTrackNumber()
    {
        return trackNumber;
    }

    public void setTrackNumber(long value)
    {
        this.trackNumber = value;
    }

    public long getTrackType()
    {
        return trackType;
    }

    public void setTrackType(long value)
    {
        this.trackType = value;
    }

    public EbmlContentEncodings getContentEncodings()
    {
        return null;
    }

    public EbmlVideoSettings getVideoSettings()
    {
        return null;
    }

    public long getTrackUid()
    {
        return trackUid;
    }

    public void setTrackUid(long value)
    {
        this.trackUid = value;
    }

    @Override
    protected byte[] getContent()
    {
        // The codec id is required for the track to function.
        // Encode no content if this property is not set here.
        if (this.getCodecId() == null)
        {
            return null;
        }
        // Each child below goes through writeElement with the smallest size VINT, because encode
        // zeroes sizeWidth while getContent runs.
        ByteWriter2 output = new ByteWriter2();
        // writeUnsigned trims leading zero bytes: track number 1 takes one byte, while 300 (0x12C)
        // takes two, because its second byte is nonzero.
        super.writeUnsigned(this.getTrackNumber(), EbmlTrackEntry.trackNumberId, output);
        super.writeUnsigned(this.getTrackUid(), EbmlTrackEntry.trackUidId, output);
        super.writeUnsigned(this.getTrackType(), EbmlTrackEntry.trackTypeId, output);
        // writeBoolean writes true as a one-byte 1 and false as an empty payload; with a known
        // size, only flags that differ from their defaults appear, so calling setFlagForced(true)
        // alone adds flag-forced with content 1.
        if (super.isUnknownSize() || !ObjectUtil.areEqual(this.getFlagEnabled(), EbmlTrackEntry.defaultFlagEnabled()))
        {
            super.writeBoolean(this.getFlagEnabled(), EbmlTrackEntry.flagEnabledId, output);
        }
        if (super.isUnknownSize() || !ObjectUtil.areEqual(this.getFlagDefault(), EbmlTrackEntry.defaultFlagDefault()))
        {
            super.writeBoolean(this.getFlagDefault(), EbmlTrackEntry.flagDefaultId, output);
        }
        if (super.isUnknownSize() || !ObjectUtil.areEqual(this.getFlagForced(), EbmlTrackEntry.defaultFlagForced()))
        {
            super.writeBoolean(this.getFlagForced(), EbmlTrackEntry.flagForcedId, output);
        }
        if (super.isUnknownSize() || !ObjectUtil.areEqual(this.getFlagLacing(), EbmlTrackEntry.defaultFlagLacing()))
        {
            super.writeBoolean(this.getFlagLacing(), EbmlTrackEntry.flagLacingId, output);
        }
        // Min cache appears only when it isn't 0 or the size is unknown; in the unknown-size case,
        // a value of 0 is written with an empty payload.
        if (super.isUnknownSize() || this.getMinCache() != EbmlTrackEntry.defaultMinCache())
        {
            super.writeUnsigned(this.getMinCache(), EbmlTrackEntry.minCacheId, output);
        }
        // Max cache and default duration have no default to compare against, so isSet alone
        // decides.
        if (this.getMaxCache().isSet())
        {
            super.writeUnsigned(this.getMaxCache().getValue(), EbmlTrackEntry.maxCacheId, output);
        }
        if (this.getDefaultDuration().isSet())
        {
            super.writeUnsigned(this.getDefaultDuration().getValue(), EbmlTrackEntry.defaultDurationId, output);
        }
        // The track timestamp scale is a float, so it always takes four bytes rather than being
        // trimmed like the unsigned fields.
        if (this.getTrackTimestampScale().hasValue())
        {
            super.writeFloat(this.getTrackTimestampScale().getValue(), EbmlTrackEntry.trackTimestampScaleId, output);
        }
        if (this.getName() != null)
        {
            super.writeAsciiString(this.getName(), EbmlTrackEntry.nameId, output);
        }
        // With a known size, a language of "eng" is omitted and "fre" is written; a null language
        // is never written, even when the size is unknown.
        if ((super.isUnknownSize() || !ObjectUtil.areEqual(this.getLanguage(), EbmlTrackEntry.defaultLanguage())) && this.getLanguage() != null)
        {
            super.writeUtf8String(this.getLanguage(), EbmlTrackEntry.languageId, output);
        }
        // The codec ID needs no check here, because the null case already returned above.
        super.writeUtf8String(this.getCodecId(), EbmlTrackEntry.codecIdId, output);
        if (this.getCodecPrivate() != null)
        {
            // Calling writeElement directly stores the codec-private bytes as-is, without any
            // string or number encoding.
            super.writeElement(this.getCodecPrivate(), EbmlTrackEntry.codecPrivateId, output);
        }
        if (this.getCodecName() != null)
        {
            super.writeAsciiString(this.getCodecName(), EbmlTrackEntry.codecNameId, output);
        }
        if (this.getCodecDelay().isSet())
        {
            super.writeUnsigned(this.getCodecDelay().getValue(), EbmlTrackEntry.codecDelayId, output);
        }
        if (this.getSeekPreRoll().isSet())
        {
            super.writeUnsigned(this.getSeekPreRoll().getValue(), EbmlTrackEntry.seekPreRollId, output);
        }
        if (this.getAttachmentLinks() != null)
        {
            // Each link is written as its own element with a trimmed unsigned payload, in array
            // order.
            for (long attachmentLink : this.getAttachmentLinks())
            {
                super.writeUnsigned(attachmentLink, EbmlTrackEntry.attachmentLinkId, output);
            }
        }
        this.getContentEncodings();
        if (this.getCodecSettings() != null)
        {
            // The codec settings bring their own ID and size, so they nest as a whole child
            // element after every scalar field.
            output.write(this.getCodecSettings().encode());
        }
        this.getVideoSettings();
        return output.toByteArray();
    }
}

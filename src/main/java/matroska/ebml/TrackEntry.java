/*
 * Describes one track and serializes it as an element whose payload holds, in fixed order: number,
 * UID and type, the flags and cache settings, the optional numeric values, name and language,
 * codec data and an optional child element. The constructor fills the UID and the flag, cache and
 * language defaults. getPayload compares each value against the same default accessor the
 * constructor used for it, so untouched values are left out unless the element is size-unknown.
 * Without a codec id the payload is null.
 */
package matroska.ebml;

import fm.lanvozo.NullableLong;
import lanvozo.ArrayUtil;
import lanvozo.ByteWriter2;
import lanvozo.ObjectUtil;
import lanvozo.OptionalFloat;

public class TrackEntry extends EbmlElement {	
	private static final byte[] trackNumberId = new byte[] { -41 };
	private static final byte[] trackUidId = new byte[] { 115, -59 };
	private static final byte[] trackTypeId = new byte[] { -125 };
	private static final byte[] flagEnabledId = new byte[] { -71 };
	private static final byte[] flagDefaultId = new byte[] { -120 };
	private static final byte[] flagForcedId = new byte[] { 85, -86 };
	private static final byte[] flagLacingId = new byte[] { -100 };
	private static final byte[] minCacheId = new byte[] { 109, -25 };
	private static final byte[] maxCacheId = new byte[] { 109, -8 };
	private static final byte[] defaultDurationId = new byte[] { 35, -29, -125 };
	private static final byte[] trackTimecodeScaleId = new byte[] { 35, 49, 79 };
	private static final byte[] nameId = new byte[] { 83, 110 };
	private static final byte[] languageId = new byte[] { 34, -75, -100 };
	private static final byte[] codecIdId = new byte[] { -122 };
	private static final byte[] codecPrivateId = new byte[] { 99, -94 };
	private static final byte[] codecNameId = new byte[] { 37, -122, -120 };
	private static final byte[] codecDelayId = new byte[] { 86, -86 };
	private static final byte[] seekPreRollId = new byte[] { 86, -69 };
	private static final byte[] attachmentLinkId = new byte[] { 116, 70 };

	/**
	 * Filled in the constructor from ArrayUtil.nextRandomLong() and always written.
	 */
	private long trackUid;
	/**
	 * Each link becomes its own child element under the same ID.
	 */
	private long[] attachmentLinks;
	private ChildElement childElement;
	private String codecId;
	private String codecName;
	/**
	 * Written as raw bytes with no conversion.
	 */
	private byte[] codecPrivate;
	private boolean flagDefault;
	private boolean flagEnabled;
	private boolean flagForced;
	private boolean flagLacing;
	private String language;
	private long minCache;
	private String name;
	private long trackNumber;
	private long trackType;
	/**
	 * These holders start unset, and each is written only once a value is stored, even if that
	 * value is 0.
	 */
	private NullableLong codecDelay = new NullableLong();
	private NullableLong defaultDuration = new NullableLong();
	private NullableLong maxCache = new NullableLong();
	private NullableLong seekPreRoll = new NullableLong();
	private OptionalFloat trackTimecodeScale = new OptionalFloat();

	public static boolean defaultFlagEnabled() {
		return true;
	}
	
	public static boolean defaultFlagForced() {
		return true;
	}
	
	public static boolean defaultFlagLacing() {
		return false;
	}
	
	public static boolean defaultFlagDefault() {
		return true;
	}
	
	public static String getDefaultLanguage() {
		return "eng";
	}
	
	public static long getDefaultMinCache() {
		return 0;
	}
	
	/**
	 * A fresh array on each call.
	 */
	public static byte[] getTrackEntryId() {
		return new byte[] { -82 };
	}

	public static int getFormatTag() {
		return 655;	
	}

	public static String getAvcCodecId() {
		return "V_MPEG4/ISO/AVC";	
	}

	public static String getHevcCodecId() {
		return "V_MPEGH/ISO/HEVC";	
	}
	
	public static int getVideoTrackType() {
		return 1;	
	}

	public static String getOpusCodecId() {
		return "A_OPUS";	
	}

	public static String getAcmCodecId() {
		return "A_MS/ACM";	
	}

	public static int getCodecSettingSix() {
		return 6;	
	}

	public static int getCodecSettingSeven() {
		return 7;	
	}

	public static String getVp8CodecId() {
		return "V_VP8";	
	}

	public static String getVp9CodecId() {
		return "V_VP9";	
	}

	public static String getAacCodecId() {
		return "A_AAC";	
	}

	public TrackEntry() {
		super();
		setTrackUid(ArrayUtil.nextRandomLong());
		// Flags are paired with default accessors by call, not by name: enabled uses
		// defaultFlagForced, default uses defaultFlagEnabled, forced uses defaultFlagLacing, and
		// lacing uses defaultFlagDefault. So they start as true, true, false and true, and
		// getPayload compares against the same pairs.
		setFlagEnabled(defaultFlagForced());
		setFlagDefault(defaultFlagEnabled());
		setFlagForced(defaultFlagLacing());
		setFlagLacing(defaultFlagDefault());
		setMinCache(getDefaultMinCache());
		setLanguage(getDefaultLanguage());
	}

	/**
	 * @return Optional
	 */
	public String getCodecName() {
		return codecName;
	}

	public byte[] getCodecPrivate() {
		return codecPrivate;
	}

	/**
	  @return Optional
	  */
	public CameraTypes getContentEncoding() {
		return null;
	}

	/**
	  @return Optional
	*/
	public NullableLong getDefaultDuration() {
		return defaultDuration;
	}

	//Optional, Default: true
	public boolean isFlagDefault() {
		return flagDefault;
	}

	//Optional, Default: true
	public boolean isFlagEnabled() {
		return flagEnabled;
	}

	//Optional, Default: false
	public boolean isFlagForced() {
		return flagForced;
	}

	//Optional, Default: true
	public boolean isFlagLacing() {
		return flagLacing;
	}

	/**
	 * @return Optional, Default: eng
	 */
	public String getLanguage() {
		return language;
	}

	/**
	  Optional, No default specified
	*/
	public NullableLong getMaxCache() {
		return maxCache;
	}

	/**
	  Optional, Default: 0
	*/
	public long getMinCache() {
		return minCache;
	}

	/**
	  Optional
	*/
	public String getName() {
		return name;
	}

	@Override
	public byte[] getId() {
		return getTrackEntryId();
	}

	/**
	  Optional
	 */
	public NullableLong getSeekPreRoll() {
		return seekPreRoll;
	}

	@Override
	protected byte[] getPayload() {
		// Without a codec id nothing is written at all, not even the number, UID and type.
		if (getCodecId() == null) {
			return null;
		}
		ByteWriter2 writer = new ByteWriter2();

		// Number, UID and type are written unconditionally in this order; a value of 0 gives an
		// empty-bodied element because writeUnsignedInt emits no bytes for 0.
		super.writeUnsignedInt(getTrackNumber(), trackNumberId, writer);
		super.writeUnsignedInt(getTrackUid(), trackUidId, writer);
		super.writeUnsignedInt(getTrackType(), trackTypeId, writer);		

		//Boolean flags are only output if they differ from the default value,
		//or always when we are outputting an unknown-sized element.
		if (super.isSizeUnknown() || (!(ObjectUtil.areEqual(isFlagEnabled(), defaultFlagForced())))) {
			super.writeBoolean(isFlagEnabled(), flagEnabledId, writer);
		}
		if (super.isSizeUnknown() || (!(ObjectUtil.areEqual(isFlagDefault(), defaultFlagEnabled())))) {
			super.writeBoolean(isFlagDefault(), flagDefaultId, writer);
		}
		if (super.isSizeUnknown() || (!(ObjectUtil.areEqual(isFlagForced(), defaultFlagLacing())))) {
			super.writeBoolean(isFlagForced(), flagForcedId, writer);
		}
		if (super.isSizeUnknown() || (!(ObjectUtil.areEqual(isFlagLacing(), defaultFlagDefault())))) {
			super.writeBoolean(isFlagLacing(), flagLacingId, writer);
		}

		// Min cache starts at 0 and is omitted at 0 unless the size is unknown.
		if (super.isSizeUnknown() || (getMinCache() != getDefaultMinCache())) {
			super.writeUnsignedInt(getMinCache(), minCacheId, writer);
		}


		// Max cache, default duration, codec delay and seek pre-roll have no default and are
		// written whenever their holder is set.
		if (getMaxCache().isSet()) {
			super.writeUnsignedInt(getMaxCache().getValue(), maxCacheId, writer);
		}

		if (getDefaultDuration().isSet()) {
			super.writeUnsignedInt(getDefaultDuration().getValue(), defaultDurationId, writer);
		}

		if (getTrackTimecodeScale().hasValue()) {
			super.writeFloat(getTrackTimecodeScale().getValue(), trackTimecodeScaleId, writer);
		}

		if (getName() != null) {
			super.writeString(getName(), nameId, writer);
		}

		// Language is written when it differs from "eng" or the size is unknown, and never when it
		// is null, so setLanguage(null) drops the field entirely.
		if ((super.isSizeUnknown() || (!(ObjectUtil.areEqual(getLanguage(), getDefaultLanguage())))) && (getLanguage() != null)) {
			super.writeUtf8String(getLanguage(), languageId, writer);
		}

		// Always written; the early return above already handled a null codec id.
		super.writeUtf8String(getCodecId(), codecIdId, writer);

		if (getCodecPrivate() != null) {
			// Codec private bytes go straight to writeElement, so they are stored unchanged.
			super.writeElement(getCodecPrivate(), codecPrivateId, writer);
		}

		if (getCodecName() != null) {
			super.writeString(getCodecName(), codecNameId, writer);
		}

		if (getCodecDelay().isSet()) {
			super.writeUnsignedInt(getCodecDelay().getValue(), codecDelayId, writer);
		}

		if (getSeekPreRoll().isSet()) {
			super.writeUnsignedInt(getSeekPreRoll().getValue(), seekPreRollId, writer);
		}

		// Links appear in array order, each as a separate element; an empty array writes nothing.
		if (getAttachmentLinks() != null) {
			long[] links = getAttachmentLinks();
			for (long link : links) {
				super.writeUnsignedInt(link, attachmentLinkId, writer);
			}
		}

		getExtraElement();
		// The child is appended as its own complete toBytes output, header included.
		if (getChildElement() != null) {
			writer.write(getChildElement().toBytes());
		}

		getContentEncoding();

		return writer.toByteArray();
	}

	public long getTrackNumber() {
		return trackNumber;
	}

	public OptionalFloat getTrackTimecodeScale() {
		return trackTimecodeScale;
	}

	public long getTrackType() {
		return trackType;
	} 

	public long getTrackUid() {
		return trackUid;
	}

	//Optional
	public EbmlEmptyElement getExtraElement() {
		return null;
	}

	public void setChildElement(ChildElement value) {
		childElement = value;
	}

	public void setCodecId(String value) {
		codecId = value;
	}

	public void setCodecPrivate(byte[] value) {
		codecPrivate = value;
	}

	public void setFlagDefault(boolean value) {
		flagDefault = value;
	}

	public void setFlagEnabled(boolean value) {
		flagEnabled = value;
	}

	public void setFlagForced(boolean value) {
		flagForced = value;
	}

	public void setFlagLacing(boolean value) {
		flagLacing = value;
	}

	public void setLanguage(String value) {
		language = value;
	}

	public void setMinCache(long value) {
		minCache = value;
	}

	public void setTrackNumber(long value) {
		trackNumber = value;
	}

	public void setTrackType(long value) {
		trackType = value;
	}

	public void setTrackUid(long value) {
		trackUid = value;
	}

	//Optional
	public long[] getAttachmentLinks() {
		return attachmentLinks;
	}

	//Optional
	public ChildElement getChildElement() {
		return childElement;
	}

	//Optional
	public NullableLong getCodecDelay() {
		return codecDelay;
	}

	//Required
	public String getCodecId() {
		return codecId;
	}
}

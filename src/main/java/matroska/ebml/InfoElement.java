/*
 * Builds the payload of the element identified by getInfoId from optional metadata. Each value
 * that is present becomes a child element, written in a fixed order through the EbmlElement
 * helpers. Strings are skipped when null; the UIDs, duration and date are skipped when their
 * holders report no value. The timecode scale starts at the value from getDefaultTimecodeScale. It
 * is written only when it differs from that default or when the element is marked size-unknown.
 */
package matroska.ebml;

import fm.lanvozo.NullableDate;
import fm.lanvozo.OptionalValue;
import lanvozo.ByteWriter2;
import lanvozo.OptionalFloat;

public class InfoElement extends EbmlElement {	
	private static final byte[] segmentUidId = new byte[] { 115, -92 };
	private static final byte[] segmentFilenameId = new byte[] { 115, -124 };
	private static final byte[] prevUidId = new byte[] { 60, -71, 35 };
	private static final byte[] prevFilenameId = new byte[] { 60, -125, -85 };
	private static final byte[] nextUidId = new byte[] { 62, -71, 35 };
	private static final byte[] nextFilenameId = new byte[] { 62, -125, -69 };
	private static final byte[] timecodeScaleId = new byte[] { 42, -41, -79 };
	private static final byte[] durationId = new byte[] { 68, -119 };
	private static final byte[] titleId = new byte[] { 123, -87 };
	private static final byte[] muxingAppId = new byte[] { 77, -128 };
	private static final byte[] writingAppId = new byte[] { 87, 65 };
	private static final byte[] dateUtcId = new byte[] { 68, 97 };
	private String muxingApp;
	private String nextFilename;
	private String prevFilename;
	private String segmentFilename;
	/**
	 * Per-instance scale, separate from EbmlElement's static multiplier; the constructor sets it
	 * to 1000000.
	 */
	private long timecodeScale2;
	private String title;
	private String writingApp;
	/**
	 * These holders start empty, so nothing is written for them until a value is stored.
	 */
	private NullableDate dateUtc = new NullableDate();
	private OptionalFloat duration = new OptionalFloat();
	private OptionalValue nextUid = new OptionalValue();
	private OptionalValue prevUid = new OptionalValue();
	private OptionalValue segmentUid = new OptionalValue();

	public static long getDefaultTimecodeScale() {
		return 1000000L;
	}

	/**
	 * Returns a fresh array on each call, so changes a caller makes do not reach later calls.
	 */
	public static byte[] getInfoId() {		
		return new byte[] { 21, 73, -87, 102 };
	}

	public InfoElement() {		
		setTimecodeScale(getDefaultTimecodeScale());
	}
	
	//Optional
	public String getNextFilename() {
		return nextFilename;
	}

	//Optional
	public OptionalValue getNextUid() {
		return nextUid;
	}

	//Optional
	public String getPrevFilename() {
		return prevFilename;
	}

	//Optional
	public OptionalValue getPrevUid() {
		return prevUid;
	}

	//Optional
	public String getSegmentFilename() {
		return segmentFilename;
	}

	//Optional
	public OptionalValue getSegmentUid() {
		return segmentUid;
	}

	public long getTimecodeScale() {
		return timecodeScale2;
	}

	//Optional
	public String getTitle() {
		return title;
	}

	public String getWritingApp() {
		return writingApp;
	}

	public void setTimecodeScale(long value) {
		timecodeScale2 = value;
	}

	@Override
	public byte[] getId() {
		return getInfoId();
	}

	@Override
	protected byte[] getPayload() {
		//For ease of use, we are building on a growing writer
		ByteWriter2 writer = new ByteWriter2();

		// The order of these checks is the order of the children in the output bytes.
		if (getSegmentUid().hasValue()) {
			super.writeBytesValue(getSegmentUid().getValue(), segmentUidId, writer);
		}
		if (getSegmentFilename() != null) {
			super.writeString(getSegmentFilename(), segmentFilenameId, writer);
		}
		if (getPrevUid().hasValue()) {
			super.writeBytesValue(getPrevUid().getValue(), prevUidId, writer);
		}
		if (getPrevFilename() != null) {
			super.writeString(getPrevFilename(), prevFilenameId, writer);
		}
		if (getNextUid().hasValue()) {
			super.writeBytesValue(getNextUid().getValue(), nextUidId, writer);
		}
		if (getNextFilename() != null) {
			super.writeString(getNextFilename(), nextFilenameId, writer);
		}

		// Example: at the default 1000000 with known size the field is omitted. After
		// setTimecodeScale(500000) it is written as an unsigned int. It is written at any scale
		// when the size is unknown.
		if (super.isSizeUnknown() || (getTimecodeScale() != getDefaultTimecodeScale())) {
			super.writeUnsignedInt(getTimecodeScale(), timecodeScaleId, writer);
		}
		if (getDuration().hasValue()) {
			super.writeFloat(getDuration().getValue(), durationId, writer);
		}
		if (getTitle() != null) {
			super.writeString(getTitle(), titleId, writer);
		}
		if (getMuxingApp() != null) {
			// MuxingApp uses writeUtf8String while title and writing app use writeString. Both
			// encode through Utf8Codec.create().toUtf8Bytes, so the bytes are identical.
			super.writeUtf8String(getMuxingApp(), muxingAppId, writer);
		}
		if (getWritingApp() != null) {
			super.writeString(getWritingApp(), writingAppId, writer);
		}
		if (getDateUtc().hasValue()) {
			// Encoded by writeDate, so the value is relative to EbmlElement's reference date and
			// scaled by its static multiplier.
			super.writeDate(getDateUtc().getValue(), dateUtcId, writer);
		}

		// The result is an empty array when nothing optional is set, the scale is the default and
		// the size is known.
		return writer.toByteArray();
	}

	// Optional
	public NullableDate getDateUtc() {
		return dateUtc;
	}

	//Optional
	public OptionalFloat getDuration() {
		return duration;
	}

	//Optional
	public String getMuxingApp() {
		return muxingApp;
	}	
}

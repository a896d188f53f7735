/*
 * Represents an rtpmap-style SDP value "<payload type> <encoding>/<clock rate>[/<parameters>]",
 * read by parse and written by formatValue. Each instance also carries a FormatSet of
 * RtcpFeedbackAttribute entries, deduplicated by media kind, handling fee and payload type, which
 * the find helpers search by kind and fee. A static table built when the class loads maps decimal
 * payload-type strings to preset instances for forPayloadType.
 */
package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import lanvozo.ObjectUtil;

import lanvozo.MapUtil;
import lanvozo.StringBuilders;
import lanvozo.ValueHolder;
import formats.HandlingFee;
import formats.MediaKinds;
import rtcp.RtcpFeedbackAttribute;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.FormatParametersAttribute;
import media.sdp.SdpAttribute;

import java.util.HashMap;

public class RtpMapAttribute extends SdpAttribute {
	private int clockRate;

	public int getClockRate() {
		return this.clockRate;
	}

	private void setClockRate(int value) {
		this.clockRate = value;
	}

	private String encodingName;

	public String getEncodingName() {
		return this.encodingName;
	}

	private void setEncodingName(String value) {
		this.encodingName = value;
	}

	private String encodingParameters;

	public String getEncodingParameters() {
		return this.encodingParameters;
	}

	private void setEncodingParameters(String value) {
		this.encodingParameters = value;
	}

	private int payloadType;

	public int getPayloadType() {
		return this.payloadType;
	}

	public void setPayloadType(int value) {
		this.payloadType = value;
	}

	/**
	 * Never null; the format accessors below read and write only this set.
	 */
	private FormatSet formats = new FormatSet();

	/**
	 * Returns a new array on each call, in the order formats were first added.
	 */
	public RtcpFeedbackAttribute[] getFormats() {
		return this.formats.toArray();
	}

	/**
	 * The set is cleared before the loop, so a null array throws NullPointerException after the
	 * old formats are gone; entries whose key repeats are dropped, keeping the first.
	 */
	public void setFormats(RtcpFeedbackAttribute[] value) {
		this.formats.clear();
		for (RtcpFeedbackAttribute format : value) {
			this.formats.add(format);
		}
	}

	private FormatParametersAttribute rtcpFeedback;

	public FormatParametersAttribute getRtcpFeedback() {
		return this.rtcpFeedback;
	}

	public void setRtcpFeedback(FormatParametersAttribute value) {
		this.rtcpFeedback = value;
	}

	/**
	 * Each of these wrappers fixes one kind and fee pair from MediaKinds and HandlingFee and
	 * delegates to findFormat.
	 */
	public RtcpFeedbackAttribute findFirstKindWithFirstFee() {
		return this.findFormat(MediaKinds.getFirstKind(), HandlingFee.getFirstFee());
	}

	public RtcpFeedbackAttribute findFirstKindWithSecondFee() {
		return this.findFormat(MediaKinds.getFirstKind(), HandlingFee.getSecondFee());
	}

	public RtcpFeedbackAttribute findFirstKindWithFourthFee() {
		return this.findFormat(MediaKinds.getFirstKind(), HandlingFee.getFourthFee());
	}

	public RtcpFeedbackAttribute findFirstKindWithFifthFee() {
		return this.findFormat(MediaKinds.getFirstKind(), HandlingFee.getFifthFee());
	}

	/**
	 * Passing null as the fee matches only formats whose fee ObjectUtil.areEqual treats as equal
	 * to null.
	 */
	public RtcpFeedbackAttribute findSecondKind() {
		return this.findFormat(MediaKinds.getSecondKind(), null);
	}

	public RtcpFeedbackAttribute findSecondKindWithThirdFee() {
		return this.findFormat(MediaKinds.getSecondKind(), HandlingFee.getThirdFee());
	}

	public RtcpFeedbackAttribute findThirdKind() {
		return this.findFormat(MediaKinds.getThirdKind(), null);
	}

	public RtcpFeedbackAttribute findFourthKind() {
		return this.findFormat(MediaKinds.getFourthKind(), null);
	}

	/**
	 * Scans a copy of the formats in insertion order and returns the first whose kind and fee both
	 * match, or null when none does; payload type plays no part here.
	 */
	public RtcpFeedbackAttribute findFormat(String mediaKind, String handlingFee) {
		for (RtcpFeedbackAttribute format : this.getFormats()) {
			if (format != null) {
				if (ObjectUtil.areEqual(format.getMediaKind(), mediaKind)
						&& ObjectUtil.areEqual(format.getHandlingFee(), handlingFee)) {
					return format;
				}
			}
		}

		return null;

	}

	/**
	 * Returns nothing, so a dropped duplicate goes unnoticed by the caller.
	 */
	public void addFormat(RtcpFeedbackAttribute format) {
		this.formats.add(format);
	}

	/**
	 * Matches on kind, fee and payload type through the FormatSet key, unlike findFormat.
	 */
	public boolean hasFormat(RtcpFeedbackAttribute format) {
		return this.formats.contains(format);
	}

	/**
	 * Keyed by the decimal string of the payload type and filled once by the static block at the
	 * end of the class.
	 */
	private static HashMap<String, RtpMapAttribute> wellKnownFormats;

	/**
	 * The holder starts at null, so the result is null unless tryGet finds the key; payload type 8
	 * looks up "8".
	 */
	public static RtpMapAttribute forPayloadType(int payloadType) {
		ValueHolder<RtpMapAttribute> wellKnownRtpMapAttribute = new ValueHolder<RtpMapAttribute>(
				null);
		MapUtil.tryGet(wellKnownFormats, IntegerStrings.toDecimalString(payloadType), wellKnownRtpMapAttribute);
		return wellKnownRtpMapAttribute.getValue();
	}

	/**
	 * The public constructors chain here to set kind and scope; parse calls it directly and so
	 * skips the null check on the encoding name.
	 */
	private RtpMapAttribute() {
		super.setAttributeKind(AttributeKind.RtpMapAttribute);
		this.setAttributeScope(AttributeScope.IdenticalPerPT);
	}

	public RtpMapAttribute(int payloadType, String encodingName, int clockRate) {
		this(payloadType, encodingName, clockRate, null);
	}

	public RtpMapAttribute(int payloadType, String encodingName, int clockRate,
			String encodingParameters) {
		this();

		// Only null is rejected; the empty name used by most table entries passes.
		if (encodingName == null) {
			throw new RuntimeException(new Exception("formatName cannot be null."));
		}

		this.setPayloadType(payloadType);
		this.setEncodingName(encodingName);
		this.setClockRate(clockRate);
		this.setEncodingParameters(encodingParameters);
	}

	/**
	 * For "100 H264/90000" the space at 3 gives type 100, the rest "H264/90000" splits at slash 4
	 * into "H264" and "90000", and no second slash leaves parameters null; "111 opus/48000/2"
	 * yields parameters "2". A non-numeric type or rate throws NumberFormatException from
	 * Integer.parseInt.
	 */
	public static RtpMapAttribute parse(String str) {
		// Example: "100 H264/90000"
		var firstSpaceIndex = StringUtil.indexOf(str, " ");
		var type = Integer.parseInt(StringUtil.substring(str, 0, firstSpaceIndex));
		var nextString = str.substring(firstSpaceIndex + 1);
		var slashIndex = StringUtil.indexOf(nextString, "/");
		var encoding = StringUtil.substring(nextString, 0, slashIndex);
		nextString = nextString.substring(slashIndex + 1);
		var secondSlashIndex = StringUtil.indexOf(nextString, "/");
		String clockRate, encodingParameters;
		// Everything after a second slash, further slashes included, becomes the encoding
		// parameters.
		if (secondSlashIndex == -1) {
			clockRate = nextString;
			encodingParameters = null;
		} else {
			clockRate = StringUtil
					.substring(nextString, 0, secondSlashIndex);
			encodingParameters = nextString.substring(secondSlashIndex + 1);
		}
		var rtpMap = new RtpMapAttribute();
		rtpMap.setPayloadType(type);
		rtpMap.setEncodingName(encoding);
		rtpMap.setClockRate(Integer.parseInt(clockRate));
		rtpMap.setEncodingParameters(encodingParameters);
		return rtpMap;
	}

	/**
	 * Writes the layout parse reads, leaving out the last slash when parameters are null or empty;
	 * table entry 10 formats as "10 /44100/2" because its name is empty.
	 */
	@Override
	protected String formatValue() {
		var str = new StringBuilder();
		StringBuilders.appendString(str, IntegerStrings.toDecimalString(getPayloadType()));
		StringBuilders.appendString(str, " ");
		StringBuilders.appendString(str, getEncodingName());
		StringBuilders.appendString(str, "/");
		StringBuilders.appendString(str, IntegerStrings.toDecimalString(getClockRate()));
		if (!StringUtil.isNullOrEmpty(getEncodingParameters())) {
			StringBuilders.appendString(str, "/");
			StringBuilders.appendString(str, getEncodingParameters());
		}
		return str.toString();
	}

	static {
		// Static payload types and their clock rates.
		wellKnownFormats = new HashMap<String, RtpMapAttribute>();
		// Each key equals the payload type passed to its constructor, so forPayloadType finds it;
		// 8 * 1000 gives 8000 and 16 * 1000 gives 16000.
		wellKnownFormats.put("0", new RtpMapAttribute(0, "", 8 * 1000));
		wellKnownFormats.put("3", new RtpMapAttribute(3, "", 8 * 1000));
		wellKnownFormats.put("4", new RtpMapAttribute(4, "", 8 * 1000));
		wellKnownFormats.put("5", new RtpMapAttribute(5, "", 8 * 1000));
		wellKnownFormats.put("6", new RtpMapAttribute(6, "", 16 * 1000));
		wellKnownFormats.put("7", new RtpMapAttribute(7, "", 8 * 1000));
		wellKnownFormats.put("8", new RtpMapAttribute(8, "PCMA", 8 * 1000));
		wellKnownFormats.put("9", new RtpMapAttribute(9, "", 8 * 1000));
		wellKnownFormats.put("10", new RtpMapAttribute(10, "", 44100, "2"));
		wellKnownFormats.put("11", new RtpMapAttribute(11, "", 44100));
		wellKnownFormats.put("12", new RtpMapAttribute(12, "", 8 * 1000));
		wellKnownFormats.put("13", new RtpMapAttribute(13, "", 8 * 1000));
		wellKnownFormats.put("14", new RtpMapAttribute(14, "", 90000));
		wellKnownFormats.put("15", new RtpMapAttribute(15, "", 8 * 1000));
		wellKnownFormats.put("16", new RtpMapAttribute(16, "", 11025));
		wellKnownFormats.put("17", new RtpMapAttribute(17, "", 22050));
		wellKnownFormats.put("18", new RtpMapAttribute(18, "", 8 * 1000));
		wellKnownFormats.put("25", new RtpMapAttribute(25, "", 90000));
		wellKnownFormats.put("26", new RtpMapAttribute(26, "JPEG", 90000));
		wellKnownFormats.put("28", new RtpMapAttribute(28, "", 90000));
		wellKnownFormats.put("31", new RtpMapAttribute(31, "", 90000));
		wellKnownFormats.put("32", new RtpMapAttribute(32, "", 90000));
		wellKnownFormats.put("33", new RtpMapAttribute(33, "", 90000));
		wellKnownFormats.put("34", new RtpMapAttribute(34, "", 90000));
	}
}

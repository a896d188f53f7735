package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import lanvozo.ObjectUtil;

import lanvozo.G8_2;
import lanvozo.R6_2;
import lanvozo.T3_2;
import lanvozo.Vd_2;
import formats.Cards;
import formats.HandlingFee;
import formats.MediaKinds;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.FormatParametersAttribute;
import media.sdp.SdpAttribute;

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

	private FormatSet formats = new FormatSet();

	public Cards[] getFormats() {
		return this.formats.toArray();
	}

	public void setFormats(Cards[] value) {
		this.formats.clear();
		for (Cards format : value) {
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

	public Cards findFirstKindWithFirstFee() {
		return this.findFormat(MediaKinds.getFirstKind(), HandlingFee.getFirstFee());
	}

	public Cards findFirstKindWithSecondFee() {
		return this.findFormat(MediaKinds.getFirstKind(), HandlingFee.getSecondFee());
	}

	public Cards findFirstKindWithFourthFee() {
		return this.findFormat(MediaKinds.getFirstKind(), HandlingFee.getFourthFee());
	}

	public Cards findFirstKindWithFifthFee() {
		return this.findFormat(MediaKinds.getFirstKind(), HandlingFee.getFifthFee());
	}

	public Cards findSecondKind() {
		return this.findFormat(MediaKinds.getSecondKind(), null);
	}

	public Cards findSecondKindWithThirdFee() {
		return this.findFormat(MediaKinds.getSecondKind(), HandlingFee.getThirdFee());
	}

	public Cards findThirdKind() {
		return this.findFormat(MediaKinds.getThirdKind(), null);
	}

	public Cards findFourthKind() {
		return this.findFormat(MediaKinds.getFourthKind(), null);
	}

	public Cards findFormat(String mediaKind, String handlingFee) {
		for (Cards format : this.getFormats()) {
			if (format != null) {
				if (ObjectUtil.areEqual(format.getMediaKind(), mediaKind)
						&& ObjectUtil.areEqual(format.getHandlingFee(), handlingFee)) {
					return format;
				}
			}
		}

		return null;

	}

	public void addFormat(Cards format) {
		this.formats.add(format);
	}

	public boolean hasFormat(Cards format) {
		return this.formats.contains(format);
	}

	private static R6_2<String, RtpMapAttribute> wellKnownFormats;

	public static RtpMapAttribute forPayloadType(int payloadType) {
		T3_2<RtpMapAttribute> wellKnownRtpMapAttribute = new T3_2<RtpMapAttribute>(
				(RtpMapAttribute) null);
		wellKnownFormats.i(IntegerStrings.toDecimalString(payloadType), wellKnownRtpMapAttribute);
		return (RtpMapAttribute) wellKnownRtpMapAttribute.a();
	}

	private RtpMapAttribute() {
		super.setAttributeKind(AttributeKind.RtpMapAttribute);
		this.setScope(AttributeScope.IdenticalPerPT);
	}

	public RtpMapAttribute(int payloadType, String encodingName, int clockRate) {
		this(payloadType, encodingName, clockRate, null);
	}

	public RtpMapAttribute(int payloadType, String encodingName, int clockRate,
			String encodingParameters) {
		this();

		if (encodingName == null) {
			throw new RuntimeException(new Exception("formatName cannot be null."));
		}

		this.setPayloadType(payloadType);
		this.setEncodingName(encodingName);
		this.setClockRate(clockRate);
		this.setEncodingParameters(encodingParameters);
	}

	public static RtpMapAttribute parse(String str) {
		// Example: "100 H264/90000"
		var firstSpaceIndex = StringUtil.indexOf(str, " ");
		var type = G8_2.e(StringUtil.substring(str, 0, firstSpaceIndex));
		var nextString = str.substring(firstSpaceIndex + 1);
		var slashIndex = StringUtil.indexOf(nextString, "/");
		var encoding = StringUtil.substring(nextString, 0, slashIndex);
		nextString = nextString.substring(slashIndex + 1);
		var secondSlashIndex = StringUtil.indexOf(nextString, "/");
		String clockRate, encodingParameters;
		if (secondSlashIndex == -1) {
			clockRate = nextString;
			encodingParameters = null;
		} else {
			clockRate = StringUtil
					.A(nextString, 0, secondSlashIndex);
			encodingParameters = nextString.substring(secondSlashIndex + 1);
		}
		var rtpMap = new RtpMapAttribute();
		rtpMap.setPayloadType(type);
		rtpMap.setEncodingName(encoding);
		rtpMap.setClockRate(G8_2.e(clockRate));
		rtpMap.setEncodingParameters(encodingParameters);
		return rtpMap;
	}

	@Override
	protected String buildValue() {
		var str = new StringBuilder();
		Vd_2.b(str, IntegerStrings.toDecimalString(getPayloadType()));
		Vd_2.b(str, " ");
		Vd_2.b(str, getEncodingName());
		Vd_2.b(str, "/");
		Vd_2.b(str, IntegerStrings.toDecimalString(getClockRate()));
		if (!StringUtil.isNullOrEmpty(getEncodingParameters())) {
			Vd_2.b(str, "/");
			Vd_2.b(str, getEncodingParameters());
		}
		return str.toString();
	}

	static {
		// Static payload types and their clock rates.
		wellKnownFormats = new R6_2<String, RtpMapAttribute>();
		wellKnownFormats.b("0", new RtpMapAttribute(0, "", 8 * 1000));
		wellKnownFormats.b("3", new RtpMapAttribute(3, "", 8 * 1000));
		wellKnownFormats.b("4", new RtpMapAttribute(4, "", 8 * 1000));
		wellKnownFormats.b("5", new RtpMapAttribute(5, "", 8 * 1000));
		wellKnownFormats.b("6", new RtpMapAttribute(6, "", 16 * 1000));
		wellKnownFormats.b("7", new RtpMapAttribute(7, "", 8 * 1000));
		wellKnownFormats.b("8", new RtpMapAttribute(8, "PCMA", 8 * 1000));
		wellKnownFormats.b("9", new RtpMapAttribute(9, "", 8 * 1000));
		wellKnownFormats.b("10", new RtpMapAttribute(10, "", 44100, "2"));
		wellKnownFormats.b("11", new RtpMapAttribute(11, "", 44100));
		wellKnownFormats.b("12", new RtpMapAttribute(12, "", 8 * 1000));
		wellKnownFormats.b("13", new RtpMapAttribute(13, "", 8 * 1000));
		wellKnownFormats.b("14", new RtpMapAttribute(14, "", 90000));
		wellKnownFormats.b("15", new RtpMapAttribute(15, "", 8 * 1000));
		wellKnownFormats.b("16", new RtpMapAttribute(16, "", 11025));
		wellKnownFormats.b("17", new RtpMapAttribute(17, "", 22050));
		wellKnownFormats.b("18", new RtpMapAttribute(18, "", 8 * 1000));
		wellKnownFormats.b("25", new RtpMapAttribute(25, "", 90000));
		wellKnownFormats.b("26", new RtpMapAttribute(26, "JPEG", 90000));
		wellKnownFormats.b("28", new RtpMapAttribute(28, "", 90000));
		wellKnownFormats.b("31", new RtpMapAttribute(31, "", 90000));
		wellKnownFormats.b("32", new RtpMapAttribute(32, "", 90000));
		wellKnownFormats.b("33", new RtpMapAttribute(33, "", 90000));
		wellKnownFormats.b("34", new RtpMapAttribute(34, "", 90000));
	}
}

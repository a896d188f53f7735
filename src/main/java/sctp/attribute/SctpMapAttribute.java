/*
 * Models an SDP attribute that holds an association number, a protocol name and a stream count,
 * read from and written to a space-separated value. The static parser and the public constructor
 * both chain through the private constructor, which tags the attribute's kind and scope before the
 * three fields are set.
 */
package sctp.attribute;

import lanvozo.StringBuilders;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

public class SctpMapAttribute
		extends media.sdp.SdpAttribute {
	private SctpMapAttribute() {
		super.setAttributeKind(media.sdp.AttributeKind.SctpMapAttribute);
		super.setAttributeScope(media.sdp.AttributeScope.Caution);
	}

	/**
	 * Integer.parseInt throws NumberFormatException on non-numeric fields. For example, "5000
	 * webrtc-datachannel 1024" gives number 5000, protocol webrtc-datachannel and streams 1024,
	 * while "5000 webrtc-datachannel" leaves streams at 16.
	 */
	public static sctp.attribute.SctpMapAttribute parse(String value) {
		String[] components = StringUtil.split(value, new char[]{' '});
		int number = Integer.parseInt(components[0]);
		String protocol = components[1];
		// stream count defaults to 16 when the third field is absent
		int streams = 16;
		if (ArrayUtil2.length(components) > 2)
			streams = Integer.parseInt(components[2]);
		sctp.attribute.SctpMapAttribute attribute = new sctp.attribute.SctpMapAttribute();
		attribute.setNumber(number);
		attribute.setProtocol(protocol);
		attribute.setStreams(streams);
		return attribute;
	}

	private int number;

	private void setNumber(int value) {
		number = value;
	}

	private String protocol;

	private void setProtocol(String value) {
		protocol = value;
	}

	private int streams;

	private void setStreams(int value) {
		streams = value;
	}

	/**
	 * Always writes all three fields, so a value parsed without a stream count is written back
	 * with 16.
	 */
	@Override
	protected java.lang.String formatValue() {
		java.lang.StringBuilder builder = new java.lang.StringBuilder();
		StringBuilders.appendString(builder, IntegerStrings.toDecimalString(getNumber()));
		StringBuilders.appendString(builder, " ");
		StringBuilders.appendString(builder, getProtocol());
		StringBuilders.appendString(builder, " ");
		StringBuilders.appendString(builder, IntegerStrings.toDecimalString(getStreams()));
		return builder.toString();
	}

	public int getNumber() {
		return number;
	}

	public String getProtocol() {
		return protocol;
	}

	public int getStreams() {
		return streams;
	}

	public SctpMapAttribute(int number, String protocol, int streams) {
		this();
		setNumber(number);
		setProtocol(protocol);
		setStreams(streams);
	}
}

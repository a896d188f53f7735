/*
 * Models an SDP attribute that holds a single port number, parsed from and formatted as decimal
 * text.
 */
package sctp.attribute;

import lanvozo.StringBuilders;

import lanvozo.IntegerStrings;

public class SctpPortAttribute
		extends media.sdp.SdpAttribute {
	private SctpPortAttribute() {
		super.setAttributeKind(media.sdp.AttributeKind.SctpPortAttribute);
		super.setAttributeScope(media.sdp.AttributeScope.Caution);
	}

	/**
	 * Integer.parseInt throws NumberFormatException on non-numeric text; any int the text denotes
	 * is stored unchanged.
	 */
	public static sctp.attribute.SctpPortAttribute parse(String value) {
		int port = Integer.parseInt(value);
		sctp.attribute.SctpPortAttribute attribute = new sctp.attribute.SctpPortAttribute();
		attribute.setPort(port);
		return attribute;
	}

	private int port;

	private void setPort(int value) {
		port = value;
	}

	@Override
	protected java.lang.String formatValue() {
		java.lang.StringBuilder builder = new java.lang.StringBuilder();
		StringBuilders.appendString(builder, IntegerStrings.toDecimalString(getPort()));
		return builder.toString();
	}

	public int getPort() {
		return port;
	}

	public SctpPortAttribute(int port) {
		this();
		setPort(port);
	}
}

/*
 * Models an SDP attribute that holds a maximum message size as a long, parsed from and formatted
 * to decimal text.
 */
package sctp.attribute;

import lanvozo.StringBuilders;

public class SctpMaxMessageSizeAttribute
		extends media.sdp.SdpAttribute {
	/**
	 * Sets the kind and scope; the parser and the public constructor both chain through here.
	 */
	private SctpMaxMessageSizeAttribute() {
		super.setAttributeKind(media.sdp.AttributeKind.SctpMaxMessageSizeAttribute);
		super.setAttributeScope(media.sdp.AttributeScope.Caution);
	}

	/**
	 * Long.parseLong throws NumberFormatException on non-numeric or out-of-range text. Using long
	 * admits sizes beyond the int range.
	 */
	public static sctp.attribute.SctpMaxMessageSizeAttribute parse(String value) {
		long maxMessageSize = Long.parseLong(value);
		sctp.attribute.SctpMaxMessageSizeAttribute attribute = new sctp.attribute.SctpMaxMessageSizeAttribute();
		attribute.setMaxMessageSize(maxMessageSize);
		return attribute;
	}

	private long maxMessageSize;

	private void setMaxMessageSize(long value) {
		maxMessageSize = value;
	}

	@Override
	protected java.lang.String formatValue() {
		java.lang.StringBuilder builder = new java.lang.StringBuilder();
		StringBuilders.appendString(builder, String.valueOf(getMaxMessageSize()));
		return builder.toString();
	}

	public long getMaxMessageSize() {
		return maxMessageSize;
	}

	public SctpMaxMessageSizeAttribute(long maxMessageSize) {
		this();
		setMaxMessageSize(maxMessageSize);
	}
}

package sctp.attribute;

public class SctpMaxMessageSizeAttribute
		extends media.sdp.SdpAttribute {
	private SctpMaxMessageSizeAttribute() {
		super.setKind(media.sdp.AttributeKind.SctpMaxMessageSizeAttribute);
		super.setScope(media.sdp.AttributeScope.Caution);
	}

	public static sctp.attribute.SctpMaxMessageSizeAttribute parse(String value) {
		// The value is read as a long, and there is no default when parsing fails.
		long maxMessageSize = lanvozo.G8_2.f(value);
		sctp.attribute.SctpMaxMessageSizeAttribute attribute = new sctp.attribute.SctpMaxMessageSizeAttribute();
		attribute.setMaxMessageSize(maxMessageSize);
		return attribute;
	}

	private long maxMessageSize;

	private void setMaxMessageSize(long value) {
		maxMessageSize = value;
	}

	@Override
	protected java.lang.String toValueString() {
		java.lang.StringBuilder builder = new java.lang.StringBuilder();
		// The output is the single size field with no separators.
		lanvozo.Vd_2.b(builder, lanvozo.I6_2.a(getMaxMessageSize()));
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

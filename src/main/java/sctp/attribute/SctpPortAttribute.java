package sctp.attribute;

public class SctpPortAttribute
		extends media.sdp.SdpAttribute {
	private SctpPortAttribute() {
		super.setKind(media.sdp.AttributeKind.SctpPortAttribute);
		super.setScope(media.sdp.AttributeScope.Caution);
	}

	public static sctp.attribute.SctpPortAttribute parse(String value) {
		// Unlike the map attribute, there is no fallback value, so the input must hold the port
		// alone.
		int port = lanvozo.G8_2.e(value);
		sctp.attribute.SctpPortAttribute attribute = new sctp.attribute.SctpPortAttribute();
		attribute.setPort(port);
		return attribute;
	}

	private int port;

	private void setPort(int value) {
		port = value;
	}

	@Override
	protected java.lang.String toValueString() {
		java.lang.StringBuilder builder = new java.lang.StringBuilder();
		// The output is just the port, with no other fields.
		lanvozo.Vd_2.b(builder, lanvozo.V5_2.a(getPort()));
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

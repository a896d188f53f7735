package sctp.attribute;

public class SctpMapAttribute
		extends media.sdp.SdpAttribute {
	/**
	 * Every public construction path chains here, so kind and scope are always set.
	 */
	private SctpMapAttribute() {
		super.setKind(media.sdp.AttributeKind.SctpMapAttribute);
		super.setScope(media.sdp.AttributeScope.Caution);
	}

	public static sctp.attribute.SctpMapAttribute parse(String value) {
		String[] components = lanvozo.Xd_2.y(value, new char[]{' '});
		int number = lanvozo.G8_2.e(components[0]);
		// An input with fewer than two fields throws ArrayIndexOutOfBoundsException here.
		String protocol = components[1];
		// stream count defaults to 16 when the third field is absent
		int streams = 16;
		if (fm.lanvozo.h_2.e(components) > 2)
			streams = lanvozo.G8_2.e(components[2]);
		sctp.attribute.SctpMapAttribute attribute = new sctp.attribute.SctpMapAttribute();
		attribute.setNumber(number);
		attribute.setProtocol(protocol);
		attribute.setStreams(streams);
		return attribute;
	}

	private int number;

	/**
	 * The setters are private, so fields change only during construction or parsing.
	 */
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

	@Override
	protected java.lang.String toValueString() {
		// Always writes number, protocol and streams separated by single spaces. A stream count
		// that parse defaulted is therefore written out explicitly.
		java.lang.StringBuilder builder = new java.lang.StringBuilder();
		lanvozo.Vd_2.b(builder, lanvozo.V5_2.a(getNumber()));
		lanvozo.Vd_2.b(builder, " ");
		lanvozo.Vd_2.b(builder, getProtocol());
		lanvozo.Vd_2.b(builder, " ");
		lanvozo.Vd_2.b(builder, lanvozo.V5_2.a(getStreams()));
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

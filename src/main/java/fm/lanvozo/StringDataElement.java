package fm.lanvozo;

import lanvozo.ArrayUtil2;

class StringDataElement extends n2_2 {
	private static v4_2 c = N1_2.o(StringDataElement.class);

	private byte[] b;

	public StringDataElement(String value) {
		super.e(p2_2.a());
		h(value);
	}

	// The length read at offset + 1 includes the 3 header bytes.
	static n2_2 f(M1_2 dataBuffer, int offset, W5_2 length) {
		length.b(dataBuffer.y(offset + 1));
		if (length.a() < 3) {
			throw new IllegalArgumentException("Attribute length is smaller than its header.");
		}
		return new StringDataElement(dataBuffer.T(offset + 3, length.a() - 3));
	}

	private void h(String value) {
		b = Ee_2.d(value);
	}

	public M1_2 a() {
		M1_2 value = c.c(b());
		// Layout: type at 0, total length at 1, value bytes from 3.
		value.P0(super.c(), 0);
		value.A0(b(), 1);
		value.u0(M1_2.p0(b), 3);
		return value;
	}

	public int b() {
		// A null value still counts the 3 header bytes.
		return (b != null) ? (3 + ArrayUtil2.length(b)) : 3;
	}

	public String g() {
		if (b != null) {
			return W2_2.e().c(b);
		} else {
			return null;
		}
	}
}

/*
 * String data element stored as encoded bytes. Its wire layout is a type at offset 0, a length at
 * offset 1 and the string bytes from offset 3. f parses that layout from a buffer, getReader
 * writes it, and g decodes the bytes back to a string.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;
import lanvozo.IntHolder;

class StringDataElement extends DataElement {
	private static v4_2 c = N1_2.o(StringDataElement.class);

	private byte[] b;

	public StringDataElement(String value) {
		super.setType(p2_2.a());
		h(value);
	}

	// The length read at offset + 1 includes the 3 header bytes.
	static DataElement f(M1_2 dataBuffer, int offset, IntHolder length) {
		length.setValue(dataBuffer.y(offset + 1));
		// A length below 3 would give a negative payload size; for example, length 5 yields a
		// 2-byte payload read from offset + 3.
		if (length.getValue() < 3) {
			throw new IllegalArgumentException("Attribute length is smaller than its header.");
		}
		return new StringDataElement(dataBuffer.T(offset + 3, length.getValue() - 3));
	}

	private void h(String value) {
		b = Ee_2.d(value);
	}

	public M1_2 getReader() {
		M1_2 value = c.c(getLength());
		value.P0(super.getType(), 0);
		value.A0(getLength(), 1);
		value.u0(M1_2.p0(b), 3);
		return value;
	}

	public int getLength() {
		// Without bytes the element is just its 3-byte header; a 4-byte string gives 7.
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

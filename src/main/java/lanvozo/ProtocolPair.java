/*
 * Converts between a two-entry ASN.1 element list and a pair holding a SourceInfo key and raw
 * bit-string bytes. The parse method reads entry 0 as the key and entry 1 as the value, and
 * toElement rebuilds the same two-entry list.
 */
package lanvozo;

class ProtocolPair {

	public ProtocolPair() {
	}

	public static ProtocolPair parse(Asn1Element _input) {
		ElementList input = ObjectUtil.castOrNull(_input, ElementList.class);
		if (input == null) {
			return null;
		}
		// Non-list input or fewer than two entries gives null; entries past the second are
		// ignored.
		if (ArrayUtil2.length(input.getElements()) < 2) {
			return null;
		}

		ProtocolPair pair = new ProtocolPair();
		pair.setKey(SourceInfo.parse(input.getElements()[0]));
		// This cast is unchecked, so a second entry that is not a bit string throws rather than
		// giving null.
		pair.setValue(((BitStringValue) input.getElements()[1]).getBytes());
		return pair;
	}

	public SourceInfo getKey() {
		return key;
	}

	public byte[] getValue() {
		return value;
	}

	public void setKey(SourceInfo key) {
		this.key = key;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	private SourceInfo key;
	private byte[] value;

	public ElementList toElement() {
		Asn1Element[] elements = new Asn1Element[]{getKey().toElements(), new BitStringValue(getValue())};
		ElementList pair = new ElementList(elements);
		return pair;
	}
}

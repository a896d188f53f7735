package lanvozo;

/**
 * Reuses the payload's content bytes but replaces the header's type and length with firstValue and
 * secondValue.
 */
class TaggedElement<T extends Asn1Element> extends Asn1Element {

	public TaggedElement(int firstValue, int secondValue, T payload) {
		setFirstValue(firstValue);
		setSecondValue(secondValue);
		setPayload(payload);
	}

	/**
	 * A null payload gives a null wrapper; secondValue is always 128 here.
	 */
	public static <X extends Asn1Element> TaggedElement<X> wrap(int firstValue, X payload) {
		if (payload == null) {
			return null;
		}
		return new TaggedElement<X>(firstValue, 128, payload);
	}

	public int getSecondValue() {
		return secondValue;
	}

	public int getFirstValue() {
		return firstValue;
	}

	public T getPayload() {
		return payload;
	}

	public void setSecondValue(int secondValue) {
		this.secondValue = secondValue;
	}

	public void setFirstValue(int firstValue) {
		this.firstValue = firstValue;
	}

	public void setPayload(T payload) {
		this.payload = payload;
	}

	private int secondValue;
	private int firstValue;
	private T payload;

	@Override
	public byte[] getContentBytes() {
		return getPayload().getContentBytes();
	}

	@Override
	public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
		getPayload().getHeaderInfo(tag, tagClass, constructed, isIndefinite);
		tag.setValue(getFirstValue());
		tagClass.setValue(getSecondValue());
	}
}

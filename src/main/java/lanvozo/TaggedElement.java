package lanvozo;

/**
 * Reuses the payload's content bytes but replaces the header's tag and tag class with tag and
 * tagClass.
 */
class TaggedElement<T extends Asn1Element> extends Asn1Element {

	public TaggedElement(int tag, int tagClass, T payload) {
		setTag(tag);
		setTagClass(tagClass);
		setPayload(payload);
	}

	/**
	 * A null payload gives a null wrapper; tagClass is always 128 here.
	 */
	public static <X extends Asn1Element> TaggedElement<X> wrap(int tag, X payload) {
		if (payload == null) {
			return null;
		}
		return new TaggedElement<X>(tag, 128, payload);
	}

	public int getTagClass() {
		return tagClass;
	}

	public int getTag() {
		return tag;
	}

	public T getPayload() {
		return payload;
	}

	public void setTagClass(int tagClass) {
		this.tagClass = tagClass;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setPayload(T payload) {
		this.payload = payload;
	}

	private int tagClass;
	private int tag;
	private T payload;

	@Override
	public byte[] getContentBytes() {
		return getPayload().getContentBytes();
	}

	@Override
	public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
		getPayload().getHeaderInfo(tag, tagClass, constructed, isIndefinite);
		tag.setValue(getTag());
		tagClass.setValue(getTagClass());
	}
}

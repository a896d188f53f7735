/*
 * Message holding a DataBuffer payload; instances come only from create, and both buffer accessors
 * defer to MessageBase.
 */
package lanvozo;

class PayloadWrapper extends MessageBase {
	private PayloadWrapper(DataBuffer payload) {
		setBuffer(payload);
	}

	public static PayloadWrapper create(DataBuffer payload) {
		return new PayloadWrapper(payload);
	}

	@Override
	DataBuffer getBuffer() {
		return super.getBuffer();
	}

	@Override
	void setBuffer(DataBuffer value) {
		super.setBuffer(value);
	}
}

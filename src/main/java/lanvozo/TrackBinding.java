/*
 * Message wrapper around one DataBuffer; the private constructor forces creation through create,
 * and both overrides forward to MessageBase.
 */
package lanvozo;

class TrackBinding extends MessageBase {
	
	private TrackBinding(DataBuffer track) {
		setBuffer(track);
	}

	public static TrackBinding create(DataBuffer track) {
		return new TrackBinding(track);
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

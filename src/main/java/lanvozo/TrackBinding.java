package lanvozo;

class TrackBinding extends MessageBase {
	
	/**
	 * Private, so instances come only through create.
	 */
	private TrackBinding(DataBuffer track) {
		setTrack(track);
	}

	public static TrackBinding create(DataBuffer track) {
		return new TrackBinding(track);
	}

	@Override
    DataBuffer getTrack() { 
		return super.getTrack();
	}

	@Override
	void setTrack(DataBuffer value) {
		super.setTrack(value);
	}
}

package fm.lanvozo;

import lanvozo.DataBuffer;

public abstract class MediaTrackBase {
	/**
	 * Creates a new instance.
	 * @param isActive Whether the track starts active.
	 * @param session The buffer holding the active state.
	 */
	protected MediaTrackBase(boolean isActive, DataBuffer session) {
		// The session must be set first, because setEnabled writes the initial state into it.
		setSession(session);
		setEnabled(isActive);
	}

	/**
	 * Gets the buffer holding the active state.
	 */
	private DataBuffer session;
	public DataBuffer getSession() {
		return session;
	}
	private void setSession(DataBuffer value) {
		session = value;
	}

	/**
	 * Gets a value indicating whether this track is active.
	 */
	public boolean isActive() {
		// The active state is the flag stored at position 0, 0 of the session buffer. setEnabled
		// writes the same position.
		return getSession().readBit(0, 0);
	}
	private void setEnabled(boolean value) {
		getSession().writeBit(value, 0, 0);
	}

}

package lanvozo;

public class TrackController
{
	private DataBuffer track;

	/**
	 * Gets the managed track.
	 * 
	 * @return The managed track.
	 */
	public DataBuffer getTrack()
	{
		return track;
	}

	public void setTrack(DataBuffer value)
	{
		track = value;
	}

	private boolean muted;

	/**
	 * Gets a value indicating whether the managed track is muted.
	 * 
	 * True if track is muted, otherwise false.
	 * 
	 * @return A value indicating whether the managed track is muted.
	 */
	public boolean isMuted()
	{
		return muted;
	}

	public void setMuted(boolean value)
	{
		muted = value;
	}

	private boolean enabled;

	/**
	 * Gets a value indicating whether this object is enabled.
	 * 
	 * True if it enabled, otherwise false.
	 * 
	 * @return A value indicating whether this object is enabled.
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	public void onInit()
	{
	}

	/**
	 * Enable the track controller.
	 */
	public void enable()
	{
		// Reading into a local keeps the null check and the call on the same track if setTrack
		// runs in between.
		DataBuffer track = getTrack();
		if (track != null)
		{
			// Neither enable nor disable changes the enabled or muted flags. Those only change
			// through their setters.
			track.unwrap();
		}
	}

	/**
	 * Disable the track controller.
	 */
	public void disable()
	{
		DataBuffer track = getTrack();
		if (track != null)
		{
			track.asBuffer();
		}
	}
}

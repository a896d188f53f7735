/*
 * Maps a finished flag onto a media description's muted state, and adds a flag attribute built
 * with true to the description only when the given condition holds.
 */
package fm.lanvozo;

class ConfigHelper 
{
	public ConfigHelper()
	{
	}

	boolean isFinished(sdp.MediaDescription2 mediaDescription)
	{
		return mediaDescription.isMuted();
	}

	void setFinished(boolean value, sdp.MediaDescription2 mediaDescription)
	{
		mediaDescription.setMuted(value);
	}

	sdp.MediaDescription2 applyConfig(sdp.MediaDescription2 mediaDescription, Condition finished)
	{
		if (finished.test()) {
			mediaDescription.addAttribute(new sdp.FlagAttribute(true));
		}
		return mediaDescription;
	}
}

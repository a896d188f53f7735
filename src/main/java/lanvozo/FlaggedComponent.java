/*
 * An abstract SCTP chunk base that adds one settable enabled flag.
 */
package lanvozo;

abstract class FlaggedComponent
	extends SctpChunk
{
	private boolean enabled;
	public boolean isEnabled()
	{
		return enabled;
	}
	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	protected FlaggedComponent()
	{
	}
}

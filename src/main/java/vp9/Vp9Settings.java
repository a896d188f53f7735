package vp9;

import lanvozo.Qe_2;

/**
 * Bitrate bounds for all VP9 components.
 */
public class Vp9Settings extends Qe_2
{
	public Vp9Settings()
	{
		super(Qe_2.L());
	}

	/**
	 * Returns this subclass so that new instances keep the overridden bitrate limits.
	 */
	@Override protected Qe_2 createInstance()
	{
		return new Vp9Settings();
	}

	@Override public int getMaxBitrate()
	{
		return 100000;
	}

	@Override public int getMinBitrate()
	{
		return 100;
	}
}

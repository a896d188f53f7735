/*
 * Fixes the VP9 video format, initialized from VideoFormat.getVp9(), with bitrate bounds of 100 to
 * 100000.
 */
package vp9;

import fm.lanvozo.VideoFormat;

public class Vp9Settings extends VideoFormat
{
	public Vp9Settings()
	{
		super(VideoFormat.getVp9());
	}

	@Override protected VideoFormat createInstance()
	{
		// Returning the subclass keeps these bitrate overrides on any instance the base class
		// creates through this method.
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

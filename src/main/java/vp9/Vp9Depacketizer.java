/*
 * Turns received RTP packets into VP9 fragments. createFragment wraps each packet and its payload
 * in a Vp9FrameInfo, which parses off the payload descriptor. Key frame checks are delegated to
 * Vp9KeyFrameDetector.
 */
package vp9;

import lanvozo.DataBuffer;

import lanvozo.RtpPacket;
import lanvozo.VideoDepacketizer;

public class Vp9Depacketizer extends VideoDepacketizer<Vp9FrameInfo>
{
	public Vp9Depacketizer()
	{
		super(new Vp9Settings());
	}

	@Override public String getLabel()
	{
		return "VP9 Depacketizer";
	}

	@Override protected Vp9FrameInfo createFragment(RtpPacket packet2, DataBuffer dataBuffer)
	{
		return new Vp9FrameInfo(packet2,dataBuffer);
	}

	@Override protected boolean isKeyFrame(DataBuffer dataBuffer)
	{
		return Vp9KeyFrameDetector.isKeyFrame(dataBuffer);
	}

	/**
	 * Nothing is released here, since this class keeps no state of its own.
	 */
	@Override protected void doDestroy()
	{
	}
}

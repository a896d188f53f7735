/*
 * Adapts the vpx Decoder to VP9 by supplying Vp9Settings, a label, the Vp9 codec and key frame
 * checks from Vp9KeyFrameDetector.
 */
package vp9;

import lanvozo.DataBuffer;

import fm.lanvozo.vpx.Codec;
import fm.lanvozo.vpx.Decoder;

public class Vp9Decoder extends Decoder<DataBuffer>
{
	public Vp9Decoder()
	{
		super(new Vp9Settings());
	}

	@Override public String getLabel()
	{
		return "VP9 Decoder";
	}

	@Override public Codec getCodec()
	{
		return Codec.Vp9;
	}

	@Override protected boolean isKeyFrame(DataBuffer dataBuffer)
	{
		return Vp9KeyFrameDetector.isKeyFrame(dataBuffer);
	}
}

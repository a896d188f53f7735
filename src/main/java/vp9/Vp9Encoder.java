/*
 * Adapts the vpx Encoder to VP9 with Vp9Settings and adjusts its codec configuration once at
 * construction. Key frame checks use the same Vp9KeyFrameDetector as the decoder and the
 * depacketizer.
 */
package vp9;

import lanvozo.DataBuffer;

import fm.lanvozo.vpx.Codec;
import fm.lanvozo.vpx.Encoder;
import fm.lanvozo.vpx.EncoderConfig;

public class Vp9Encoder extends Encoder<DataBuffer>
{
	public Vp9Encoder()
	{
		super(new Vp9Settings());

		// The config is read, changed and passed back through setCodecConfig, so the CPU value of
		// 7 is applied through the setter.
		EncoderConfig codecConfig = super.getCodecConfig();
		codecConfig.setCpu(7);
		super.setCodecConfig(codecConfig);
	}

	@Override public String getLabel()
	{
		return "VP9 Encoder";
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

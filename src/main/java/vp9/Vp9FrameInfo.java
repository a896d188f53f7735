package vp9;

import lanvozo.DataBuffer;

import lanvozo.Se_2;
import lanvozo.pa_2;

/**
 * Stores the descriptor's parsed payload, not the raw packet buffer.
 */
public class Vp9FrameInfo extends Se_2
{
	public Vp9FrameInfo(pa_2 packet2, DataBuffer dataBuffer)
	{
		Vp9PayloadDescriptor header = Vp9PayloadDescriptor.parseHeader(dataBuffer);
		super.h(header.isPictureGroupEnd());
		super.i(packet2.h());
		super.g(header.getPayload());
	}
}

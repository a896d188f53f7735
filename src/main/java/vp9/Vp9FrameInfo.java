/*
 * Turns one RTP packet into a fragment that holds its VP9 payload with the descriptor removed.
 */
package vp9;

import lanvozo.DataBuffer;

import lanvozo.DepacketizedFragment;
import lanvozo.RtpPacket;

public class Vp9FrameInfo extends DepacketizedFragment
{
	public Vp9FrameInfo(RtpPacket packet2, DataBuffer dataBuffer)
	{
		Vp9PayloadDescriptor header = Vp9PayloadDescriptor.parseHeader(dataBuffer);
		// The start flag comes from the descriptor flag Vp9Packetizer sets only on a frame's first
		// fragment, and the end flag from the marker it sets only on the last packet.
		super.setFrameStart(header.isPictureGroupEnd());
		super.setFrameEnd(packet2.getMarker());
		super.setBuffer(header.getPayload());
	}
}

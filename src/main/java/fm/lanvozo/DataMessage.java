/*
 * Builds an RTCP packet with message type 201, either over a supplied buffer or from report
 * blocks. A default buffer sized to both fixed header lengths is used when none is given.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

public class DataMessage extends RtcpPacket2
{
	public static int getMessageType()
	{
		return 201;
	}

	public DataMessage(DataBuffer buffer)
	{
		super(getMessageType(), PacketBase.getFixedHeaderLength() + RtcpPacket2.getFixedPayloadHeaderLength(), buffer);
	}

	public DataMessage(ReportBlock[] additionalRtcpPacketTypes)
	{
		super(getMessageType(), additionalRtcpPacketTypes);
	}

	public DataMessage()
	{
		// Allocates exactly the packet's fixed header length plus the fixed payload header length.
		this(DataBuffer.allocate(PacketBase.getFixedHeaderLength() + RtcpPacket2.getFixedPayloadHeaderLength()));
	}
}

/*
 * An RTCP receiver report: each constructor hands the base type 201 and the common header's length
 * plus the report's fixed length, over a new buffer, a given one, or report blocks.
 */
package lanvozo;

public class ReceiverReportPacket extends ReportPacketBase
{
	public ReceiverReportPacket()
	{
		this(DataBuffer.allocate(PacketBase.getHeaderLength() + ReportPacketBase.getFixedLength()));
	}

	public static int getRegisteredPacketType()
	{
		// 201 is the receiver report packet type that RFC 3550 registers.
		return 201;
	}

	public ReceiverReportPacket(DataBuffer buffer)
	{
		super(getRegisteredPacketType(), PacketBase.getHeaderLength() + ReportPacketBase.getFixedLength(), buffer);
	}

	public ReceiverReportPacket(PayloadSegment[] controlItems)
	{
		super(getRegisteredPacketType(), controlItems, PacketBase.getHeaderLength() + ReportPacketBase.getFixedLength());
	}
}

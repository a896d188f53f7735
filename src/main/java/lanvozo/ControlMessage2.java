package lanvozo;

public class ControlMessage2 extends RtpPacket3
{
	/**
	 * The default buffer is sized for exactly the common header plus the fixed part, leaving no
	 * room for items.
	 */
	public ControlMessage2()
	{
		this(DataBuffer.allocate(PacketBase.getHeaderLength() + RtpPacket3.getFixedLength()));
	}

	public static int getRegisteredPacketType()
	{
		return 201;
	}

	public ControlMessage2(DataBuffer buffer)
	{
		super(getRegisteredPacketType(), PacketBase.getHeaderLength() + RtpPacket3.getFixedLength(), buffer);
	}

	public ControlMessage2(PayloadSegment[] controlItems)
	{
		super(getRegisteredPacketType(), controlItems, PacketBase.getHeaderLength() + RtpPacket3.getFixedLength());
	}
}

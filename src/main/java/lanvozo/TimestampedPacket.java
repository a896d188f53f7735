/*
 * Packet base that reserves an 8-byte extension right after the fixed header, with the source id
 * in its first four bytes and the target id in the next four, and the payload after it.
 * Constructors set packet and payload type; the short one allocates exactly header plus extension.
 */
package lanvozo;

public abstract class TimestampedPacket extends PacketBase
{

	public TimestampedPacket(int packetType, int payloadType)
	{
		this(packetType, payloadType, DataBuffer.allocate(getFixedHeaderLength() + getHeaderSize()));
		// Set after this(...) returns, because the three-argument constructor never records the
		// extension length itself.
		super.setExtensionLength(getHeaderSize());
	}

	public static int getHeaderSize()
	{
		return 8;
	}

	public DataBuffer getPayload()
	{
		// Body length counts the 8 extension bytes, so a 20-byte body yields a 12-byte payload
		// slice.
		return super.getDataBuffer().subBuffer(getPayloadOffset(), super.getBody().getLength() - getHeaderSize());
	}

	public int getPayloadOffset()
	{
		return getFixedHeaderLength() + getHeaderSize();
	}

	public int getPayloadSize()
	{
		return super.getContentLength();
	}

	public long getTargetId()
	{
		return super.getDataBuffer().readUInt32(getFixedHeaderLength() + 4);
	}

	public long getSourceId()
	{
		return super.getDataBuffer().readUInt32(getFixedHeaderLength());
	}

	public void setPacketType(int value)
	{
		super.setPacketTypeValue(value);
	}

	public void setTargetId(long value)
	{
		super.getDataBuffer().writeUInt32(value, getFixedHeaderLength() + 4);
	}

	public void setSourceId(long value)
	{
		super.getDataBuffer().writeUInt32(value, getFixedHeaderLength());
	}

	public TimestampedPacket(int packetType, int payloadType, DataBuffer initialPacket)
	{
		super(initialPacket);

		int minimumLength = getFixedHeaderLength() + getHeaderSize();
		// A buffer shorter than header plus 8 bytes is rejected before any type field is written.
		if (initialPacket.getLength() < minimumLength)
		{
			throw new RuntimeException(new Exception(StringUtil.concat("DataBuffer must be at least ", IntegerStrings.toDecimalString(minimumLength), " bytes.")));
		}

		setPacketType(packetType);
		super.setPayloadType(payloadType);
	}
}

/*
 * Builds and reads the RTP header extension that carries a send time as a 24-bit payload. The
 * payload comes either from an encoded buffer through parse or from a long time through the time
 * constructor and setTime.
 */
package lanvozo;

class AbsSendTimePacket
	extends BaseRtpExtensionPacket
{
	/**
	 * Initializes a new instance from an encoded payload.
	 */
	public AbsSendTimePacket(RtpHeader header, int overflowBits, byte[] payload)
	{
		super(PacketType.AbsSendTime, header, overflowBits, payload);
	}

	private static int encodeTime(long time)
	{
		// Keeps bits 14 to 37 of time. For example, 16384 encodes as 1 and 49152 as 3, while 2^38
		// encodes as 0 because only the low 24 bits survive the mask.
		return (int)(ByteUtil.shiftRightLong(time, 14) & 16777215L);
	}

	public static AbsSendTimePacket parse(DataBuffer buffer, int offset, RtpHeader header, IntHolder consumedHolder) {
		IntHolder overflowBitsHolder = new IntHolder(0);
		ValueHolder<byte[]> payloadHolder = new ValueHolder<byte[]>(null);
		// readExtension fills the consumed count, the overflow bits and the payload through the
		// three holders.
		readExtension(buffer, offset, header, consumedHolder, overflowBitsHolder, payloadHolder);
		int overflowBits = overflowBitsHolder.getValue();
		byte[] payload = payloadHolder.getValue();
		return new AbsSendTimePacket(header, overflowBits, payload);
	}

	public AbsSendTimePacket(RtpHeader header, long time)
	{
		super(PacketType.AbsSendTime, header, -1, BitSerializer.writeUInt24(encodeTime(time), false));
	}

	public void setTime(long value)
	{
		setPayload(BitSerializer.writeUInt24(encodeTime(value), false));
	}
}

/*
 * Wraps a DataBuffer as a signalling message laid out as a 5-byte header followed by JSON bytes,
 * with a 24-bit payload length stored at offset 2. The constructors serialize a SignallingMessage,
 * size the buffer to header plus payload, set the flags and message type, and then write the
 * payload and its length. getPayload uses that stored length to slice the body, and getJson turns
 * the slice back into a message.
 */
package lanvozo;

class JsonSignallingMessage extends MessageBase
{
	private static int headerLength = 5;
	private static int payloadOffset = headerLength;
	private static int lengthOffset = 2;

	private JsonSignallingMessage(DataBuffer buffer)
	{
		setBuffer(buffer);
	}

	public static JsonSignallingMessage create(DataBuffer buffer)
	{
		return new JsonSignallingMessage(buffer);
	}

	@Override
	DataBuffer getBuffer()
	{
		return super.getBuffer();
	}

	@Override
	void setBuffer(DataBuffer value)
	{
		super.setBuffer(value);
	}

	public DataBuffer getMessage()
	{
		return getBuffer();
	}

	public SignallingMessage getJson()
	{
		if (getPayload() == null)
		{
			return null;
		}
		return SignallingMessage.fromJson(ByteCodec.encodeBuffer(getPayload()));
	}

	public DataBuffer getPayload()
	{
		// For example, a stored length of 10 gives the payload bytes at offsets 5 through 14.
		int payloadLength = getBuffer().readUInt24(lengthOffset);
		return getBuffer().subBuffer(payloadOffset, payloadLength);
	}

	public void writeBytes(byte[] messageJsonBytes)
	{
		getBuffer().writeBytesAt(messageJsonBytes, payloadOffset);
		getBuffer().writeUInt24(ArrayUtil2.length(messageJsonBytes), lengthOffset);
	}

	public JsonSignallingMessage(SignallingMessage message)
	{
		this(message, null);
	}

	public JsonSignallingMessage(SignallingMessage message, Transform<Integer, DataBuffer> getBuffer)
	{
		byte[] messageJsonBytes = ByteCodec.decode(message.toJson());
		// A 20-byte JSON body needs a buffer of 25 bytes.
		int length = headerLength + ArrayUtil2.length(messageJsonBytes);

		if (getBuffer == null)
		{
			setBuffer(DataBuffer.allocate(length));
		}
		else
		{
			// The caller-supplied allocator receives the exact required length.
			setBuffer(getBuffer.invoke(length));
			getBuffer().isValid();
		}

		super.setFlags(0);
		super.setMessageType(MessageType.SignallingMessage);

		// The payload is written after the header fields are set, and writeBytes stores the length
		// last.
		writeBytes(messageJsonBytes);
	}
}

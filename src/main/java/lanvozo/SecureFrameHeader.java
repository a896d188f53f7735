/*
 * A fixed 27-byte field block followed by an HMAC-SHA1 tag over those bytes. encode writes the
 * fields and then appends the tag computed with the header's MAC key. decode reads the fields,
 * recomputes the tag with the given key and compares it with the received one. On a match it
 * returns a header and sets the consumed length; on a mismatch it returns null with a length of 0.
 */
package lanvozo;

class SecureFrameHeader
{
	/**
	 * The argument order differs from the wire order: sequenceNumber is passed last here but
	 * encoded first.
	 */
	public SecureFrameHeader(long timestamp, long counter, long nonce, long sessionId, int keyIndex, long sequenceNumber, DataBuffer macKey, boolean isFinal)
	{
		this.setTimestamp(timestamp);
		this.setCounter(counter);
		this.setNonce(nonce);
		this.setSessionId(sessionId);
		this.setKeyIndex(keyIndex);
		this.setSequenceNumber(sequenceNumber);
		this.setMacKey(macKey);
		this.setFinal(isFinal);
	}

	private long sessionId;

	private long timestamp;

	private int keyIndex;

	private boolean isFinal;

	private long nonce;

	private long counter;

	private DataBuffer macKey;

	private long sequenceNumber;

	public long getSessionId()
	{
		return this.sessionId;
	}

	public long getTimestamp()
	{
		return this.timestamp;
	}

	public int getKeyIndex()
	{
		return this.keyIndex;
	}

	public boolean isFinal()
	{
		return this.isFinal;
	}

	public long getNonce()
	{
		return this.nonce;
	}

	public long getCounter()
	{
		return this.counter;
	}

	public DataBuffer getMacKey()
	{
		return this.macKey;
	}

	public long getSequenceNumber()
	{
		return this.sequenceNumber;
	}

	public void setSessionId(long value)
	{
		this.sessionId = value;
	}

	public void setTimestamp(long value)
	{
		this.timestamp = value;
	}

	public void setKeyIndex(int value)
	{
		this.keyIndex = value;
	}

	public void setFinal(boolean value)
	{
		this.isFinal = value;
	}

	public void setNonce(long value)
	{
		this.nonce = value;
	}

	public void setCounter(long value)
	{
		this.counter = value;
	}

	public void setMacKey(DataBuffer value)
	{
		this.macKey = value;
	}

	public void setSequenceNumber(long value)
	{
		this.sequenceNumber = value;
	}

	public static byte[] encode(SecureFrameHeader frame)
	{
		ByteWriter writer = new ByteWriter();
		// Layout: sequence number at offset 0 (8 bytes), timestamp at 8, counter at 12, nonce at
		// 16 and session id at 20 (4 bytes each), key index at 24 (2 bytes) and the final flag at
		// 26, for 27 bytes in total.
		writer.write(BitSerializer.writeUInt64(frame.getSequenceNumber(), false));
		writer.write(BitSerializer.writeUInt32(frame.getTimestamp(), false));
		writer.write(BitSerializer.writeUInt32(frame.getCounter(), false));
		writer.write(BitSerializer.writeUInt32(frame.getNonce(), false));
		writer.write(BitSerializer.writeUInt32(frame.getSessionId(), false));
		writer.write(BitSerializer.writeUInt16(frame.getKeyIndex(), false));

		// The flag is written as 1 or 0, and decode treats any non-zero byte as true.
		if (frame.isFinal())
		{
			writer.write(BitSerializer.writeByte(1));
		}
		else
		{
			writer.write(BitSerializer.writeByte(0));
		}

		// Calculate HMAC.
		byte[] hmac = Pipeline.process(HmacAlgorithm.HmacSha1, frame.getMacKey(), DataBuffer.wrapAll(writer.toByteArray())).toByteArray();
		// Append HMAC.
		writer.write(hmac);

		// The result is the 27 field bytes followed by the tag; with HMAC-SHA1's 20-byte output
		// that is 47 bytes.
		return writer.toByteArray();
	}

	public static SecureFrameHeader decode(byte[] header, IntHolder offsetReference, DataBuffer key)
	{
		// Decode fields.
		long sequenceNumber = BitSerializer.readUInt64(header, 0, false);
		long timestamp = BitSerializer.readUInt32(header, 8, false);
		long counter = BitSerializer.readUInt32(header, 12, false);
		long nonce = BitSerializer.readUInt32(header, 16, false);
		long sessionId = BitSerializer.readUInt32(header, 20, false);
		int keyIndex = BitSerializer.readUInt16(header, 24, false);
		boolean isFinal = BitSerializer.readByte(header, 26) != 0;

		// Decode HMAC.
		byte[] fieldsBytes = new byte[27];
		// Only the first 27 bytes are hashed, which matches what encode signed before appending
		// the tag.
		ByteUtil.copyRange(header, 0, fieldsBytes, 0, fieldsBytes.length);
		byte[] calculatedHmac = Pipeline.process(HmacAlgorithm.HmacSha1, key, DataBuffer.wrapAll(fieldsBytes)).toByteArray();
		// The received tag length is taken from the computed one, so the input must hold at least
		// 27 bytes plus the tag length.
		byte[] receivedHmac = new byte[ArrayUtil2.length(calculatedHmac)];
		ByteUtil.copyRange(header, fieldsBytes.length, receivedHmac, 0, receivedHmac.length);

		// Verify HMAC.

		// If the received and calculated HMACs do match, the frame is good.
		if (ByteUtil.equalRange(receivedHmac, 0, calculatedHmac, 0, calculatedHmac.length))
		{
			// Increment the offset past the header.
			offsetReference.setValue(27 + ArrayUtil2.length(calculatedHmac));

			// Construct a secure frame header.
			SecureFrameHeader secureFrameHeader = new SecureFrameHeader(timestamp, counter, nonce, sessionId, keyIndex, sequenceNumber, key, isFinal);

			// The returned header keeps the verifying key as its MAC key, so toBytes signs with
			// that same key.
			return secureFrameHeader;
		}
		else
		{
			// On a mismatch the offset is set to 0, so a caller that adds it to its position does
			// not move past the rejected bytes.
			offsetReference.setValue(0);

			return null;
		}
	}

	/**
	 * Recomputes the tag on every call from the current field values and MAC key.
	 */
	public byte[] toBytes()
	{
		return SecureFrameHeader.encode(this);
	}
}

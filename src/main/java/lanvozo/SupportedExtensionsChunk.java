/*
 * An SCTP parameter of type 32776 that wraps an opaque payload. encode writes the type, a length,
 * the payload and then padding, and parse reads the same layout back.
 */
package lanvozo;

class SupportedExtensionsChunk
	extends SctpParameter
{
	private byte[] payload;
	public byte[] getPayload()
	{
		return payload;
	}
	public void setPayload(byte[] value)
	{
		payload = value;
	}

	public SupportedExtensionsChunk(byte[] payload)
	{
		super.setType(32776);
		setPayload(payload);
	}

	@Override
	public byte[] getBody()
	{
		return encode(this);
	}

	public static byte[] encode(SupportedExtensionsChunk parameter)
	{
		ByteWriter writer = new ByteWriter();

		// write the type.
		writer.write(BitSerializer.writeUInt16(parameter.getType(), false));
		// write the length (4 bytes of type and length fields plus the payload).
		writer.write(BitSerializer.writeUInt16((ArrayUtil2.length(parameter.getPayload()) + 4), false));
		// write the payload.
		writer.write(parameter.getPayload());

		// write the padding.
		SctpChunk.writePadding(writer);

		return writer.toByteArray();
	}

	public static SupportedExtensionsChunk parse(byte[] buffer, IntHolder consumedHolder) {
		try {
			int length = BitSerializer.readUInt16(buffer, 2, false);
			// length counts the 4 header bytes, so a length of 10 gives a 6-byte payload. A length
			// under 4 or a buffer that is too short throws and is handled in the catch.
			byte[] payload = new byte[length - 4];
			ByteUtil.copyRange(buffer, 4, payload, 0, ArrayUtil2.length(payload));
			// The consumed count adds padding on top of the declared length.
			consumedHolder.setValue(length + SctpChunk.getPaddingLength(length));
			return new SupportedExtensionsChunk(payload);
		} catch (Exception ex) {
			Log.debug("Could not read SupportedExtensionsChunkParameter.");
			// A consumed count of zero and a null result tell the caller that nothing was read.
			consumedHolder.setValue(0);
			return null;
		}
	}
}

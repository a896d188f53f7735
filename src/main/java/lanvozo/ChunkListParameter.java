/*
 * Holds a raw byte body as a parameter of type 32771 and converts it to and from wire form. encode
 * writes the type, a length and the body, then pads. decode reads the length back, copies the body
 * and reports how many bytes it consumed, padding included.
 */
package lanvozo;

class ChunkListParameter extends SctpParameter
{
	public ChunkListParameter(byte[] data)
	{
		// Chunk list parameter type.
		super.setType(32771);
		this.setData(data);
	}

	@Override
	public byte[] getBody()
	{
		return ChunkListParameter.encode(this);
	}

	private byte[] data;

	public byte[] getData()
	{
		return this.data;
	}

	public void setData(byte[] value)
	{
		this.data = value;
	}

	public static byte[] encode(ChunkListParameter param)
	{
		ByteWriter body = new ByteWriter();
		body.write(BitSerializer.writeUInt16(param.getType(), false));
		// The length counts the four header bytes plus the body but not the padding, so a 3-byte
		// body gives a length of 7.
		body.write(BitSerializer.writeUInt16(4 + ArrayUtil2.length(param.getData()), false));
		body.write(param.getData());
		SctpChunk.writePadding(body);
		return body.toByteArray();
	}

	public static ChunkListParameter decode(byte[] param, IntHolder incrBytesRead)
	{
		ChunkListParameter retVal;
		try
		{
			int length = BitSerializer.readUInt16(param, 2, false);
			// The body size is the declared length minus the four header bytes, and the copy
			// starts right after them at offset 4.
			byte[] data = new byte[length - 4];
			ByteUtil.copyRange(param, 4, data, 0, data.length);
			incrBytesRead.setValue(length + SctpChunk.getPaddingLength(length));
			retVal = new ChunkListParameter(data);
		}
		catch (Exception e)
		{
			Log.error("Could not read ChunkListChunkParameter.");
			// On any failure the consumed count is zero and the result is null, so callers must
			// check both before advancing.
			incrBytesRead.setValue(0);
			retVal = null;
		}

		return retVal;
	}
}

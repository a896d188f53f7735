/*
 * Reads and writes the Missing Mandatory Parameter error cause. Chunk's readCause and writeCause
 * handle the cause header, and this code handles only the value: a count followed by that many
 * big-endian 16-bit types.
 */
package lanvozo;

/**
 * SCTP error cause 2, Missing Mandatory Parameter: a 32-bit count, then one 16-bit type for each
 * missing parameter.
 */
class MissingParameterChunk extends Chunk
{
	private int[] parameterTypes;

	public MissingParameterChunk(int[] parameterTypes)
	{
		super.setType(2);
		this.parameterTypes = parameterTypes;
	}

	public int[] getParameterTypes()
	{
		return parameterTypes;
	}

	public static MissingParameterChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			byte[] value = readCause(buffer, totalLengthRead);
			long count = BitSerializer.readUInt32(value, 0, false);
			// Rejects a count larger than the value can hold: a 10-byte value fits (10-4)/2 = 3
			// types, so a count of 4 fails. Passing this check also keeps the int cast below from
			// overflowing.
			if (count > (value.length - 4) / 2)
			{
				throw new IllegalArgumentException("Parameter count exceeds cause length.");
			}
			int[] types = new int[(int)count];
			for (int i = 0; i < types.length; i++)
			{
				types[i] = BitSerializer.readUInt16(value, 4 + 2 * i, false);
			}
			return new MissingParameterChunk(types);
		}
		catch (Exception e)
		{
			// Any failure, including the count check, reports zero bytes read and returns null.
			totalLengthRead.setValue(0);
			return null;
		}
	}

	@Override
	public byte[] toBytes()
	{
		ByteWriter writer = new ByteWriter();
		// The count is written from the array's length, so it always matches the types that
		// follow.
		writer.write(BitSerializer.writeUInt32(parameterTypes.length, false));
		for (int type : parameterTypes)
		{
			writer.write(BitSerializer.writeUInt16(type, false));
		}
		return writeCause(getType(), writer.toByteArray());
	}
}

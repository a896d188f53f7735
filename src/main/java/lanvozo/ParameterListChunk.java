/*
 * SCTP error cause of type 8 that carries a list of SCTP parameters. encode writes the type, then
 * each parameter body, and finally inserts the total length; parse walks the parameters until it
 * reaches the length field.
 */
package lanvozo;

import java.util.ArrayList;

class ParameterListChunk extends Chunk
{
	public ParameterListChunk(SctpParameter[] parameters)
	{
		super.setType(8);
		setParameters(parameters);
	}

	private SctpParameter[] parameters;

	public SctpParameter[] getParameters()
	{
		return parameters;
	}

	public void setParameters(SctpParameter[] value)
	{
		parameters = value;
	}

	public static byte[] encode(ParameterListChunk chunk)
	{
		ByteWriter writer = new ByteWriter();

		writer.write(BitSerializer.writeUInt16(chunk.getType(), false));

		for (int i = 0; i < ArrayUtil2.length(chunk.getParameters()); i++)
		{
			writer.write(chunk.getParameters()[i].getBody());
		}

		// the length field (which counts itself) goes in right after the type
		writer.insert(2, BitSerializer.writeUInt16(2 + writer.size(), false));
		// For example, with two 4-byte bodies the writer holds 10 bytes, the inserted length is
		// 12, and no padding is added after the bodies.
		return writer.toByteArray();
	}

	public static ParameterListChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			int length = BitSerializer.readUInt16(buffer, 2, false);
			ArrayList<SctpParameter> parameters = new ArrayList<SctpParameter>();

			// Parameters start after the 4-byte header. Each SctpParameter.parse call sets
			// totalLengthRead to that parameter's size, which advances readCounter; any exception
			// yields null with 0 consumed.
			int readCounter = 4;
			while (readCounter < length)
			{
				SctpParameter parameter = SctpParameter.parse(buffer, readCounter, totalLengthRead);
				Log.debug(StringUtil.format("SCTP Error: unrecognized parameter {0}", IntegerStrings.toDecimalString(parameter.getType())));
				readCounter += totalLengthRead.getValue();
				parameters.add(parameter);
			}

			// Reports the bytes actually walked, which can exceed the length field if the last
			// parameter runs past it.
			totalLengthRead.setValue(readCounter);
			return new ParameterListChunk(parameters.toArray(new SctpParameter[0]));
		}
		catch (Exception e)
		{
			totalLengthRead.setValue(0);
			return null;
		}
	}

	@Override
	public byte[] toBytes()
	{
		return encode(this);
	}
}

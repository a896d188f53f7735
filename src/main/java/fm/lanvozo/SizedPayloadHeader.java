/*
 * Reads and writes a five-byte element laid out as a one-byte type, a two-byte length, then a
 * two-byte value.
 */
package fm.lanvozo;

import lanvozo.IntHolder;

class SizedPayloadHeader extends DataElement
{
	private int headerLength;

	static DataElement read(BitBuffer source, int position, IntHolder ctx) {
		ctx.advance(5);
		// Skips the type byte and the two-byte length field so that the read lands on the value.
		position += 3;

		return new SizedPayloadHeader(source.readShortUnsigned(position));
	}

	public SizedPayloadHeader(int value)
	{
		super();

		super.setType(TypeConstants.sizedType());
		setValue(value);
	}

	@Override
	public int getLength()
	{
		return 3 + 2;
	}

	public int getValue()
	{
		return this.headerLength;
	}

	private void setValue(int value)
	{
		this.headerLength = value;
	}

	private static BufferFactory log = LogManager.getLog(SizedPayloadHeader.class);

	@Override
	public BitBuffer getReader() {
		BitBuffer writer = log.createEmptyBuffer(getLength());
		int index = 0;

		writer.tryWriteFlag(super.getType(), index);
		index += 1;

		// Writes the total length, 5, into bytes one and two, so the value goes at index 3.
		writer.tryWriteShortUnsigned(this.getLength(), index);
		index += 2;

		writer.tryWriteShortUnsigned(this.getValue(), index);

		return writer;
	}
}

/*
 * Presents a window, given by an offset and a length, onto another data buffer instead of holding
 * storage of its own. Slicing is rebased onto the source, and bytes, pooling and conversions are
 * delegated to it.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

public class DataBufferSubset extends DataBuffer
{
	private DataBuffer source;

	private void setSource(DataBuffer value)
	{
		source = value;
	}

	public DataBuffer getSource()
	{
		return source;
	}

	DataBufferSubset(DataBuffer source, int offset, int length)
	{
		// Passes null as its own data and takes the source's byte order, so reads depend on the
		// source.
		super(null, offset, length, source.isLittleEndian());

		setSource(source);
	}

	@Override
	public DataBuffer append(DataBuffer that)
	{
		// Appending always throws, with a plain exception wrapped in a runtime one.
		throw new RuntimeException(new Exception("Cannot append to a DataBuffer subset."));
	}

	@Override
	public DataBuffer sliceFrom(int offset)
	{
		// Offsets are rebased onto the source: with subset offset 10 and length 50, sliceFrom(5)
		// takes 45 bytes of the source from index 15.
		return getSource().slice(super.getOffset() + offset, super.getLength() - offset);
	}

	@Override
	public DataBuffer slice(int offset, int length)
	{
		return getSource().slice(offset + super.getOffset(), length);
	}

	@Override
	public DataBuffer asBuffer()
	{
		// Converts through the source but returns this subset rather than whatever the source call
		// returns.
		getSource().asBuffer();

		return this;
	}

	@Override
	public byte[] getBytes()
	{
		// Returns whatever array the source returns, with no trimming to this window's offset and
		// length.
		return getSource().getBytes();
	}

	@Override
	public boolean isPooled()
	{
		return getSource().isPooled();
	}

	@Override
	public DataBuffer asContiguous()
	{
		getSource().asContiguous();

		return this;
	}
}

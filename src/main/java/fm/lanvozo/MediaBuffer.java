package fm.lanvozo;

import lanvozo.DataBuffer;

/**
 * A buffer of media in one format, as a frame carries it: its bytes and their format.
 */
public abstract class MediaBuffer<TFormat extends MediaFormat<TFormat>, TBuffer extends MediaBuffer<TFormat, TBuffer>> implements Cloneable
{
	private DataBuffer dataBuffer;
	private TFormat format;

	protected MediaBuffer(DataBuffer dataBuffer, TFormat format)
	{
		this.dataBuffer = dataBuffer;
		this.format = format;
	}

	public DataBuffer getDataBuffer()
	{
		return dataBuffer;
	}

	public TFormat getFormat()
	{
		return format;
	}

	/**
	 * The bytes this buffer holds.
	 */
	public int getFootprint()
	{
		return dataBuffer == null ? 0 : dataBuffer.getLength();
	}

	/**
	 * Keeps the bytes past the frame's own use; the SDK's data buffers are not pooled, so they stay.
	 */
	public TBuffer keep()
	{
		return (TBuffer) this;
	}

	/**
	 * Gives the bytes back (DataBuffer.free).
	 */
	public TBuffer free()
	{
		if (dataBuffer != null)
		{
			dataBuffer.free();
		}
		return (TBuffer) this;
	}

	/**
	 * The same format over a copy of the bytes.
	 */
	@Override
	public TBuffer clone()
	{
		try
		{
			MediaBuffer<TFormat, TBuffer> buffer = (MediaBuffer<TFormat, TBuffer>) super.clone();
			buffer.dataBuffer = dataBuffer == null ? null : dataBuffer.copy();
			return (TBuffer) buffer;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}

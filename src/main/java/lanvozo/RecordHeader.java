/*
 * An 8-byte header read from a DataBuffer. Byte 0 packs the version, an enabled flag and the
 * channel into 2, 1 and 5 bits. Byte 1 is the index, bytes 2 to 3 are the level and bytes 4 to 7
 * are the timestamp. The defaults are version 2 with the other numeric fields at -1.
 */
package lanvozo;

class RecordHeader
{
	public RecordHeader()
	{
		this.setVersion(2);
		// -1 lies outside every unsigned range read from the wire (channel 0 to 31, index 0 to
		// 255, level 0 to 65535), so it marks a field that read never set.
		this.setChannel(-1);
		this.setIndex(-1);
		this.setLevel(-1);
		this.setTimestamp(-1);
	}

	private int level;

	private boolean enabled;

	private int index;

	private int channel;

	private long timestamp;

	private int version;

	public static int getMinimumLength()
	{
		return 8;
	}

	public static RecordHeader read(DataBuffer src)
	{
		// A buffer shorter than 8 bytes yields null rather than a partly filled header.
		if (src.getLength() < RecordHeader.getMinimumLength())
		{
			return null;
		}
		else
		{
			RecordHeader header = new RecordHeader();
			// The bit offsets 0, 2 and 3 split the first byte into widths of 2, 1 and 5 bits,
			// which together cover all 8 bits.
			header.setVersion(src.readBits2(0, 0));
			header.setEnabled(src.readBit(0, 2));
			header.setChannel(src.readBits5(0, 3));
			header.setIndex(src.readUInt8(1));
			header.setLevel(src.readUInt16(2));
			header.setTimestamp(src.readUInt32(4));
			return header;
		}
	}

	@Override
	public RecordHeader clone()
	{
		// Copies every field explicitly, including enabled, which the constructor leaves false.
		RecordHeader clone = new RecordHeader();
		clone.setVersion(this.getVersion());
		clone.setEnabled(this.isEnabled());
		clone.setChannel(this.getChannel());
		clone.setIndex(this.getIndex());
		clone.setLevel(this.getLevel());
		clone.setTimestamp(this.getTimestamp());
		return clone;
	}

	public int getLevel()
	{
		return this.level;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public int getIndex()
	{
		return this.index;
	}

	public int getChannel()
	{
		return this.channel;
	}

	public long getTimestamp()
	{
		return this.timestamp;
	}

	public int getVersion()
	{
		return this.version;
	}

	public void setLevel(int value)
	{
		this.level = value;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	public void setIndex(int value)
	{
		this.index = value;
	}

	public void setChannel(int value)
	{
		this.channel = value;
	}

	public void setTimestamp(long value)
	{
		this.timestamp = value;
	}

	public void setVersion(int value)
	{
		this.version = value;
	}
}

package fm.lanvozo;

import lanvozo.StringComparison;

import lanvozo.StringUtil;

/**
 * A media format: its encoding's name, clock rate and channel count, and whether buffers of it are
 * packetized (RTP) and encrypted.
 */
public class MediaFormat<TFormat extends MediaFormat<TFormat>>
{
	private String name;
	private int clockRate;
	private int channelCount;
	private boolean isPacketized;
	private boolean isEncrypted;

	public MediaFormat(String name, int clockRate, int channelCount)
	{
		this.name = name;
		this.clockRate = clockRate;
		this.channelCount = channelCount;
	}

	public String getName()
	{
		return name;
	}

	public int getClockRate()
	{
		return clockRate;
	}

	public int getChannelCount()
	{
		return channelCount;
	}

	public boolean getIsPacketized()
	{
		return isPacketized;
	}

	public void setIsPacketized(boolean value)
	{
		isPacketized = value;
	}

	public boolean getIsEncrypted()
	{
		return isEncrypted;
	}

	public void setIsEncrypted(boolean value)
	{
		isEncrypted = value;
	}

	/**
	 * Whether a buffer of this format can stand for one of the given format: the same encoding (its
	 * name, case ignored), clock rate and channel count, packetized and encrypted alike.
	 */
	public boolean isCompatible(TFormat format)
	{
		return format != null && StringUtil.equals(getName(), format.getName(), StringComparison.InvariantCultureIgnoreCase)
			&& getClockRate() == format.getClockRate() && getChannelCount() == format.getChannelCount()
			&& getIsPacketized() == format.getIsPacketized() && getIsEncrypted() == format.getIsEncrypted();
	}
}

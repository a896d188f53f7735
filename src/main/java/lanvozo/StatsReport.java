package lanvozo;

/**
 * Statistics for one range between the start and end timestamps. The setters are package-private,
 * so only this package fills in values.
 */
public class StatsReport extends StreamBase
{
	private long startTimestamp;

	/**
	 * Gets the timestamp when the stats report was started.
	 */
	public long getStartTimestamp()
	{
		return startTimestamp;
	}

	/**
	 * Gets the timestamp when the stats report was ended.
	 */
	public long getEndTimestamp()
	{
		return endTimestamp;
	}

	private long endTimestamp;

	/**
	 * Per-source statistics; the packet and byte counts below cover the whole range.
	 */
	private RangeStats[] sources;

	/**
	 * Gets the received/sent statistics for all sources.
	 */
	public RangeStats[] getSources()
	{
		return sources;
	}

	private long packetCount;

	/**
	 * Gets the number of packets that were received/sent during the range
	 */
	public long getPacketCount()
	{
		return packetCount;
	}

	private long byteCount;


	/**
	 * Gets the number of bytes that were received/sent during the range.
	 */
	public long getByteCount()
	{
		return byteCount;
	}

	void setStartTimestamp(long startTimestamp)
	{
		this.startTimestamp = startTimestamp;
	}

	void setEndTimestamp(long endTimestamp)
	{
		this.endTimestamp = endTimestamp;
	}

	void setSources(RangeStats[] sources)
	{
		this.sources = sources;
	}

	void setPacketCount(long packetCount)
	{
		this.packetCount = packetCount;
	}

	void setByteCount(long byteCount)
	{
		this.byteCount = byteCount;
	}
}

/*
 * Sender-side statistics with three optional counters that convert to and from string key/value
 * form through JsonUtil. getOrCreate feeds each parsed pair to applyStat, and serialize collects
 * pairs through writeStats. Both let StatsBase handle its own keys first. The package-level
 * constructor instead derives the counters from a current and an optional previous
 * StreamParameters sample.
 */
package lanvozo;

public class SenderStats extends StatsBase {
	/**
	 * Each field starts as a constructed optional rather than null, so writeStats can query it
	 * directly.
	 */
	private OptionalLong bytesSent = new OptionalLong();
	private OptionalLong packetsSent = new OptionalLong();
	private OptionalInt roundTripTime = new OptionalInt();

	public SenderStats() {}

	public static SenderStats getOrCreate(String stats) {
		return JsonUtil.parseOrCreate(stats, new Supplier<SenderStats>() {
			@Override
			public SenderStats invoke() {
				return new SenderStats();
			}
		}, new TriConsumer<SenderStats, String, String>() {
			@Override
			public void invoke(SenderStats stats, String key, String value) {
				stats.applyStat(key, value);
			}
		});
	}

	public static String serialize(SenderStats stats) {
		return JsonUtil.serializeStats(stats, new BiEventHandler<SenderStats, java.util.HashMap<String, String>>() {
			@Override
			public void invoke(SenderStats stats, java.util.HashMap<String, String> map) {
				stats.writeStats(map);
			}
		});
	}

	@Override
	protected void applyStat(String key, String value) {
		super.applyStat(key, value);
		// A null key, or one not named below, leaves these fields unchanged.
		if (key != null) {
			if (ObjectUtil.areEqual(key, "bytesSent")) {
				setBytesSent(JsonUtil.parseOptionalLong(value));
			}
			else if (ObjectUtil.areEqual(key, "packetsSent")) {
				setPacketsSent(JsonUtil.parseOptionalLong(value));
			}
			else if (ObjectUtil.areEqual(key, "roundTripTime")) {
				setRoundTripTime(JsonUtil.parseOptionalInt(value));
			}
		}
	}

	@Override
	protected void writeStats(java.util.HashMap<String, String> map) {
		super.writeStats(map);
		// Only present values are written, so unset counters are absent from the map rather than
		// written as empty entries.
		if (getBytesSent().isPresent()) {
			MapUtil.put(MapUtil.asMap(map), "bytesSent", JsonUtil.formatOptionalLong(getBytesSent()));
		}
		if (getPacketsSent().isPresent()) {
			MapUtil.put(MapUtil.asMap(map), "packetsSent", JsonUtil.formatOptionalLong(getPacketsSent()));
		}
		if (getRoundTripTime().hasValue()) {
			MapUtil.put(MapUtil.asMap(map), "roundTripTime", JsonUtil.formatOptionalInt(getRoundTripTime()));
		}
	}

	public OptionalLong getBytesSent() {
		return bytesSent;
	}

	public OptionalLong getPacketsSent() {
		return packetsSent;
	}

	public OptionalInt getRoundTripTime() {
		return roundTripTime;
	}

	public void setBytesSent(OptionalLong bytesSent) {
		this.bytesSent = bytesSent;
	}

	public void setPacketsSent(OptionalLong packetsSent) {
		this.packetsSent = packetsSent;
	}

	public void setRoundTripTime(OptionalInt roundTripTime) {
		this.roundTripTime = roundTripTime;
	}

	SenderStats(StreamParameters currentStats, StreamParameters previousStats) {
		super(currentStats, previousStats);
		// With no previous sample, 0 is passed as the previous value; currentStats must not be
		// null, since it is read without a check.
		final boolean isEmptyPreviousStats = previousStats == null;
		// bytesSent is taken from bitrate, packetsSent from clock rate and roundTripTime from
		// priority.
		setBytesSent(CounterUtils.optionalLong(currentStats.getBitrate(), isEmptyPreviousStats ? 0 : previousStats.getBitrate()));
		setPacketsSent(CounterUtils.optionalLong(currentStats.getClockRate(), isEmptyPreviousStats ? 0 : previousStats.getClockRate()));
		setRoundTripTime(CounterUtils.optionalInt(currentStats.getPriority(), isEmptyPreviousStats ? 0 : previousStats.getPriority()));
	}
}

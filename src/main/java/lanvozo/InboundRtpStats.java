/*
 * Holds optional inbound RTP counters and converts them to and from a flat string map through
 * JsonUtil. serialize hands writeStats to JsonUtil as the callback that fills the map, and
 * deserialize builds an empty instance and passes each name and value pair to readStat. Both hooks
 * call the StatsBase version first, so base fields travel with these ones. Every counter starts as
 * an empty optional and writeStats emits only the present ones, so a field missing from the input
 * keeps its empty default. The package-private constructor instead derives the values from a
 * current and an optional previous QualityReport.
 */
package lanvozo;

import java.util.HashMap;

/**
 * Represents stats for inbound RTP streams.
 */
public class InboundRtpStats extends StatsBase {
	/**
	 * Counters use OptionalLong so an unknown value stays distinct from a real zero; roundTripTime
	 * alone is an OptionalInt.
	 */
	private OptionalLong bytesReceived;
	private OptionalLong jitter;
	private OptionalLong packetsDiscarded;
	private OptionalLong packetsDuplicated;
	private OptionalLong packetsLost;
	private OptionalLong packetsReceived;
	private OptionalLong packetsRepaired;
	private OptionalInt roundTripTime;

	/**
	 * The callback adds one entry per present stat through writeStats, and absent ones are left
	 * out of the result.
	 */
	public static String serialize(InboundRtpStats value) {
		return JsonUtil.serializeObject(value, new BiEventHandler<InboundRtpStats, HashMap<String, String>>() {
			@Override
			public void invoke(InboundRtpStats sender, HashMap<String, String> ext) {
				sender.writeStats(ext);
			}
		});
	}

	public static InboundRtpStats deserialize(String value) {
		// The supplier gives JsonUtil a fresh instance with all fields empty, and each parsed name
		// and value is then applied to it through readStat.
		return JsonUtil.deserializeObject(value, new Supplier<InboundRtpStats>() {
			@Override
			public InboundRtpStats invoke() {
				return new InboundRtpStats();
			}
		}, new TriConsumer<InboundRtpStats, String, String>() {
			@Override
			public void invoke(InboundRtpStats target, String name, String value) {
				target.readStat(name, value);
			}
		});
	}

	/**
	 * Each field starts as an empty optional rather than null, so the getters and writeStats can
	 * call isPresent or hasValue without a null check.
	 */
	public InboundRtpStats() {
		this.bytesReceived = new OptionalLong();
		this.jitter = new OptionalLong();
		this.packetsDiscarded = new OptionalLong();
		this.packetsDuplicated = new OptionalLong();
		this.packetsLost = new OptionalLong();
		this.packetsReceived = new OptionalLong();
		this.packetsRepaired = new OptionalLong();
		this.roundTripTime = new OptionalInt();
	}

	public void setPacketsDiscarded(OptionalLong value) {
		this.packetsDiscarded = value;
	}

	public void setPacketsDuplicated(OptionalLong value) {
		this.packetsDuplicated = value;
	}

	public void setPacketsLost(OptionalLong value) {
		this.packetsLost = value;
	}

	public void setPacketsReceived(OptionalLong value) {
		this.packetsReceived = value;
	}

	public void setPacketsRepaired(OptionalLong value) {
		this.packetsRepaired = value;
	}

	public void setRoundTripTime(OptionalInt value) {
		this.roundTripTime = value;
	}

	@Override
	protected void readStat(String name, String value) {
		// Runs first so StatsBase handles its own names; a name matched by neither falls through
		// the chain below without error.
		super.readStat(name, value);
		if (name.equals("bytesReceived")) {
			this.setBytesReceived(JsonUtil.deserializeOptionalLong(value));
		}
		else if (name.equals("packetsReceived")) {
			this.setPacketsReceived(JsonUtil.deserializeOptionalLong(value));
		}
		else if (name.equals("packetsDiscarded")) {
			this.setPacketsDiscarded(JsonUtil.deserializeOptionalLong(value));
		}
		else if (name.equals("packetsDuplicated")) {
			this.setPacketsDuplicated(JsonUtil.deserializeOptionalLong(value));
		}
		else if (name.equals("packetsRepaired")) {
			this.setPacketsRepaired(JsonUtil.deserializeOptionalLong(value));
		}
		else if (name.equals("packetsLost")) {
			this.setPacketsLost(JsonUtil.deserializeOptionalLong(value));
		}
		else if (name.equals("jitter")) {
			this.setJitter(JsonUtil.deserializeOptionalLong(value));
		}
		else if (name.equals("roundTripTime")) {
			// Round trip time is parsed as an int, unlike the long counters above.
			this.setRoundTripTime(JsonUtil.deserializeOptionalInt(value));
		}
	}

	@Override
	protected void writeStats(HashMap<String, String> ext) {
		// Base entries are added first. The keys written here are the same names readStat matches,
		// so reading the output back restores each present field.
		super.writeStats(ext);
		if (this.getBytesReceived().isPresent()) {
			MapUtil.put(MapUtil.asMap(ext), "bytesReceived", JsonUtil.serializeOptionalLong(this.getBytesReceived()));
		}
		if (this.getPacketsReceived().isPresent()) {
			MapUtil.put(MapUtil.asMap(ext), "packetsReceived", JsonUtil.serializeOptionalLong(this.getPacketsReceived()));
		}
		if (this.getPacketsDiscarded().isPresent()) {
			MapUtil.put(MapUtil.asMap(ext), "packetsDiscarded", JsonUtil.serializeOptionalLong(this.getPacketsDiscarded()));
		}
		if (this.getPacketsDuplicated().isPresent()) {
			MapUtil.put(MapUtil.asMap(ext), "packetsDuplicated", JsonUtil.serializeOptionalLong(this.getPacketsDuplicated()));
		}
		if (this.getPacketsRepaired().isPresent()) {
			MapUtil.put(MapUtil.asMap(ext), "packetsRepaired", JsonUtil.serializeOptionalLong(this.getPacketsRepaired()));
		}
		if (this.getPacketsLost().isPresent()) {
			MapUtil.put(MapUtil.asMap(ext), "packetsLost", JsonUtil.serializeOptionalLong(this.getPacketsLost()));
		}
		// Round trip time uses OptionalInt, so presence is tested with hasValue, and an absent
		// value adds no key.
		if (this.getRoundTripTime().hasValue()) {
			MapUtil.put(MapUtil.asMap(ext), "roundTripTime", JsonUtil.serializeOptionalInt(this.getRoundTripTime()));
		}
		if (this.getJitter().isPresent()) {
			MapUtil.put(MapUtil.asMap(ext), "jitter", JsonUtil.serializeOptionalLong(this.getJitter()));
		}
	}

	/**
	 * Returns the number of bytes received.
	 * 
	 * @return The number of bytes received.
	 */
	public OptionalLong getBytesReceived() {
		return this.bytesReceived;
	}

	/**
	 * Returns the jitter.
	 * 
	 * @return The jitter.
	 */
	public OptionalLong getJitter() {
		return this.jitter;
	}

	/**
	 * Returns the number of packets discarded.
	 * 
	 * @return The number of packets discarded.
	 */
	public OptionalLong getPacketsDiscarded() {
		return this.packetsDiscarded;
	}

	/**
	 * Returns the number of duplicate packets.
	 * 
	 * @return The number of duplicate packets.
	 */
	public OptionalLong getPacketsDuplicated() {
		return this.packetsDuplicated;
	}

	/**
	 * Returns the number of packets lost.
	 * 
	 * @return The number of packets lost.
	 */
	public OptionalLong getPacketsLost() {
		return this.packetsLost;
	}

	/**
	 * Returns the number of packets received.
	 * 
	 * @return The number of packets received.
	 */
	public OptionalLong getPacketsReceived() {
		return this.packetsReceived;
	}

	/**
	 * Returns the number of packets repaired.
	 * 
	 * @return The number of packets repaired.
	 */
	public OptionalLong getPacketsRepaired() {
		return this.packetsRepaired;
	}

	/**
	 * Returns the round trip time.
	 * 
	 * @return The round trip time.
	 */
	public OptionalInt getRoundTripTime() {
		return this.roundTripTime;
	}

	/**
	 * Sets the number of bytes received.
	 * 
	 * @param value The number of bytes received.
	 */
	public void setBytesReceived(OptionalLong value) {
		this.bytesReceived = value;
	}

	/**
	 * Sets the jitter.
	 * 
	 * @param value The jitter.
	 */
	public void setJitter(OptionalLong value) {
		this.jitter = value;
	}

	/**
	 * Builds stats from a report and its predecessor; with no previous report, 0 is passed as
	 * every earlier value, so the first report's raw totals feed CounterUtils.
	 */
	InboundRtpStats(QualityReport current, QualityReport previous) {
		super(current, previous);

		// Each setter below takes CounterUtils output built from the current reading and the same
		// reading on the previous report, or 0 or 0L when previous is null; for example, a first
		// report with a reading of 50 passes 50 and 0.
		this.setRoundTripTime(CounterUtils.toOptionalInt(current.getLayer(), previous == null ? 0 : previous.getLayer()));

		this.setBytesReceived(CounterUtils.toOptionalLong(current.getTimestamp(), previous == null ? 0L : previous.getTimestamp()));
		this.setPacketsReceived(CounterUtils.toOptionalLong(current.getPacketsReceived(), previous == null ? 0L : previous.getPacketsReceived()));
		this.setPacketsDiscarded(CounterUtils.toOptionalLong(current.getPacketsSent(), previous == null ? 0L : previous.getPacketsSent()));
		this.setPacketsDuplicated(CounterUtils.toOptionalLong(current.getBytesSent(), previous == null ? 0L : previous.getBytesSent()));
		this.setPacketsRepaired(CounterUtils.toOptionalLong(current.getPreviousPacketsLost(), previous == null ? 0L : previous.getPreviousPacketsLost()));
		this.setPacketsLost(CounterUtils.toOptionalLong(current.getPacketsLost(), previous == null ? 0L : previous.getPacketsLost()));
		this.setJitter(CounterUtils.toOptionalLong(current.getRttMillis(), previous == null ? 0L : previous.getRttMillis()));
	}
}

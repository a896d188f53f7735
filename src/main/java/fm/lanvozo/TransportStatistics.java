/*
 * Transport statistics with four optional counters: messages and bytes, each sent and received.
 * writeStats adds each counter that has a value to the base class's map under a fixed key, and
 * applyStat reads the same keys back. getOrCreate parses JSON by creating an instance and feeding
 * each key/value pair to applyStat; describe serializes through writeStats. The package-private
 * constructor fills the counters from two counter snapshots.
 */
package fm.lanvozo;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.HashMap;

public class TransportStatistics extends BaseStats {
	private NullableLong bytesReceived = new NullableLong();
	public NullableLong getBytesReceived() {
		return bytesReceived;
	}
	public void setBytesReceived(NullableLong value) {
		bytesReceived = value;
	}

	private NullableLong bytesSent = new NullableLong();
	public NullableLong getBytesSent() {
		return bytesSent;
	}
	public void setBytesSent(NullableLong value) {
		bytesSent = value;
	}

	private NullableLong messagesReceived = new NullableLong();
	public NullableLong getMessagesReceived() {
		return messagesReceived;
	}
	public void setMessagesReceived(NullableLong value) {
		messagesReceived = value;
	}

	private NullableLong messagesSent = new NullableLong();
	public NullableLong getMessagesSent() {
		return messagesSent;
	}
	public void setMessagesSent(NullableLong value) {
		messagesSent = value;
	}

	public TransportStatistics() {
	}
	@Override
	protected void writeStats(HashMap<String, String> stats) {
		// The base class's entries are written first. Counters without a value are left out
		// entirely instead of written as empty, so parsed output only sets counters that were
		// present.
		super.writeStats(stats);
		if (getMessagesSent().hasValue()) {
			MapUtil.put(MapUtil.asMap(stats), "messagesSent", JsonUtil.formatNullableLong(getMessagesSent()));
		}
		if (getBytesSent().hasValue()) {
			MapUtil.put(MapUtil.asMap(stats), "bytesSent", JsonUtil.formatNullableLong(getBytesSent()));
		}
		if (getMessagesReceived().hasValue()) {
			MapUtil.put(MapUtil.asMap(stats), "messagesReceived", JsonUtil.formatNullableLong(getMessagesReceived()));
		}
		if (getBytesReceived().hasValue()) {
			MapUtil.put(MapUtil.asMap(stats), "bytesReceived", JsonUtil.formatNullableLong(getBytesReceived()));
		}
	}
	@Override
	protected void applyStat(String key, String value) {
		// The base class sees every pair first. A null key is skipped here, and keys other than
		// the four counter names are ignored by this class.
		super.applyStat(key, value);
		if (key != null) {
			if (ObjectUtil.areEqual(key, "messagesSent")) {
				setMessagesSent(JsonUtil.parseNullableLong(value));
			} else if (ObjectUtil.areEqual(key, "bytesSent")) {
				setBytesSent(JsonUtil.parseNullableLong(value));
			} else if (ObjectUtil.areEqual(key, "messagesReceived")) {
				setMessagesReceived(JsonUtil.parseNullableLong(value));
			} else if (ObjectUtil.areEqual(key, "bytesReceived")) {
				setBytesReceived(JsonUtil.parseNullableLong(value));
			}
		}
	}
	public static TransportStatistics getOrCreate(String json) {
		return JsonHelper.deserializeObject(json, new Factory<TransportStatistics>() {
			@Override
			public TransportStatistics invoke() {
				return new TransportStatistics();
			}
		}, new BiSetter<TransportStatistics, String, String>() {
			@Override
			public void invoke(TransportStatistics item, String key, String value) {
				item.applyStat(key, value);
			}
		});
	}
	public static String describe(TransportStatistics item) {
		return JsonHelper.serializeObject(item, new MapConsumer<TransportStatistics, HashMap<String, String>>() {
			@Override
			public void invoke(TransportStatistics item, HashMap<String, String> stats) {
				item.writeStats(stats);
			}
		});
	}
	public String describe() {
		return TransportStatistics.describe(this);
	}

	TransportStatistics(TransportCounters current, TransportCounters previous, String selectedIceCandidateId) {
		// With no previous snapshot, each counter is differenced against 0, so the first report
		// reflects the current counters as they stand rather than a change since the last report.
		boolean firstStats = previous == null;
		setMessagesSent(BaseStats.getDifference(current.getMessagesSent(), firstStats ? 0 : previous.getMessagesSent()));
		setBytesSent(BaseStats.getDifference(current.getBytesSent(), firstStats ? 0 : previous.getBytesSent()));
		setMessagesReceived(BaseStats.getDifference(current.getMessagesReceived(), firstStats ? 0 : previous.getMessagesReceived()));
		setBytesReceived(BaseStats.getDifference(current.getBytesReceived(), firstStats ? 0 : previous.getBytesReceived()));
	}
}

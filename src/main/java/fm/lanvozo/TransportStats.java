/*
 * Transport counters for messages and bytes sent and received, held as NullableLong values and
 * converted to and from JSON through JsonHelper. parse creates an instance and routes each
 * key/value pair to readEntry, which lets BaseStats handle the pair first and then matches the
 * four counter names, ignoring any other key. serialize calls writeEntries, which adds the base
 * entries and then each counter only when it is set, so unset counters are left out rather than
 * written. The package-private constructor builds the counters from current and previous
 * TransportCounters snapshots.
 */
package fm.lanvozo;

import lanvozo.BiEventHandler;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.HashMap;

public class TransportStats extends BaseStats {

	/**
	 * Each counter starts as a new NullableLong; writeEntries emits only the ones whose isSet is
	 * true.
	 */
	private NullableLong bytesReceived = new NullableLong();

	private NullableLong bytesSent = new NullableLong();

	private NullableLong messagesReceived = new NullableLong();

	private NullableLong messagesSent = new NullableLong();

	// Constructors.
	public TransportStats() {
	}

	public static TransportStats parse(String json) {

		return JsonHelper.deserializeObject(json, new Factory<TransportStats>() {
			@Override
			public TransportStats invoke() {

				return new TransportStats();
			}
		}, new BiSetter<TransportStats, String, String>() {
			@Override
			public void set(TransportStats transportStats, String key, String value) {

				transportStats.readEntry(key, value);
			}
		});
	}

	public static String serialize(TransportStats transportStats) {

		return JsonHelper.serializeObject(transportStats, new BiEventHandler<TransportStats, HashMap<String, String>>() {
			@Override
			public void invoke(TransportStats transportStats, HashMap<String, String> content) {

				transportStats.writeEntries(content);
			}
		});
	}

	@Override
	protected void readEntry(String key, String value) {

		super.readEntry(key, value);
		// A null key still reaches BaseStats but matches no counter here.
		if (key != null) {

			// Value text for all four counters is parsed by JsonUtil.parseNullableLong, so a key
			// outside these four leaves the fields untouched.
			if (!ObjectUtil.areEqual(key, "messagesSent")) {

				if (ObjectUtil.areEqual(key, "bytesSent")) {

					setBytesSent(JsonUtil.parseNullableLong(value));
				}
				else if (ObjectUtil.areEqual(key, "messagesReceived")) {

					setMessagesReceived(JsonUtil.parseNullableLong(value));
				}
				else if (ObjectUtil.areEqual(key, "bytesReceived")) {

					setBytesReceived(JsonUtil.parseNullableLong(value));
				}
			}
			else {

				setMessagesSent(JsonUtil.parseNullableLong(value));
			}
		}
	}

	@Override
	protected void writeEntries(HashMap<String, String> content) {

		super.writeEntries(content);
		// Uses the same four key names that readEntry matches, so serialized output can be fed
		// back into parse.
		if (getMessagesSent().isSet()) {

			MapUtil.put(MapUtil.asMap(content), "messagesSent", JsonUtil.formatNullableLong(getMessagesSent()));
		}
		if (getBytesSent().isSet()) {

			MapUtil.put(MapUtil.asMap(content), "bytesSent", JsonUtil.formatNullableLong(getBytesSent()));
		}
		if (getMessagesReceived().isSet()) {

			MapUtil.put(MapUtil.asMap(content), "messagesReceived", JsonUtil.formatNullableLong(getMessagesReceived()));
		}
		if (getBytesReceived().isSet()) {

			MapUtil.put(MapUtil.asMap(content), "bytesReceived", JsonUtil.formatNullableLong(getBytesReceived()));
		}
	}

	public NullableLong getBytesReceived() {

		return bytesReceived;
	}

	public NullableLong getBytesSent() {

		return bytesSent;
	}

	public NullableLong getMessagesReceived() {

		return messagesReceived;
	}

	public NullableLong getMessagesSent() {

		return messagesSent;
	}

	public void setBytesReceived(NullableLong bytesReceived) {

		this.bytesReceived = bytesReceived;
	}

	public void setBytesSent(NullableLong bytesSent) {

		this.bytesSent = bytesSent;
	}

	public void setMessagesReceived(NullableLong messagesReceived) {

		this.messagesReceived = messagesReceived;
	}

	public void setMessagesSent(NullableLong messagesSent) {

		this.messagesSent = messagesSent;
	}

	/**
	 * Each counter is the current total passed to BaseStats.createLongStat together with the previous
	 * snapshot's total, or 0 when there is no previous snapshot. senderCounters must not be null.
	 */
	TransportStats(TransportCounters senderCounters, TransportCounters previousSenderCounters, String name) {

		// With no previous snapshot every baseline is 0; for example, 1200 bytes sent gives
		// createLongStat(1200, 0), while a previous total of 1000 gives createLongStat(1200,
		// 1000).
		final boolean isFirstStats = previousSenderCounters == null;
		this.setMessagesSent(BaseStats.createLongStat(senderCounters.getMessagesSent(), isFirstStats ? 0L : previousSenderCounters.getMessagesSent()));
		this.setBytesSent(BaseStats.createLongStat(senderCounters.getBytesSent(), isFirstStats ? 0L : previousSenderCounters.getBytesSent()));
		this.setMessagesReceived(BaseStats.createLongStat(senderCounters.getMessagesReceived(), isFirstStats ? 0L : previousSenderCounters.getMessagesReceived()));
		this.setBytesReceived(BaseStats.createLongStat(senderCounters.getBytesReceived(), isFirstStats ? 0L : previousSenderCounters.getBytesReceived()));
	}
}

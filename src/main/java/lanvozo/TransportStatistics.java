/*
 * Carries sent and received byte counts as nullable longs and converts them to and from JSON.
 * parse creates a fresh instance and passes each JSON property to readField; serialize lets
 * writeFields fill a string map that JsonUtil renders. A package-private constructor derives the
 * counts as the change between two statistics snapshots.
 */
package lanvozo;

import java.util.HashMap;

public class TransportStatistics extends CounterUtils {

	public TransportStatistics()
	{ }

	public static TransportStatistics parse(String value)
	{
		return JsonUtil.fromJson(value, 
			new Supplier<TransportStatistics>() { public TransportStatistics invoke() { return new TransportStatistics(); } }, 
			new TriConsumer<TransportStatistics, String, String>() {public void invoke(TransportStatistics instance, String propertyName, String value) { instance.readField(propertyName, value); } });
	}

	public static String serialize(TransportStatistics value)
	{
		return JsonUtil.toJson(value, 
		new BiEventHandler<TransportStatistics, HashMap<String, String>>() { public void invoke(TransportStatistics i, HashMap<String, String> d) { i.writeFields(d); } });
	}

	@Override
	protected void readField(String propertyName, String propertyValue)
	{
		// Base fields are read first; this level consumes only bytesSent and bytesReceived and
		// ignores all other names.
		super.readField(propertyName, propertyValue);

		if (propertyName != null)
		{
			if (StringComparer.areEqual(propertyName, "bytesSent"))
			{
				setSent(JsonUtil.parseNullableLong(propertyValue));
			}
			else if (StringComparer.areEqual(propertyName, "bytesReceived"))
			{
				setReceived(JsonUtil.parseNullableLong(propertyValue));
			}
		}
	}

	@Override
	protected void writeFields(HashMap<String, String> dictionary)
	{
		super.writeFields(dictionary);

		// Counters without a value are skipped, so an unset count produces no key in the map.
		if (this.getReceived().hasValue())
		MapUtil.set(MapUtil.wrap(dictionary), "bytesReceived", JsonUtil.formatNullableLong(this.getReceived()));

		if (this.getSent().hasValue())		
		MapUtil.set(MapUtil.wrap(dictionary), "bytesSent", JsonUtil.formatNullableLong(this.getSent()));
	}

	private NullableLong received = new NullableLong();

	public NullableLong getReceived() {
		return received;
	}

	private NullableLong sent = new NullableLong();

	public NullableLong getSent() {
		return sent;
	}

	public void setReceived(NullableLong value)
	{
		received = value;
	}

	public void setSent(NullableLong value)
	{
		sent = value;
	}

	TransportStatistics(StatisticsSnapshot currentTransportSnapshot, StatisticsSnapshot previousTransportSnapshot)
	{
		// With no previous snapshot, both previous counts are 0, so each difference is taken
		// against zero, e.g. 500 received bytes against 0; otherwise it is taken against the
		// earlier snapshot's counts.
		boolean firstSnapshot = (previousTransportSnapshot == null);

		long previousReceivedBytes = firstSnapshot ? 0 : previousTransportSnapshot.getBytesReceived();
		setReceived(CounterUtils.difference(currentTransportSnapshot.getBytesReceived(), previousReceivedBytes));

		long previousSentBytes = firstSnapshot ? 0 : previousTransportSnapshot.getBytesSent();
		setSent(CounterUtils.difference(currentTransportSnapshot.getBytesSent(), previousSentBytes));
	}
}

package lanvozo;

import java.util.HashMap;

/**
 * Statistics on the messages and bytes sent and received.
 */
public class TransferStatistics extends CounterUtils {

    public TransferStatistics() {
    }

    /**
     * Creates an instance from a JSON string.
     * @param json The JSON string.
     * @return The instance represented by the JSON string.
     */
    public static TransferStatistics create(String json) {
        // The factory builds an empty instance, then each parsed name/value pair is handed to
        // applyStat, so unknown names are ignored.
        return JsonUtil.parse(json, new Supplier<TransferStatistics>() {
            @Override
            public TransferStatistics invoke() {
                return new TransferStatistics();
            }
        }, new TriConsumer<TransferStatistics, String, String>() {
            @Override
            public void invoke(TransferStatistics stats, String name, String value) {
                stats.applyStat(name, value);
            }
        });
    }

    /**
     * Serializes an instance to its JSON form.
     * @param stats The instance to serialize.
     * @return The JSON string form of the instance.
     */
    public static String serialize(TransferStatistics stats) {
        // Only the properties written by writeStats appear in the output; absent counters are left
        // out.
        return JsonUtil.write(stats, new BiEventHandler<TransferStatistics, HashMap<String, String>>() {
            @Override
            public void invoke(TransferStatistics stats, HashMap<String, String> values) {
                stats.writeStats(values);
            }
        });
    }

    /**
     * The base class handles its own properties first; a null name or a name not listed below
     * leaves this instance unchanged.
     */
    @Override
    protected void applyStat(String name, String value) {
        super.applyStat(name, value);

        if (name != null) {
            if (ObjectUtil.areEqual(name, TransferStatistics.MessagesSentPropertyName)) {
                setMessagesSent(JsonUtil.parseOptional(value));
            } else if (ObjectUtil.areEqual(name, TransferStatistics.BytesSentPropertyName)) {
                setBytesSent(JsonUtil.parseOptional(value));
            } else if (ObjectUtil.areEqual(name, TransferStatistics.MessagesReceivedPropertyName)) {
                setMessagesReceived(JsonUtil.parseOptional(value));
            } else if (ObjectUtil.areEqual(name, TransferStatistics.BytesReceivedPropertyName)) {
                setBytesReceived(JsonUtil.parseOptional(value));
            }
        }
    }

    @Override
    protected void writeStats(HashMap<String, String> values) {
        // Absent counters are skipped rather than written as zero, so a serialize/create round
        // trip keeps them absent.
        super.writeStats(values);

        if (getMessagesSent().isPresent()) {
            MapUtil.set(MapUtil.asMap(values), TransferStatistics.MessagesSentPropertyName, JsonUtil.toJsonValue(getMessagesSent()));
        }
        if (getBytesSent().isPresent()) {
            MapUtil.set(MapUtil.asMap(values), TransferStatistics.BytesSentPropertyName, JsonUtil.toJsonValue(getBytesSent()));
        }
        if (getMessagesReceived().isPresent()) {
            MapUtil.set(MapUtil.asMap(values), TransferStatistics.MessagesReceivedPropertyName, JsonUtil.toJsonValue(getMessagesReceived()));
        }
        if (getBytesReceived().isPresent()) {
            MapUtil.set(MapUtil.asMap(values), TransferStatistics.BytesReceivedPropertyName, JsonUtil.toJsonValue(getBytesReceived()));
        }
    }

    
    /**
     * These names are shared by applyStat and writeStats; renaming one side alone breaks the round
     * trip.
     */
    private static final String MessagesSentPropertyName = "messagesSent";
    
    private static final String BytesSentPropertyName = "bytesSent";
    
    private static final String MessagesReceivedPropertyName = "messagesReceived";
    
    private static final String BytesReceivedPropertyName = "bytesReceived";

    /**
     * Counters start as an empty OptionalLong, meaning unknown, which is distinct from a count of
     * zero.
     */
    private OptionalLong bytesReceived = new OptionalLong();

    /**
     * Gets the number of bytes received.
     * @return The number of bytes received.
     */
    public OptionalLong getBytesReceived() {
        return this.bytesReceived;
    }

    private OptionalLong bytesSent = new OptionalLong();

    /**
     * Gets the number of bytes sent.
     * @return The number of bytes sent.
     */
    public OptionalLong getBytesSent() {
        return this.bytesSent;
    }

    private OptionalLong messagesReceived = new OptionalLong();

    /**
     * Gets the number of messages received.
     * @return The number of messages received.
     */
    public OptionalLong getMessagesReceived() {
        return this.messagesReceived;
    }

    private OptionalLong messagesSent = new OptionalLong();

    /**
     * Gets the number of messages sent.
     * @return The number of messages sent.
     */
    public OptionalLong getMessagesSent() {
        return this.messagesSent;
    }

    /**
     * Sets the number of bytes received.
     * @param value The number of bytes received.
     */
    public void setBytesReceived(OptionalLong value) {
        this.bytesReceived = value;
    }

    /**
     * Sets the number of bytes sent.
     * @param value The number of bytes sent.
     */
    public void setBytesSent(OptionalLong value) {
        this.bytesSent = value;
    }

    /**
     * Sets the number of messages received.
     * @param value The number of messages received.
     */
    public void setMessagesReceived(OptionalLong value) {
        this.messagesReceived = value;
    }

    /**
     * Sets the number of messages sent.
     * @param value The number of messages sent.
     */
    public void setMessagesSent(OptionalLong value) {
        this.messagesSent = value;
    }

    /**
     * A null last range is passed to combine as 0L; current must not be null. For example, with no
     * last range, combine gets current.getBytesSent() and 0.
     */
    TransferStatistics(RangeStats current, RangeStats last, String key) {
        setMessagesSent(CounterUtils.combine(current.getMessagesSent(), last == null ? 0L : last.getMessagesSent()));
        setBytesSent(CounterUtils.combine(current.getBytesSent(), last == null ? 0L : last.getBytesSent()));
        setMessagesReceived(CounterUtils.combine(current.getMessagesReceived(), last == null ? 0L : last.getMessagesReceived()));
        setBytesReceived(CounterUtils.combine(current.getBytesReceived(), last == null ? 0L : last.getBytesReceived()));
    }
}

package lanvozo;

import java.util.HashMap;

/**
 * Represents session stats.
 */
public class SessionStats extends CounterUtils {
    /**
     * Initializes a new instance.
     */
    public SessionStats() {
        super();
    }

    /**
     * Parses a string containing JSON-encoded stats, as a <c>SessionStats</c> instance.
     * @param value The string to parse.
     * @return The parsed stats.
     */
    public static SessionStats parse(String value) {
        // A fresh instance receives every key and value through setStat.
        return JsonUtil.fromJson(value, new Supplier<SessionStats>() {
            public SessionStats invoke() {
                return new SessionStats();
            }
        }, new TriConsumer<SessionStats, String, String>() {
            public void invoke(SessionStats item, String key, String itemValue) {
                item.setStat(key, itemValue);
            }
        });
    }

    public static String formatStats(SessionStats stats) {
        return JsonUtil.format(stats, (new BiEventHandler<SessionStats, java.util.HashMap<String, String>>() {
            public void invoke(SessionStats item, java.util.HashMap<String, String> extra) {
                item.populateMap(extra);
            }
        }));
    }

    /**
     * The base class sees every key first. Keys not named below are left to it.
     */
    protected void setStat(String key, String value) {
        super.setStat(key, value);
        if (key != null) {
            // These key names must match populateMap, or formatted stats won't parse back.
            if (ObjectUtil.matches(key, "messagesSent")) {
                this.setMessagesSent(JsonUtil.parseLong(value));
            }
            else if (ObjectUtil.matches(key, "bytesSent")) {
                this.setBytesSent(JsonUtil.parseLong(value));
            }
            else if (ObjectUtil.matches(key, "messagesReceived")) {
                this.setMessagesReceived(JsonUtil.parseLong(value));
            }
            else if (ObjectUtil.matches(key, "bytesReceived")) {
                this.setBytesReceived(JsonUtil.parseLong(value));
            }
        }
    }

    /**
     * Only present values are written. Absent ones are omitted and parse back as absent.
     */
    protected void populateMap(java.util.HashMap<String, String> map) {
        super.populateMap(map);
        if (this.getMessagesSent().isPresent()) {
            MapUtil.putValue(MapUtil.ensureMap(map), "messagesSent", JsonUtil.serializeString(this.getMessagesSent()));
        }
        if (this.getBytesSent().isPresent()) {
            MapUtil.putValue(MapUtil.ensureMap(map), "bytesSent", JsonUtil.serializeString(this.getBytesSent()));
        }
        if (this.getMessagesReceived().isPresent()) {
            MapUtil.putValue(MapUtil.ensureMap(map), "messagesReceived", JsonUtil.serializeString(this.getMessagesReceived()));
        }
        if (this.getBytesReceived().isPresent()) {
            MapUtil.putValue(MapUtil.ensureMap(map), "bytesReceived", JsonUtil.serializeString(this.getBytesReceived()));
        }
    }

    /**
     * Empty until set, so untouched counters are left out of formatted output.
     */
    private OptionalLong bytesReceived = new OptionalLong();
    /**
     * Gets the number of bytes received since the last stats report.
     * @return The bytes received.
     */
    public OptionalLong getBytesReceived()
    {
        return this.bytesReceived;
    }

    private OptionalLong bytesSent = new OptionalLong();
    /**
     * Gets the number of bytes sent since the last stats report.
     * @return The bytes sent.
     */
    public OptionalLong getBytesSent()
    {
        return this.bytesSent;
    }

    private OptionalLong messagesReceived = new OptionalLong();
    /**
     * Gets the number of messages received since the last stats report.
     * @return The messages received.
     */
    public OptionalLong getMessagesReceived()
    {
        return this.messagesReceived;
    }

    private OptionalLong messagesSent = new OptionalLong();
    /**
     * Gets the number of messages sent since the last stats report.
     * @return The messages sent.
     */
    public OptionalLong getMessagesSent()
    {
        return this.messagesSent;
    }

    /**
     * Sets the number of bytes received since the last stats report.
     * @param value The bytes received.
     */
    public void setBytesReceived(OptionalLong value)
    {
        this.bytesReceived = value;
    }

    /**
     * Sets the number of bytes sent since the last stats report.
     * @param value The bytes sent.
     */
    public void setBytesSent(OptionalLong value)
    {
        this.bytesSent = value;
    }

    /**
     * Sets the number of messages received since the last stats report.
     * @param value The messages received.
     */
    public void setMessagesReceived(OptionalLong value)
    {
        this.messagesReceived = value;
    }

    /**
     * Sets the number of messages sent since the last stats report.
     * @param value The messages sent.
     */
    public void setMessagesSent(OptionalLong value)
    {
        this.messagesSent = value;
    }

    /**
     * Gets this object as a session stats string.
     * @return The stats string.
     */
    public String toStatsString() {
        return SessionStats.formatStats(this);
    }

    /**
     * When previous is null, 0 is passed as the baseline for every counter.
     */
    SessionStats(StatsReport current, StatsReport previous, String senderId) {
        this();
        setMessagesSent(CounterUtils.delta(current.getByteCount(), previous == null ? 0 : previous.getByteCount()));
        setBytesSent(CounterUtils.delta(current.getEndTimestamp(), previous == null ? 0 : previous.getEndTimestamp()));
        setMessagesReceived(CounterUtils.delta(current.getPacketCount(), previous == null ? 0 : previous.getPacketCount()));
        setBytesReceived(CounterUtils.delta(current.getStartTimestamp(), previous == null ? 0 : previous.getStartTimestamp()));
    }

}

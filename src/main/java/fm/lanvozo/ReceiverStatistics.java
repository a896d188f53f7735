package fm.lanvozo;

import lanvozo.JsonUtil;

import java.util.HashMap;

/**
 * Per-interval receive counters that round-trip through a string map; a field that was never set
 * is left out of the map rather than written as 0.
 */
public class ReceiverStatistics extends StatisticsBase {
    private NullableLong bytesReceived;
    private NullableLong jitter;
    private NullableLong packetsDiscarded;
    private NullableLong packetsDuplicated;
    private NullableLong packetsLost;
    private NullableLong packetsReceived;
    private NullableLong packetsRepaired;
    private NullableInt roundTripTime;

    public ReceiverStatistics() {
        bytesReceived = new NullableLong();
        jitter = new NullableLong();
        packetsDiscarded = new NullableLong();
        packetsDuplicated = new NullableLong();
        packetsLost = new NullableLong();
        packetsReceived = new NullableLong();
        packetsRepaired = new NullableLong();
        roundTripTime = new NullableInt();
    }

    /**
     * Serializes through writeTo, so only the set fields appear in the output.
     */
    public static String toMap(ReceiverStatistics statistics) {
        return JsonHelper.serializeObject(statistics, new MapConsumer<ReceiverStatistics, HashMap<String, String>>() {
            @Override
            public void invoke(ReceiverStatistics target, HashMap<String, String> map) {
                target.writeTo(map);
            }
        });
    }
    /**
     * Builds a fresh instance and feeds every key/value pair to setField; keys missing from the
     * input leave their field unset.
     */
    public static ReceiverStatistics parse(String json) {
        return JsonHelper.deserializeObject(json, new Factory<ReceiverStatistics>() {
            @Override
            public ReceiverStatistics invoke() {
                return new ReceiverStatistics();
            }
        }, new BiSetter<ReceiverStatistics, String, String>() {
            @Override
            public void invoke(ReceiverStatistics i, String key, String value) {
                i.setField(key, value);
            }
        });
    }
    public void setPacketsDiscarded(NullableLong packetsDiscarded) {
        this.packetsDiscarded = packetsDiscarded;
    }

    public void setPacketsDuplicated(NullableLong packetsDuplicated) {
        this.packetsDuplicated = packetsDuplicated;
    }

    public void setPacketsLost(NullableLong packetsLost) {
        this.packetsLost = packetsLost;
    }

    public void setPacketsReceived(NullableLong packetsReceived) {
        this.packetsReceived = packetsReceived;
    }

    public void setPacketsRepaired(NullableLong packetsRepaired) {
        this.packetsRepaired = packetsRepaired;
    }

    public void setRoundTripTime(NullableInt roundTripTime) {
        this.roundTripTime = roundTripTime;
    }

    @Override
    protected void setField(String key, String value) {
        // The base class sees every key first; keys not matched below are left to the base class
        // alone.
        super.setField(key, value);

        // These key strings must match the ones writeTo emits, or parse will not restore what
        // toMap wrote.
        if (key.equals("bytesReceived")) {
            setBytesReceived(JsonUtil.parseNullableLong(value));
        } else if (key.equals("packetsReceived")) {
            setPacketsReceived(JsonUtil.parseNullableLong(value));
        } else if (key.equals("packetsDiscarded")) {
            setPacketsDiscarded(JsonUtil.parseNullableLong(value));
        } else if (key.equals("packetsDuplicated")) {
            setPacketsDuplicated(JsonUtil.parseNullableLong(value));
        } else if (key.equals("packetsRepaired")) {
            setPacketsRepaired(JsonUtil.parseNullableLong(value));
        } else if (key.equals("packetsLost")) {
            setPacketsLost(JsonUtil.parseNullableLong(value));
        } else if (key.equals("jitter")) {
            setJitter(JsonUtil.parseNullableLong(value));
        } else if (key.equals("roundTripTime")) {
            setRoundTripTime(JsonHelper.deserializeNullableInt(value));
        }
    }

    @Override
    protected void writeTo(HashMap<String, String> map) {
        super.writeTo(map);

        if (getBytesReceived().isSet()) {
            MapExtensions.put(MapExtensions.getItems(map), "bytesReceived", JsonUtil.formatNullableLong(getBytesReceived()));
        }
        if (getPacketsReceived().isSet()) {
            MapExtensions.put(MapExtensions.getItems(map), "packetsReceived", JsonUtil.formatNullableLong(getPacketsReceived()));
        }
        if (getPacketsDiscarded().isSet()) {
            MapExtensions.put(MapExtensions.getItems(map), "packetsDiscarded", JsonUtil.formatNullableLong(getPacketsDiscarded()));
        }
        if (getPacketsDuplicated().isSet()) {
            MapExtensions.put(MapExtensions.getItems(map), "packetsDuplicated", JsonUtil.formatNullableLong(getPacketsDuplicated()));
        }
        if (getPacketsRepaired().isSet()) {
            MapExtensions.put(MapExtensions.getItems(map), "packetsRepaired", JsonUtil.formatNullableLong(getPacketsRepaired()));
        }
        if (getPacketsLost().isSet()) {
            MapExtensions.put(MapExtensions.getItems(map), "packetsLost", JsonUtil.formatNullableLong(getPacketsLost()));
        }
        // Round-trip time is a NullableInt, so its check is hasValue rather than isSet.
        if (getRoundTripTime().hasValue()) {
            MapExtensions.put(MapExtensions.getItems(map), "roundTripTime", JsonHelper.serializeNullableInt(getRoundTripTime()));
        }
        if (getJitter().isSet()) {
            MapExtensions.put(MapExtensions.getItems(map), "jitter", JsonUtil.formatNullableLong(getJitter()));
        }
    }

    public NullableLong getBytesReceived() {
        return this.bytesReceived;
    }

    public NullableLong getJitter() {
        return this.jitter;
    }

    public NullableLong getPacketsDiscarded() {
        return this.packetsDiscarded;
    }

    public NullableLong getPacketsDuplicated() {
        return this.packetsDuplicated;
    }

    public NullableLong getPacketsLost() {
        return this.packetsLost;
    }

    public NullableLong getPacketsReceived() {
        return this.packetsReceived;
    }

    public NullableLong getPacketsRepaired() {
        return this.packetsRepaired;
    }

    public NullableInt getRoundTripTime() {
        return this.roundTripTime;
    }

    public void setBytesReceived(NullableLong value) {
        this.bytesReceived = value;
    }

    public void setJitter(NullableLong value) {
        this.jitter = value;
    }

    /**
     * Each value is the difference between two counter snapshots, computed by StatisticsMath.
     */
    ReceiverStatistics(ReceiverCounters current, ReceiverCounters previous) {
        super(current, previous);

        // A null previous snapshot marks the first sample. Its deltas are taken against 0, so the
        // full running total counts as the first interval: with 150 packets received so far, the
        // call is longDelta(150, 0) rather than longDelta(150, 100).
        boolean firstSample = previous == null;

        // Round-trip time goes through intDelta like the other counters, not as a plain copy of
        // the current value.
        setRoundTripTime(StatisticsMath.intDelta(current.getRoundTripTime(),
                firstSample ? 0 : previous.getRoundTripTime()));

        setBytesReceived(StatisticsMath.longDelta(current.getBytesReceived(),
                firstSample ? 0 : previous.getBytesReceived()));

        setPacketsReceived(StatisticsMath.longDelta(current.getPacketsReceived(),
                firstSample ? 0 : previous.getPacketsReceived()));

        setPacketsDiscarded(StatisticsMath.longDelta(current.getPacketsDiscarded(),
                firstSample ? 0 : previous.getPacketsDiscarded()));

        setPacketsDuplicated(StatisticsMath.longDelta(current.getPacketsDuplicated(),
                firstSample ? 0 : previous.getPacketsDuplicated()));

        setPacketsRepaired(StatisticsMath.longDelta(current.getPacketsRepaired(),
                firstSample ? 0 : previous.getPacketsRepaired()));

        setPacketsLost(StatisticsMath.longDelta(current.getPacketsLost(),
                firstSample ? 0 : previous.getPacketsLost()));

        setJitter(StatisticsMath.longDelta(current.getJitter(),
                firstSample ? 0 : previous.getJitter()));
    }
}

/*
 * Holds receiver-side statistics as optional counters, built either from two counter snapshots or
 * from a JSON string. The package-private constructor fills each field with a delta from
 * BaseStats. writeEntries turns the set fields into string entries after the base class has
 * written its own, and readEntry does the reverse one key at a time after the base class has seen
 * the key. toMap and parse wrap these two hooks with JsonHelper, so a new field needs its
 * declaration, accessors, a readEntry branch, a writeEntries check and a line in the snapshot
 * constructor.
 */
package fm.lanvozo;

import lanvozo.MapUtil;

import lanvozo.OptionalInt;

import lanvozo.BiEventHandler;

import lanvozo.JsonUtil;

import java.util.HashMap;

public class ReceiverStatistics extends BaseStats {
    private NullableLong bytesReceived;
    private NullableLong jitter;
    private NullableLong packetsDiscarded;
    private NullableLong packetsDuplicated;
    private NullableLong packetsLost;
    private NullableLong packetsReceived;
    private NullableLong packetsRepaired;
    private OptionalInt roundTripTime;

    /**
     * The public constructor gives every field an empty holder. A fresh instance, such as the one
     * parse uses, therefore has nothing set, and writeEntries finds each field non-null.
     */
    public ReceiverStatistics() {
        bytesReceived = new NullableLong();
        jitter = new NullableLong();
        packetsDiscarded = new NullableLong();
        packetsDuplicated = new NullableLong();
        packetsLost = new NullableLong();
        packetsReceived = new NullableLong();
        packetsRepaired = new NullableLong();
        roundTripTime = new OptionalInt();
    }

    /**
     * Serializes through writeEntries, so only the set fields appear in the output.
     */
    public static String toMap(ReceiverStatistics statistics) {
        return JsonHelper.serializeObject(statistics, new BiEventHandler<ReceiverStatistics, HashMap<String, String>>() {
            @Override
            public void invoke(ReceiverStatistics target, HashMap<String, String> map) {
                // The callback writes from the target it is handed, not from the statistics
                // argument captured above.
                target.writeEntries(map);
            }
        });
    }
    /**
     * Builds a fresh instance and feeds every key/value pair to readEntry; keys missing from the
     * input leave their field unset.
     */
    public static ReceiverStatistics parse(String json) {
        // JsonHelper is given a factory and a per-key setter rather than an instance, so the
        // helper creates the object through the factory and fills it through the setter.
        return JsonHelper.deserializeObject(json, new Factory<ReceiverStatistics>() {
            @Override
            public ReceiverStatistics invoke() {
                return new ReceiverStatistics();
            }
        }, new BiSetter<ReceiverStatistics, String, String>() {
            @Override
            public void set(ReceiverStatistics i, String key, String value) {
                i.readEntry(key, value);
            }
        });
    }
    /**
     * Setters store the holder as given. It must not be null, because writeEntries calls isSet or
     * hasValue on every field.
     */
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

    public void setRoundTripTime(OptionalInt roundTripTime) {
        this.roundTripTime = roundTripTime;
    }

    @Override
    protected void readEntry(String key, String value) {
        // Every key reaches BaseStats first and is then matched here. A key that no branch names
        // is ignored at this level.
        super.readEntry(key, value);

        // These key strings must match the ones writeEntries emits, or parse will not restore what
        // toMap wrote.
        if (key.equals("bytesReceived")) {
            // The parsed holder replaces the field object instead of updating the existing one.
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
            // Only roundTripTime is parsed as an OptionalInt, which matches its field type.
            setRoundTripTime(JsonUtil.parseOptionalInt(value));
        }
    }

    @Override
    protected void writeEntries(HashMap<String, String> map) {
        // Base entries go in first, then one entry for each set field. An unset field adds no key
        // at all, so a reader sees the key missing rather than a zero.
        super.writeEntries(map);

        if (getBytesReceived().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "bytesReceived", JsonUtil.formatNullableLong(getBytesReceived()));
        }
        if (getPacketsReceived().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "packetsReceived", JsonUtil.formatNullableLong(getPacketsReceived()));
        }
        if (getPacketsDiscarded().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "packetsDiscarded", JsonUtil.formatNullableLong(getPacketsDiscarded()));
        }
        if (getPacketsDuplicated().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "packetsDuplicated", JsonUtil.formatNullableLong(getPacketsDuplicated()));
        }
        if (getPacketsRepaired().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "packetsRepaired", JsonUtil.formatNullableLong(getPacketsRepaired()));
        }
        if (getPacketsLost().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "packetsLost", JsonUtil.formatNullableLong(getPacketsLost()));
        }
        // Round-trip time is an OptionalInt, so its check is hasValue rather than isSet.
        if (getRoundTripTime().hasValue()) {
            MapUtil.put(MapUtil.asMap(map), "roundTripTime", JsonUtil.formatOptionalInt(getRoundTripTime()));
        }
        if (getJitter().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "jitter", JsonUtil.formatNullableLong(getJitter()));
        }
    }

    /**
     * Getters return the stored holder itself, so a caller that keeps it shares the same object
     * with this instance.
     */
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

    public OptionalInt getRoundTripTime() {
        return this.roundTripTime;
    }

    public void setBytesReceived(NullableLong value) {
        this.bytesReceived = value;
    }

    public void setJitter(NullableLong value) {
        this.jitter = value;
    }

    /**
     * Each value is the difference between two counter snapshots, computed by BaseStats.
     */
    ReceiverStatistics(ReceiverCounters current, ReceiverCounters previous) {
        // super runs first with the same two snapshots. current must not be null, since every line
        // below reads from it and only previous is tested.
        super(current, previous);

        // A null previous snapshot marks the first sample. Its deltas are taken against 0, so the
        // full running total counts as the first interval: with 150 packets received so far, the
        // call is createLongStat(150, 0) rather than createLongStat(150, 100).
        boolean firstSample = previous == null;

        // Round-trip time goes through createIntStat like the other counters, not as a plain copy of
        // the current value.
        setRoundTripTime(BaseStats.createIntStat(current.getRoundTripTime(),
                firstSample ? 0 : previous.getRoundTripTime()));

        // Example: 12000 bytes now and 9000 at the previous sample pass (12000, 9000), and
        // createLongStat works out the difference.
        setBytesReceived(BaseStats.createLongStat(current.getBytesReceived(),
                firstSample ? 0 : previous.getBytesReceived()));

        setPacketsReceived(BaseStats.createLongStat(current.getPacketsReceived(),
                firstSample ? 0 : previous.getPacketsReceived()));

        setPacketsDiscarded(BaseStats.createLongStat(current.getPacketsDiscarded(),
                firstSample ? 0 : previous.getPacketsDiscarded()));

        setPacketsDuplicated(BaseStats.createLongStat(current.getPacketsDuplicated(),
                firstSample ? 0 : previous.getPacketsDuplicated()));

        setPacketsRepaired(BaseStats.createLongStat(current.getPacketsRepaired(),
                firstSample ? 0 : previous.getPacketsRepaired()));

        setPacketsLost(BaseStats.createLongStat(current.getPacketsLost(),
                firstSample ? 0 : previous.getPacketsLost()));

        // Jitter goes through createLongStat as well, so it follows the same first-sample rule as
        // the counters above.
        setJitter(BaseStats.createLongStat(current.getJitter(),
                firstSample ? 0 : previous.getJitter()));
    }
}

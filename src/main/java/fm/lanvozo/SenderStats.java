/*
 * Holds sender statistics (bytes sent, packets sent, round-trip time) on top of BaseStats and
 * converts them to and from JSON. The package constructor builds each value from a current and an
 * optional prior SenderStatsSource through the BaseStats factory methods. parse routes every JSON
 * property to readEntry, and serialize lets writeEntries fill the map. Each of those calls the
 * base class first, so inherited fields are handled too.
 */
package fm.lanvozo;

import lanvozo.OptionalInt;

import lanvozo.BiEventHandler;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.HashMap;

public class SenderStats extends BaseStats {
    /**
     * Starts every field as an empty nullable, so writeEntries can test them without null
     * checks.
     */
    public SenderStats() {
        setBytesSent(new NullableLong());
        setPacketsSent(new NullableLong());
        setRoundTripTime(new OptionalInt());
    }

    SenderStats(SenderStatsSource current, SenderStatsSource prior) {
        super(current, prior);
        // elapsedIsValid is true exactly when prior is null. In that case 0 is passed as each
        // prior reading, so prior is never dereferenced.
        boolean elapsedIsValid = prior == null;
        // For example, current bytes 5000 with prior bytes 3000 passes 5000 and 3000 to
        // createLongStat; with no prior it passes 5000 and 0.
        setBytesSent(BaseStats.createLongStat(current.getBytesSent(), elapsedIsValid ? 0 : prior.getBytesSent()));
        setPacketsSent(BaseStats.createLongStat(current.getPacketsSent(), elapsedIsValid ? 0 : prior.getPacketsSent()));
        setRoundTripTime(BaseStats.createIntStat(current.getRoundTripTime(), elapsedIsValid ? 0 : prior.getRoundTripTime()));
    }

    public NullableLong getBytesSent() {
        return bytesSent;
    }

    public NullableLong getPacketsSent() {
        return packetsSent;
    }

    public OptionalInt getRoundTripTime() {
        return roundTripTime;
    }

    public void setBytesSent(NullableLong value) {
        this.bytesSent = value;
    }

    public void setPacketsSent(NullableLong value) {
        this.packetsSent = value;
    }

    public void setRoundTripTime(OptionalInt value) {
        this.roundTripTime = value;
    }

    @Override
    protected void readEntry(String fieldName, String fieldValue) {
        // The base class reads its own fields first. This method then handles only the three
        // sender names and ignores every other name, including null.
        super.readEntry(fieldName, fieldValue);

        if (fieldName == null) {
            return;
        }

        if (!ObjectUtil.areEqual(fieldName, "bytesSent")) {
            if (!ObjectUtil.areEqual(fieldName, "packetsSent")) {
                if (ObjectUtil.areEqual(fieldName, "roundTripTime")) {
                    setRoundTripTime(JsonUtil.parseOptionalInt(fieldValue));
                }
            } else {
                setPacketsSent(JsonUtil.parseNullableLong(fieldValue));
            }
        } else {
            setBytesSent(JsonUtil.parseNullableLong(fieldValue));
        }
    }

    @Override
    protected void writeEntries(HashMap<String, String> map) {
        super.writeEntries(map);

        // Only values that are set are written, so a default-constructed object adds no sender
        // properties. A null assigned through a setter would make these calls fail.
        if (getBytesSent().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "bytesSent", JsonUtil.formatNullableLong(getBytesSent()));
        }

        if (getPacketsSent().isSet()) {
            MapUtil.put(MapUtil.asMap(map), "packetsSent", JsonUtil.formatNullableLong(getPacketsSent()));
        }

        if (getRoundTripTime().hasValue()) {
            MapUtil.put(MapUtil.asMap(map), "roundTripTime", JsonUtil.formatOptionalInt(getRoundTripTime()));
        }
    }

    /**
     * Every JSON property goes through readEntry, the same path the base class and subclasses use.
     */
    public static SenderStats parse(final String data) {
        return JsonHelper.deserializeObject(data, new Factory<SenderStats>() {
            @Override
            public SenderStats invoke() {
                return new SenderStats();
            }
        }, new BiSetter<SenderStats, String, String>() {
            @Override
            public void set(SenderStats cls, String jp, String jv) {
                cls.readEntry(jp, jv);
            }
        });
    }

    /**
     * Delegates to writeEntries through the object, so any subclass override of writeEntries also
     * runs.
     */
    public static String serialize(final SenderStats value) {
        return JsonHelper.serializeObject(value, new BiEventHandler<SenderStats, HashMap<String, String>>() {
            @Override
            public void invoke(SenderStats cls, HashMap<String, String> dict) {
                cls.writeEntries(dict);
            }
        });
    }

    private NullableLong bytesSent;

    private NullableLong packetsSent;

    private OptionalInt roundTripTime;
}

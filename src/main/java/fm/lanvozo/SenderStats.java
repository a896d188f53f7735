package fm.lanvozo;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.HashMap;

public class SenderStats extends BaseStats {
    /**
     * Starts every field as an empty nullable, so writeFields can call hasValue without null
     * checks.
     */
    public SenderStats() {
        setBytesSent(new NullableLong());
        setPacketsSent(new NullableLong());
        setRoundTripTime(new NullableInteger());
    }

    SenderStats(SenderStatsSource v, SenderStatsSource prior) {
        super(v, prior);
        // True only when there is no prior snapshot.
        boolean elapsedIsValid = prior == null;
        // With no prior snapshot each value is converted against 0, otherwise against the prior
        // snapshot's value.
        setBytesSent(StatsHelper.toNullableLong(v.getBytesSent(), elapsedIsValid ? 0 : prior.getBytesSent()));
        setPacketsSent(StatsHelper.toNullableLong(v.getPacketsSent(), elapsedIsValid ? 0 : prior.getPacketsSent()));
        setRoundTripTime(StatsHelper.toNullableInteger(v.getRoundTripTime(), elapsedIsValid ? 0 : prior.getRoundTripTime()));
    }

    public NullableLong getBytesSent() {
        return bytesSent;
    }

    public NullableLong getPacketsSent() {
        return packetsSent;
    }

    public NullableInteger getRoundTripTime() {
        return roundTripTime;
    }

    public void setBytesSent(NullableLong value) {
        this.bytesSent = value;
    }

    public void setPacketsSent(NullableLong value) {
        this.packetsSent = value;
    }

    public void setRoundTripTime(NullableInteger value) {
        this.roundTripTime = value;
    }

    @Override
    protected void setField(String fieldName, String fieldValue) {
        // The base class handles its own fields first and also sees null names, which this class
        // then ignores.
        super.setField(fieldName, fieldValue);

        if (fieldName == null) {
            return;
        }

        // Only bytesSent, packetsSent and roundTripTime are read here. Other names are left to the
        // base class.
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
    protected void writeFields(HashMap<String, String> map) {
        super.writeFields(map);

        // Fields without a value are left out, so parse keeps them as the empty defaults set by
        // the constructor.
        if (getBytesSent().hasValue()) {
            MapUtil.put(MapUtil.asMap(map), "bytesSent", JsonUtil.formatNullableLong(getBytesSent()));
        }

        if (getPacketsSent().hasValue()) {
            MapUtil.put(MapUtil.asMap(map), "packetsSent", JsonUtil.formatNullableLong(getPacketsSent()));
        }

        if (getRoundTripTime().hasValue()) {
            MapUtil.put(MapUtil.asMap(map), "roundTripTime", JsonUtil.formatOptionalInt(getRoundTripTime()));
        }
    }

    /**
     * Every JSON property goes through setField, the same path the base class and subclasses use.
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
                cls.setField(jp, jv);
            }
        });
    }

    public static String serialize(final SenderStats value) {
        return JsonHelper.serializeObject(value, new MapConsumer<SenderStats, HashMap<String, String>>() {
            @Override
            public void invoke(SenderStats cls, HashMap<String, String> dict) {
                cls.writeFields(dict);
            }
        });
    }

    private NullableLong bytesSent;

    private NullableLong packetsSent;

    private NullableInteger roundTripTime;
}

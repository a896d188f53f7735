/*
 * Stats record for one ICE candidate pair, built as a change report between a current and an
 * earlier snapshot and converted to and from JSON. The diffing constructor always copies the
 * identifiers and builds a ConnectionStats report, while state, priority and nomination depend on
 * whether an earlier snapshot exists. fromJson creates an empty instance and feeds each key to
 * readEntry; toJson lets writeEntries fill a map, leaving out null or absent values, so a round
 * trip keeps only fields that were set.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

public class IceCandidatePairStats extends DiffBase
{
    private String localCandidateId;
    public String getLocalCandidateId()
    {
        return localCandidateId;
    }
    /**
     * Starts as an empty NullableBoolean rather than null, so the presence check in writeEntries
     * works until a null is set.
     */
    private fm.lanvozo.NullableBoolean candidateStats = new fm.lanvozo.NullableBoolean();
    public fm.lanvozo.NullableBoolean getCandidateStats()
    {
        return candidateStats;
    }
    /**
     * Likewise starts as an empty OptionalLong so writeEntries can test isPresent before any
     * priority is set.
     */
    private OptionalLong priorityStats = new OptionalLong();
    public OptionalLong getPriorityStats()
    {
        return priorityStats;
    }
    private String remoteCandidateId;
    public String getRemoteCandidateId()
    {
        return remoteCandidateId;
    }
    private ConnectionStats report;
    public ConnectionStats getReport()
    {
        return report;
    }
    private String state;
    public String getState()
    {
        return state;
    }

    public void setLocalCandidateId(String value)
    {
        localCandidateId = value;
    }
    public void setCandidateStats(fm.lanvozo.NullableBoolean value)
    {
        candidateStats = value;
    }
    public void setPriorityStats(OptionalLong value)
    {
        priorityStats = value;
    }
    public void setRemoteCandidateId(String value)
    {
        remoteCandidateId = value;
    }
    public void setReport(ConnectionStats value)
    {
        report = value;
    }
    public void setState(String value)
    {
        state = value;
    }

    public IceCandidatePairStats()
    {
    }

    /**
     * currentCandidatePair must be non-null; a null trackedCandidatePair means there is no earlier
     * snapshot, and every current value is then reported.
     */
    IceCandidatePairStats(StatsSource currentCandidatePair, StatsSource trackedCandidatePair)
    {
        // extract data
        super.setIdentifier(currentCandidatePair.getIdentifier());
        boolean noPrevious = trackedCandidatePair == null;

        setLocalCandidateId(currentCandidatePair.getLocalCandidateId());
        setRemoteCandidateId(currentCandidatePair.getRemoteCandidateId());
        // State is reported only when new or changed: A then A gives null, which writeEntries
        // leaves out, while A then B gives the formatted B.
        setState(noPrevious || !ObjectUtil.areEqual(currentCandidatePair.getState(), trackedCandidatePair.getState()) ? StringFormatter.format(currentCandidatePair.getState()) : null);
        // With an earlier snapshot, DiffBase.diffLong and diffBoolean derive the values from the
        // current and tracked readings; without one, the current readings are wrapped as they are.
        setPriorityStats(noPrevious ? new OptionalLong(currentCandidatePair.getPriority()) : DiffBase.diffLong(currentCandidatePair.getPriority(), trackedCandidatePair.getPriority()));
        setCandidateStats(noPrevious ? new fm.lanvozo.NullableBoolean(currentCandidatePair.getNominated()) : DiffBase.diffBoolean(currentCandidatePair.getNominated(), trackedCandidatePair.getNominated()));
        // ConnectionStats receives both snapshots, including a null tracked one, and applies its
        // own comparison.
        setReport(new ConnectionStats(currentCandidatePair, trackedCandidatePair));
    }

    public static IceCandidatePairStats fromJson(String value)
    {
        return JsonUtil.parseObject(value, new Supplier<IceCandidatePairStats>()
        {
            @Override
            public IceCandidatePairStats invoke()
            {
                return new IceCandidatePairStats();
            }
        }, new TriConsumer<IceCandidatePairStats, String, String>()
        {
            @Override
            public void invoke(IceCandidatePairStats obj, String key, String value)
            {
                obj.readEntry(key, value);
            }
        });
    }

    public static IceCandidatePairStats[] fromJsonArray(String value)
    {
        ArrayList<IceCandidatePairStats> array = JsonUtil.parseArray(value, new Transform<String, IceCandidatePairStats>()
        {
            @Override
            public IceCandidatePairStats invoke(String key)
            {
                return IceCandidatePairStats.fromJson(key);
            }
        });
        // A null parse result stays null instead of becoming an empty array.
        return array == null ? null : (IceCandidatePairStats[])array.toArray(new IceCandidatePairStats[0]);
    }

    public static String toJson(IceCandidatePairStats obj)
    {
        return JsonUtil.toJson(obj, new BiEventHandler<IceCandidatePairStats, HashMap<String, String>>()
        {
            @Override
            public void invoke(IceCandidatePairStats context, HashMap<String, String> entries)
            {
                context.writeEntries(entries);
            }
        });
    }

    public static String toJsonArray(IceCandidatePairStats[] array)
    {
        return JsonUtil.serializeArray(array, new Transform<IceCandidatePairStats, String>()
        {
            @Override
            public String invoke(IceCandidatePairStats item)
            {
                return IceCandidatePairStats.toJson(item);
            }
        });
    }

    @Override
    protected void readEntry(String key, String value)
    {
        // The base class reads its own keys first; keys unknown here are ignored, and a null key
        // is skipped here.
        super.readEntry(key, value);

        if (key != null)
        {
            if (ObjectUtil.areEqual(key, "localCandidateId"))
            {
                setLocalCandidateId(JsonUtil.deserializeString(value));
            }
            else if (ObjectUtil.areEqual(key, "remoteCandidateId"))
            {
                setRemoteCandidateId(JsonUtil.deserializeString(value));
            }
            else if (ObjectUtil.areEqual(key, "state"))
            {
                setState(JsonUtil.deserializeString(value));
            }
            else if (ObjectUtil.areEqual(key, "priority"))
            {
                setPriorityStats(JsonUtil.parseOptionalLong(value));
            }
            else if (ObjectUtil.areEqual(key, "nominated"))
            {
                // The JSON names "priority" and "nominated" differ from the field names and must
                // match the keys written in writeEntries.
                setCandidateStats(JsonUtil.parseBooleanValue(value));
            }
            else if (ObjectUtil.areEqual(key, "report"))
            {
                setReport(ConnectionStats.fromJson(value));
            }
        }
    }

    @Override
    protected void writeEntries(HashMap<String, String> map)
    {
        // Keys are written only for non-null or present values, under the same names readEntry
        // accepts.
        super.writeEntries(map);

        if (getLocalCandidateId() != null)
        {
            MapUtil.putValue(MapUtil.ensureMap(map), "localCandidateId", JsonUtil.serializeString(getLocalCandidateId()));
        }
        if (getRemoteCandidateId() != null)
        {
            MapUtil.putValue(MapUtil.ensureMap(map), "remoteCandidateId", JsonUtil.serializeString(getRemoteCandidateId()));
        }
        if (getState() != null)
        {
            MapUtil.putValue(MapUtil.ensureMap(map), "state", JsonUtil.serializeString(getState()));
        }
        if (getPriorityStats().isPresent())
        {
            MapUtil.putValue(MapUtil.ensureMap(map), "priority", JsonUtil.formatOptionalLong(getPriorityStats()));
        }
        if (getCandidateStats().isPresent())
        {
            MapUtil.putValue(MapUtil.ensureMap(map), "nominated", JsonUtil.formatBooleanValue(getCandidateStats()));
        }
        if (getReport() != null)
        {
            MapUtil.putValue(MapUtil.ensureMap(map), "report", ConnectionStats.toJson(getReport()));
        }
    }
}

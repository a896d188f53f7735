package fm.lanvozo;

import lanvozo.OptionalInt;

/**
 * Base of the SDK's stats objects: each counter of a stats object is the change of a source's
 * running total since the previous snapshot (the whole total when there is none).
 */
public abstract class BaseStats extends ParameterBase
{
    protected BaseStats()
    {
    }

    /**
     * The stats take the id of the source they are made from.
     */
    protected BaseStats(StatsSource current, StatsSource previous)
    {
        setId(current.getId());
    }

    /**
     * The change from previous to current: 1500 now and 1000 before gives 500.
     */
    public static NullableLong createLongStat(long current, long previous)
    {
        return new NullableLong(current - previous);
    }

    public static OptionalInt createIntStat(int current, int previous)
    {
        return new OptionalInt(current - previous);
    }
}

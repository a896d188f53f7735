package fm.lanvozo;

/**
 * A snapshot of the running totals of one of the SDK's objects (a transport, a candidate pair, a
 * sender, a receiver), which the stats objects are made from.
 */
public abstract class StatsSource
{
    String id;

    public String getId()
    {
        return id;
    }
}

package lanvozo;

/**
 * TimeSource that reports TickClock.now() unchanged, in TickClock's own units.
 */
public class ClockSource implements TimeSource
{
    @Override
    public long getTime()
    {
        return TickClock.now();
    }
}

package lanvozo;

/**
 * TimeSource that reports Clock3.now() unchanged, in Clock3's own units.
 */
public class ClockSource implements TimeSource
{
    @Override
    public long getTime()
    {
        return Clock3.now();
    }
}

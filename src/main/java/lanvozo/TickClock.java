package lanvozo;

import fm.lanvozo.Stopwatch;

/**
 * The media pipeline's monotonic clock, in the SDK's ticks (100 ns).
 */
public class TickClock {
    public static long getTimestamp() {
        return Stopwatch.nowTicks();
    }
}

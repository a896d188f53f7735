/*
 * Measures elapsed time from System.nanoTime and converts nanoseconds to ticks through Clock. A
 * start time of 0 means the watch was never started, and a stop time of 0 means it is still
 * running.
 */
package fm.lanvozo;

public class Stopwatch
{
    private long startTime = 0L;
    private long stopTime = 0L;

    public static long nowTicks() {
        return System.nanoTime() / Clock.getNanosecondsPerTick();
    }


    public long getElapsedSeconds() {
        // Integer division drops any fractional second.
        return getElapsed() / Clock.getTicksPerSecond();
    }

    public long getElapsed() {
        if (startTime == 0L) {
            return 0L;
        }
        else if (stopTime == 0L) {
            return (System.nanoTime() - startTime) / Clock.getNanosecondsPerTick();
        }
        else {
            return (stopTime - startTime) / Clock.getNanosecondsPerTick();
        }
    }

    public void start() {
        startTime = System.nanoTime();
        stopTime = 0;
    }

    public void stop() {
        stopTime = System.nanoTime();
    }
}

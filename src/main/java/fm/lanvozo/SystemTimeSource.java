/*
 * Implements TickSource by returning Stopwatch.nowTicks(), so consumers such as BitrateEstimator
 * can read the current tick count through the interface.
 */
package fm.lanvozo;

public class SystemTimeSource implements TickSource {

    @Override
    public long getTicks() {
        return Stopwatch.nowTicks();
    }
}

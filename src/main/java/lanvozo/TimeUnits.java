package lanvozo;

/**
 * Time units of transport-wide congestion control feedback, in microseconds.
 */
public class TimeUnits {
    public static int getBaseTimeUnit() {
        return 1;
    }

    /**
     * Microseconds in a millisecond: the reference time counts 64 ms steps.
     */
    public static int getDeltaTimeUnit() {
        return 1000;
    }
}

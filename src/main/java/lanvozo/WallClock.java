package lanvozo;

/**
 * The wall clock that WssMediaConnection measures the gap since its last failure with, in
 * milliseconds.
 */
class WallClock {
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}

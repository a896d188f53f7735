package fm.lanvozo;

/**
 * The SDK's clock unit: one tick is 100 nanoseconds.
 */
public class Clock {

	public static long getMillisecondsPerSecond() {
		return 1000L;
	}

	public static long getNanosecondsPerTick() {
		return 100L;
	}

	public static long getTicksPerMillisecond() {
		return 10000L;
	}

	public static long getTicksPerSecond() {
		return 10000000L;
	}
}

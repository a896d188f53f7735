package fm.lanvozo;

class ClockDriftEstimator {
	private long lastTimestamp = -1l;
	private long lastArrivalTime = -1l;
	private int clockRate;

	public ClockDriftEstimator(int clockRate)
	{
		// A zero rate would divide by zero in computeDrift.
		if (clockRate <= 0)
		{
			throw new RuntimeException(new Exception("Clock rate must be positive."));
		}

		this.clockRate = clockRate;
	}

	/**
	 * The division truncates toward zero, so drift under one millisecond reports as 0.
	 */
	public int getDriftMillis(long timestamp, long arrivalTimeMicros)
	{
		return (int)(computeDrift(timestamp, arrivalTimeMicros) / Clock.getTicksPerMillisecond());
	}

	public long computeDrift(long timestamp, long arrivalTimeMicros)
	{
		if (lastTimestamp == -1l)
		{
			// Need to sample before computing drift.

			lastTimestamp = timestamp;
			lastArrivalTime = arrivalTimeMicros;

			return 0L;
		}

		// Expected arrival delta for the elapsed timestamp delta.

		long arrivalTimeDelta = timestamp - lastTimestamp;
		// Multiplies before dividing to keep precision. For example, at clockRate 48000 a
		// timestamp delta of 960 expects 1/50 of a second, expressed in Clock ticks.
		long expected = arrivalTimeDelta * Clock.getTicksPerSecond() / clockRate;
		long actual = arrivalTimeMicros - lastArrivalTime;
		// Positive means the packet arrived later than its timestamp predicts.
		long drift = actual - expected;

		// Timestamps going backwards: report the reversed drift and keep the previous baseline.
		if (timestamp < lastTimestamp)
		{
			return -drift; 
		}

		lastTimestamp = timestamp;
		lastArrivalTime = arrivalTimeMicros;

		return drift;
	}
}

package lanvozo;

import fm.lanvozo.Clock;

class ClockDriftTracker {
    // +-----------------+
    // | Private Fields |
    // +-----------------+

    private int clockRate;
    /**
     * -1 marks that no sample has been taken yet.
     */
    private long lastTimestamp = -1;
    private long lastTime = -1;

    // +----------------------+
    // | Internal Constructor |
    // +----------------------+

    public ClockDriftTracker(int clockRate) {
        // Zero is rejected because computeDrift divides by the clock rate.
        if (clockRate > 0) {
            this.clockRate = clockRate;
        } else {
            throw new RuntimeException(new Exception("Clock rate must be positive."));
        }
    }

    // +----------------+
    // | Public Methods |
    // +----------------+

    public int getDriftMs(long timestamp, long time) {
        return (int)(this.computeDrift(timestamp, time) / Clock.getTicksPerMillisecond());
    }

    /**
     * The first call only stores the sample and returns 0. After that, expected time comes from
     * the timestamp delta over the clock rate. For example, at rate 90000, timestamps 45000 apart
     * expect half a second.
     */
    public long computeDrift(long timestamp, long time) {
        // If there is no last timestamp yet, set the last time and last timestamp to the current values
        // and return 0.
        if (this.lastTimestamp == -1) {
            this.lastTimestamp = timestamp;
            this.lastTime = time;

            return 0;
        }

        // Calculate the number of clock ticks between the current timestamp and the last timestamp.
        // Use the clock rate to determine the expected amount of time (ticks) between the timestamps.
        long expectedMs = (((timestamp - this.lastTimestamp) * Clock.getMillisecondsPerSecond() * Clock.getTicksPerMillisecond()) / this.clockRate);

        // The drift is the actual time difference (ticks) between the current time and the last time,
        // minus the expected amount of time (ticks) between the timestamps.
        long drift = time - this.lastTime - expectedMs;

        // An out-of-order timestamp returns the negated drift and leaves the state unchanged.
        if (timestamp < this.lastTimestamp) {
            // An older timestamp is measured against the newer stored sample, so the sign is
            // flipped and that sample is kept.
            return -drift;
        } else {
            // Update the last timestamp and last time.
            this.lastTimestamp = timestamp;
            this.lastTime = time;

            return drift;
        }
    }
}

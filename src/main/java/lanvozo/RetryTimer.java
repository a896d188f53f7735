package lanvozo;

import fm.lanvozo.Stopwatch;

/**
 * Tracks one retry deadline. start stamps the current Stopwatch ticks and sets a deadline from the
 * supplier's value or from a default. isExpired then tells whether that deadline has passed, and
 * reset returns the timer to the inactive state, marked by -1 in both fields.
 */
class RetryTimer {
    private Supplier<Integer> supplier;
    /**
     * Absolute deadline in Stopwatch ticks, not a duration.
     */
    private long timeout;
    private long startTime;

    public RetryTimer(Supplier<Integer> supplier)
    {
        setStartTime(-1);
        setTimeout(-1);
        setSupplier(supplier);
    }

    private void setTimeout(long timeout) { this.timeout = timeout; }
    private void setSupplier(Supplier<Integer> supplier) { this.supplier = supplier; }
    private void setStartTime(long startTime) { this.startTime = startTime; }
    public void clearSupplier() { setSupplier(null); }

    public long getTimeout() { return this.timeout; }
    public Supplier<Integer> getSupplier() { return this.supplier; }
    public long getStartTime() { return this.startTime; }

    public boolean isActive() { return getStartTime() != -1 && getTimeout() != -1; }
    public boolean isExpired() { return isActive() && Stopwatch.nowTicks() > getTimeout(); }

    public void start()
    {
        setStartTime(Stopwatch.nowTicks());
        // The supplier's value is scaled by 1.5 and truncated, or 200 is used when there is no
        // supplier, and the result is raised to at least 200. A value of 100 gives 150 and then
        // 200; a value of 300 gives 450.
        int timeout = getSupplier() != null ? (int)(getSupplier().invoke() * 1.5) : 200;
        timeout = MathUtil.maxInt(timeout, 200);
        setTimeout(getStartTime() + timeout);
    }

    public void reset() {
        setStartTime(-1);
        setTimeout(-1);
    }
}

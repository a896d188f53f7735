/*
 * Turns a running count, sampled against an injected TickSource, into a per-second rate that is
 * refreshed at most once per second of ticks, plus a smoothed copy of that rate; reset returns
 * both to their starting state.
 */
package fm.lanvozo;

public class BitrateEstimator {
    private double bitrate;
    private double smoothedBitrate;
    private long lastCount;
    private long lastTime;
    private TickSource clock;

    public BitrateEstimator(TickSource clock) {
        this.setClock(clock);
        this.reset();
    }

    private void setBitrate(double value) {
        this.bitrate = value;
    }

    private void setSmoothedBitrate(double value) {
        this.smoothedBitrate = value;
    }

    private void setClock(TickSource value) {
        this.clock = value;
    }

    public double getBitrate() {
        return this.bitrate;
    }

    public double getSmoothedBitrate() {
        return this.smoothedBitrate;
    }

    public TickSource getClock() {
        return this.clock;
    }

    public void reset() {
        this.setBitrate(0D);
        // A value of -1 means no rate has been measured yet, so the first measurement seeds the
        // smoothed value instead of being blended into it.
        this.setSmoothedBitrate(-1D);
        this.lastCount = 0;
        this.lastTime = -1;
    }

    public void update(long count) {
        long ticks = this.getClock().getTicks();

        // The first call only records a baseline, and later calls made less than one second of
        // ticks after the last sample are ignored.
        if (this.lastTime == -1 || ticks - this.lastTime >= Clock.getTicksPerSecond()) {
            if (this.lastTime != -1) {
                // The count delta is scaled to per second and then divided by 1000, so a delta of
                // 250000 over exactly one second of ticks gives 250.
                this.setBitrate((double)((count - this.lastCount) * Clock.getTicksPerSecond()) / (double)(ticks - this.lastTime) / 1000D);
                if (this.getSmoothedBitrate() == -1D) {
                    this.setSmoothedBitrate(this.getBitrate());
                } else {
                    // Keeps 85% of the old value and takes 15% of the new one, so an old value of
                    // 200 and a new value of 300 give 215.
                    this.setSmoothedBitrate(0.85 * this.getSmoothedBitrate() + 0.15 * this.getBitrate());
                }
            }

            this.lastCount = count;
            this.lastTime = ticks;
        }
    }
}

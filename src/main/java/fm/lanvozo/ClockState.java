/*
 * Mutable record of an index, a timestamp and a duration; the constructor sets only timestamp and
 * duration, so the index reads 0 until setIndex is called.
 */
package fm.lanvozo;

class ClockState {

	private int index;
    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

	private long timestamp;
    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

	private long duration;
    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    public ClockState(long timestamp, long duration) {
		this.setTimestamp(timestamp);
		this.setDuration(duration);
    }
}

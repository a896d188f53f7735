/*
 * Base type for items that carry a settable timestamp and leave processing, reset, readiness,
 * description and length to subclasses; process receives a label, a priority and a
 * ProcessingContext.
 */
package fm.lanvozo;

public abstract class AbstractTimedItem {

    // Properties
    private long timestamp;
    public long getTimestamp() {
        return timestamp; }
    public void setTimestamp(long value) {
        timestamp = value; }

    // Methods
    public abstract boolean process(String label, int priority, ProcessingContext context);
    public abstract void reset();
    public abstract boolean isReady();
    public abstract String describe();
    public abstract int getLength();

    protected AbstractTimedItem() {
    }
}

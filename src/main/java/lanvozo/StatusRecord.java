/*
 * Abstract base holding a status level, active flag, label and timestamp; level and active can be
 * set publicly, while label and timestamp can be set only from this package.
 */
package lanvozo;

public abstract class StatusRecord {
    /**
     * A new record has no label, is inactive, and has a timestamp and level of -1.
     */
    public StatusRecord() {
        setLabel(null);
        setTimestamp(-1L);
        setActive(false);
        setLevel(-1);
    }

    private int level;

    public int getLevel() {
        return this.level;
    }

    private boolean active;

    public boolean isActive() {
        return this.active;
    }

    private String label;

    public String getLabel() {
        return this.label;
    }

    private long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    void setLabel(String value) {
        this.label = value;
    }

    void setTimestamp(long value) {
        this.timestamp = value;
    }
}

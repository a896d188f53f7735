/*
 * Wraps a long with a flag that says whether a value was ever given. An unset value reads as 0
 * through getOrZero and toString, and isSet tells an unset value apart from a real 0.
 */
package fm.lanvozo;

public class NullableLong {
    boolean set;
    long value;

    public boolean isSet() {
        return set;
    }

    public long getValue() {
        return value;
    }

    public long getOrZero() {
        if (this.set) {
            return this.value;
        }

        return 0;
    }

    @Override
    public String toString() {
        return Long.toString(getOrZero());
    }

    public NullableLong() {
    }

    public NullableLong(long value) {
        this.set = true;
        this.value = value;
    }

    /**
     * A null Long leaves the instance unset.
     */
    public NullableLong(Long value) {
        if (value != null) {
            set = true;
            this.value = value;
        }
    }
}

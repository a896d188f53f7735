package lanvozo;

/**
 * A mutable int, used as an offset that callers raise as they read or write.
 */
public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Raises the value to at least the given one.
     */
    public void ensure(int value) {
        if (this.value < value) {
            this.value = value;
        }
    }
}

/*
 * Wraps an int that may be absent; an empty instance reports no value and reads as zero.
 */
package fm.lanvozo;

public class OptionalInt {

    boolean hasValue;
    public boolean getHasValue() {
        return hasValue; }

    int value;
    public int getValue() {
        return value; }

    public int getValueOrZero() {
        if (hasValue) {
            return this.value;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Prints 0 both for an empty instance and for a stored 0.
        return Integer.toString(getValueOrZero());
    }

    public OptionalInt() {
    }

    public OptionalInt(int value) {
        this.hasValue = true;
        this.value = value;
    }

    /**
     * A null Integer leaves the instance empty.
     */
    public OptionalInt(Integer value) {
        if (value != null) {
            this.hasValue = true;
            this.value = value;
        }
    }
}

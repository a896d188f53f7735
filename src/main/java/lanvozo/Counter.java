package lanvozo;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents a 32-bit counter.
 */
public class Counter {
    /**
     * Arithmetic wraps as int does: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
     */
    AtomicInteger value;

    /**
     * Initializes a counter with zero.
     */
    public Counter() {
        this(0);
    }

    /**
     * Adds a value to the counter.
     *
     * @param addend The value to add to the counter.
     * @return The updated counter value.
     */
    public int add(int addend) {
        // Returns the value after the addition; a negative addend lowers the counter.
        return value.addAndGet(addend);
    }

    /**
     * Compares the counter to the value, and if they are equal, replaces it.
     *
     * @param value The value to compare the counter against.
     * @param newValue The new counter value if the counter and value are equal.
     * @return The existing counter value before replacement.
     */
    public int compareAndSwap(int value, int newValue) {
        int existingValue;
        do {
            existingValue = this.value.get();
        } while (existingValue == value && !this.value.compareAndSet(value, newValue));
        return existingValue;
    }

    /**
     * Decrements the counter.
     *
     * @return The updated counter value.
     */
    public int decrement() {
        return value.decrementAndGet();
    }

    /**
     * Gets the counter value.
     *
     * @return The counter value.
     */
    public int getValue() {
        return value.get();
    }

    /**
     * Increments the counter.
     *
     * @return The updated counter value.
     */
    public int increment() {
        return value.incrementAndGet();
    }

    /**
     * Subtracts a value from the counter.
     *
     * @param subtrahend The value to subtract from the counter.
     * @return The updated counter value.
     */
    public int subtract(int subtrahend) {
        // Negating Integer.MIN_VALUE yields Integer.MIN_VALUE, but with int wraparound adding it
        // matches subtracting it, so every input gives the plain difference.
        int sub = -subtrahend;
        return value.addAndGet(sub);
    }

    /**
     * Initializes a counter with the value.
     *
     * @param value The initial counter value.
     */
    public Counter(int value) {
        this.value = new AtomicInteger(value);
    }
}

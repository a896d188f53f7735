/*
 * Holds an int that may be absent, using a flag kept apart from the value.
 */
package lanvozo;

/**
 * Represents an optional int.
 */
public class OptionalInt {
	boolean hasValue;
	int value;

	public OptionalInt() {
	}

	public boolean hasValue() {
		return this.hasValue;
	}

	public int getValue() {
		return this.value;
	}

	public int getValueOrZero() {
		if (this.hasValue) {
			return this.value;
		}
		return 0;
	}

	@Override
	public String toString() {
		// An absent value prints as 0, the same as a present zero.
		return Integer.toString(this.getValueOrZero());
	}

	/**
	 * A null Integer leaves the flag false and the value 0.
	 */
	public OptionalInt(Integer value) {
		if (value != null) {
			this.hasValue = true;
			this.value = value;
		}
	}

	public OptionalInt(int value) {
		this.hasValue = true;
		this.value = value;
	}
}

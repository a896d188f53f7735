/*
 * Mutable holder for one long, zero unless a value is given at construction.
 */
package fm.lanvozo;

/**
 * A mutable long value.
 */
public class LongHolder {
	private long value;
	public long getValue() {
		return value;
	}
	public void setValue(long value) {
		this.value = value;
	}

	public LongHolder() {
	}

	public LongHolder(long value) {
		this();
		setValue(value);
	}
}

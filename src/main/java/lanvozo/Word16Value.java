/*
 * Holds an unsigned 16-bit value: setValue shifts any int by multiples of 65536 into 0..65535, so
 * -1 stores 65535.
 */
package lanvozo;

class Word16Value {

	public Word16Value() {
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		int actualValue = value;
		while (actualValue < 0) {
			actualValue += 2 << 15;
		}
		while (actualValue > ((2 << 15) - 1)) {
			actualValue -= (2 << 15);
		}
		this.value = actualValue;
	}

	private int value;
}

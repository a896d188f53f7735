/*
 * Holds a float that may be absent. getValue returns the raw field even when hasValue is false,
 * while getValueOrDefault and toString give 0.0 in that case.
 */
package lanvozo;

public class OptionalFloat {
	float value;
	boolean hasValue;

	public boolean hasValue() {
		return this.hasValue;
	}

	public float getValue() {
		return this.value;
	}

	public float getValueOrDefault() {
		if (hasValue) {
			return this.value;
		}

		return 0.0F;
	}

	public OptionalFloat() {
	}

	public OptionalFloat(float value) {
		hasValue = true;
		this.value = value;
	}

	@Override
	public String toString() {
		return Float.toString(getValueOrDefault());
	}
}

/*
 * Lists negotiation modes, each tied to a fixed integer code that getByAssignedValue maps back to
 * its constant.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Negotiation mode.
 */
public enum NegotiationMode {
	/**
	 * Negotiation is required.
	 */
	Required(1),
	/**
	 * Negotiation is disabled.
	 */
	Disabled(2),
	Negotiated(3);

	private final int value;
	/**
	 * Filled once when the class loads; looking up a code with no constant, such as 0, returns
	 * null.
	 */
	private static final Map<Integer, NegotiationMode> lookup = new HashMap<Integer, NegotiationMode>();

	static {
		for (NegotiationMode s : EnumSet.allOf(NegotiationMode.class)) {
			lookup.put(s.getAssignedValue(), s);
		}
	}

	public int getAssignedValue() {
		return this.value;
	}

	NegotiationMode(int value) {
		this.value = value;
	}

	public static NegotiationMode getByAssignedValue(int value) {
		return lookup.get(value);
	}
}

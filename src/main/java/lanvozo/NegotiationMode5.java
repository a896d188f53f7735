/*
 * Two modes, each tied to a fixed integer code, with a static map that finds the constant for a
 * code.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NegotiationMode5 {
	Disabled(1),
	Negotiated(2);
	
	private static final Map<Integer, NegotiationMode5> lookup = new HashMap<Integer, NegotiationMode5>();
	
	static {
		for (NegotiationMode5 s: EnumSet.allOf(NegotiationMode5.class)) {
			lookup.put(s.getAssignedValue(), s);
		}
	}
	
	/**
	 * Returns null for any code other than 1 or 2, for example 0.
	 */
	public static NegotiationMode5 getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }
	
	private final int value;
	
	NegotiationMode5(int assignedValue) {
        value = assignedValue;
    }
	
	public int getAssignedValue() {
		return value;
	}
}

/*
 * Two update modes, Augment and Replace, are tied to the integers 1 and 2, and a map filled once
 * at class load turns an integer back into its mode.
 */
package dtmf;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UpdateMode {
	Augment(1), Replace(2);
	private final int value;
	private static final Map<Integer, UpdateMode> lookup = new HashMap<Integer, UpdateMode>();
	static { for (UpdateMode t : EnumSet.allOf(UpdateMode.class)) { lookup.put(t.getAssignedValue(), t); } }
	UpdateMode(int value) {
		this.value = value;
	}
	public static UpdateMode getByAssignedValue(int value) {
		// Returns null for any value other than 1 or 2.
		return lookup.get(value);
	}
	public int getAssignedValue() {
		return value;
	}
}

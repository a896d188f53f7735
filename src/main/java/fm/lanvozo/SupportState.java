/*
 * Three-state support flag (unknown, unsupported or supported) with codes 1 to 3 and a static
 * reverse map from code to constant.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum SupportState {
	Unknown(1),
	Unsupported(2),
	Supported(3);

	private final int value;
	private static final Map<Integer, SupportState> lookup = new HashMap<Integer, SupportState>();

	static {
		for (SupportState s : EnumSet.allOf(SupportState.class)) {
			lookup.put(s.getAssignedValue(), s);
		}
	}

	private SupportState(int value) {
		this.value = value;
	}

	/**
	 * A code outside 1 to 3 returns null.
	 */
	public static SupportState getByAssignedValue(int assignedValue) {
		return lookup.get(assignedValue);
	}

	public int getAssignedValue() {
		return value;
	}
}

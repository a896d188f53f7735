package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes the roles in an offer/answer exchange.
 */

public enum SessionRole {
	/**
	 * Indicates the offering side.
	 */

	Offerer(1),
	/**
	 * Indicates the answering side.
	 */

	Answerer(2);

	private final int value;

	/**
	 * Filled once in the static block after the constants exist.
	 */
	private static final Map<Integer, SessionRole> lookup = new HashMap<Integer, SessionRole>();
	static {
		for (SessionRole g : EnumSet.allOf(SessionRole.class)) {
			lookup.put(g.getAssignedValue(), g);
		}
	}
	private SessionRole(int value) {
		this.value = value;
	}
	public static SessionRole getByAssignedValue(int assignedValue) {
		// An unknown value returns null, e.g. 2 gives Answerer and 3 gives null.
		return lookup.get(assignedValue);
	}
	public int getAssignedValue() { 
		return value;
	}
}

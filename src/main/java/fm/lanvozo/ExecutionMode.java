/*
 * Enumerates synchronous and asynchronous execution, each bound to an integer code, and a static
 * map filled at class load turns codes back into constants.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Defines the execution modes.
 *
 *
 */
public enum ExecutionMode {
	/**
	 * Operations are executed synchronously.
	 */
	Synchronous(1),

	/**
	 * Operations are executed asynchronously.
	 */
	Asynchronous(2);

	private final int value;
	private static final Map<Integer, ExecutionMode> lookup = new HashMap<Integer, ExecutionMode>();

	static {
		for (ExecutionMode s : EnumSet.allOf(ExecutionMode.class)) {
			lookup.put(s.getAssignedValue(), s);
		}
	}

	private ExecutionMode(int value) {
		this.value = value;
	}

	/**
	 * A code other than 1 or 2 returns null, because the map has no entry for it.
	 */
	public static ExecutionMode getByAssignedValue(int assignedValue) {
		return lookup.get(assignedValue);
	}

	public int getAssignedValue() {
		return value;
	}
}

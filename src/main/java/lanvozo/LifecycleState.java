package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Lifecycle state.
 */
public enum LifecycleState {
	/**
	 * The subject has not been started yet.
	 */
	New(1),
	/**
	 * The subject is in the process of starting.
	 */
	Starting(2),
	/**
	 * The subject has started.
	 */
	Started(3),
	/**
	 * The subject is in the process of stopping.
	 */
	Stopping(4),
	/**
	 * The subject has stopped.
	 */
	Stopped(5),
	/**
	 * The subject is in the process of destroying.
	 */
	Destroying(6),
	/**
	 * The subject has been destroyed.
	 */
	Destroyed(7);

	private final int value;
	private static final Map<Integer, LifecycleState> lookup = new HashMap<Integer, LifecycleState>();

	static {
		// Values 1 to 7 follow lifecycle order. Each must be unique, because a repeated value
		// would overwrite the earlier entry in this map.
		for (LifecycleState s : EnumSet.allOf(LifecycleState.class)) {
			lookup.put(s.getAssignedValue(), s);
		}
	}

	public int getAssignedValue() {
		return this.value;
	}

	LifecycleState(int value) {
		this.value = value;
	}

	/**
	 * Returns null when no constant carries the given value, for example 0 or 8.
	 */
	public static LifecycleState getByAssignedValue(int value) {
		return lookup.get(value);
	}
}

/*
 * Lists the scheduler kinds with integer codes 1 and 2, and builds a static map at class load to
 * find a constant by its code.
 */
package lanvozo;

public enum SchedulerType {
	Scheduler(1),
	SchedulerMulti(2);

	private static java.util.Map<Integer, SchedulerType> lookup;
	private final int value;

	static {
		lookup = new java.util.HashMap<Integer, SchedulerType>();
		for (SchedulerType type : java.util.EnumSet.allOf(SchedulerType.class)) {
			lookup.put(type.getAssignedValue(), type);
		}
	}

	SchedulerType(int value) {
		this.value = value;
	}

	/**
	 * Returns null for any other code.
	 */
	public static SchedulerType getByAssignedValue(int assignedValue) {
		return lookup.get(assignedValue);
	}

	public int getAssignedValue() {
		return value;
	}
}

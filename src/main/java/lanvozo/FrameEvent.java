/*
 * Enumerates frame events, each tied to an integer code, with a static map from code back to
 * constant built once at class load.
 */
package lanvozo;

enum FrameEvent {
	FrameDecoded(1);

	private static java.util.Map<Integer, FrameEvent> lookup;
	private final int value;

	static {
		lookup = new java.util.HashMap<Integer, FrameEvent>();
		for (FrameEvent message : java.util.EnumSet.allOf(FrameEvent.class)) {
			lookup.put(message.getAssignedValue(), message);
		}
	}

	FrameEvent(int value) {
		this.value = value;
	}

	public static FrameEvent getByAssignedValue(int assignedValue) {
		// Returns null for any code other than 1.
		return lookup.get(assignedValue);
	}

	public int getAssignedValue() {
		return value;
	}
}

package lanvozo;

/** 
 * Defines constants for transport type.
*/
public enum TransportType2 {
	WebRTC(1),

	WebSockets(2);

	private final int value;
	private TransportType2(int value) {
		this.value = value;
	}

	/**
	 * Filled once during class initialisation, keyed by the assigned value. An unknown value looks
	 * up to null.
	 */
	private final static java.util.Map<Integer, TransportType2> lookup
		= new java.util.HashMap<Integer, TransportType2>();

	static {
		for (TransportType2 s : java.util.EnumSet.allOf(TransportType2.class)) {
			lookup.put(s.getAssignedValue(), s);
		}
	}

	public static TransportType2 getByAssignedValue(int assignedValue) {
		return lookup.get(assignedValue);
	}

	public int getAssignedValue() {
		return value;
	}
}

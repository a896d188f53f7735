/*
 * Gives the two transport kinds fixed integer codes and maps a code back to its constant through a
 * table filled once, when the enum class loads.
 */
package lanvozo;

/** 
 * Defines constants for transport type.
*/
public enum ConnectionTransportType {
	WebRTC(1),

	WebSockets(2);

	private final int value;
	private ConnectionTransportType(int value) {
		this.value = value;
	}

	private final static java.util.Map<Integer, ConnectionTransportType> lookup
		= new java.util.HashMap<Integer, ConnectionTransportType>();

	static {
		for (ConnectionTransportType s : java.util.EnumSet.allOf(ConnectionTransportType.class)) {
			lookup.put(s.getAssignedValue(), s);
		}
	}

	public static ConnectionTransportType getByAssignedValue(int assignedValue) {
		// A code with no constant, such as 0 or 3, gives null rather than an exception.
		return lookup.get(assignedValue);
	}

	public int getAssignedValue() {
		return value;
	}
}

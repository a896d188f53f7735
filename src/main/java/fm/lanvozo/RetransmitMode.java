/*
 * Retransmit modes with fixed wire values 1, 2, 3 and 99, plus a reverse map for lookup by value.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum RetransmitMode {
	Retry(1),

	Handshake(2),

	None(3),

	NotSet(99);

	private static final Map<Integer, RetransmitMode> lookup = new HashMap<Integer, RetransmitMode>();
	private final int value;

	static {
		for (RetransmitMode s : EnumSet.allOf(RetransmitMode.class))
			lookup.put(s.getAssignedValue(), s);
	}

	private RetransmitMode(int value) {
		this.value = value;
	}

	/**
	 * Returns null for a value with no constant, such as 4.
	 */
	public static RetransmitMode getByAssignedValue(int value) {
		return lookup.get(value);
	}

	public int getAssignedValue() {
		return value;
	}
}

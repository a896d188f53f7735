/*
 * Two packet-loss kinds, each with an integer code; getByAssignedValue maps a code back through a
 * static table and returns null for unknown codes.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PacketLossModel {
	Random(1),

	Bursty(2);
	private static final Map<Integer, PacketLossModel> lookup 
		= new HashMap<Integer, PacketLossModel>();
	private final int value;
	static {
		for (PacketLossModel s : EnumSet.allOf(PacketLossModel.class))
			lookup.put(s.getAssignedValue(), s);
	}
	private PacketLossModel(int value) {
		this.value = value;
	}
	public static PacketLossModel getByAssignedValue(int assignedValue) {
		return lookup.get(assignedValue);
	}

	public int getAssignedValue() {
		return value;
	}
}

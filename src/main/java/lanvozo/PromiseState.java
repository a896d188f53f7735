/*
 * Three promise states with fixed integer codes 1 to 3. A static map filled at class load
 * translates codes back to states and returns null for unknown codes.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PromiseState
{
	Pending(1),

	Resolved(2),

	Rejected(3);

	private final int value;

	private final static Map<Integer, PromiseState> lookup = new HashMap<Integer, PromiseState>();

	static
	{
		for (PromiseState s : EnumSet.allOf(PromiseState.class))
		{
			lookup.put(s.getAssignedValue(), s);
		}
	}

	PromiseState(int value)
	{
		this.value = value;
	}

	public int getAssignedValue()
	{
		return value;
	}

	public static PromiseState getByAssignedValue(int assignedValue)
	{
		return lookup.get(assignedValue);
	}
}

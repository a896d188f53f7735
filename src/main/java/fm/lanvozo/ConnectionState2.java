/*
 * Enumerates connection states with fixed integer codes 1 to 5, and maps a code back to its state
 * through a table filled once when the class loads.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum ConnectionState2
{
	New(1),
	Connecting(2),	
	Connected(3),
	Closed(4),
	Failed(5);

	private static final Map<Integer, ConnectionState2> lookup = new HashMap<Integer, ConnectionState2>();

	static
	{
		for (ConnectionState2 value : EnumSet.allOf(ConnectionState2.class))
		{
			lookup.put(value.getAssignedValue(), value);
		}
	}

	private final int value;

	ConnectionState2(int value)
	{
		this.value = value;
	}

	/**
	 * Any code outside 1 to 5, such as 0 or 6, has no table entry and returns null.
	 */
	public static ConnectionState2 getByAssignedValue(int value)
	{
		return lookup.get(value);
	}

	public int getAssignedValue()
	{
		return value;
	}
}

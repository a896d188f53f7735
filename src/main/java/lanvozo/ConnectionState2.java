/*
 * Connection states with fixed integer codes 1 to 7, and a reverse lookup that turns a code back
 * into its state.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum ConnectionState2
{
	New(1),
	Connecting(2),
	Connected(3),
	Closing(4),
	Closed(5),
	Failed(6),
	Failing(7);

	private final int value;
	/**
	 * Filled once at class load from every constant, keyed by its code.
	 */
	private static final Map<Integer, ConnectionState2> lookup = new HashMap<Integer, ConnectionState2>();

	static
	{
		for (ConnectionState2 type : EnumSet.allOf(ConnectionState2.class))
		{
			lookup.put(type.getAssignedValue(), type);
		}
	}
	
	private ConnectionState2(int value)
	{
		this.value = value;
	}

	public int getAssignedValue()
	{
		return value;
	}

	public static ConnectionState2 getByAssignedValue(int value)
	{
		// Returns null for any code outside 1 to 7.
		return lookup.get(value);
	}
}

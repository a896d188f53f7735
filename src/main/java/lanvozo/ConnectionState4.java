/*
 * Each state carries a number from 1 to 8 in declaration order. getByAssignedValue maps a number
 * back through a table filled once when the class loads.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The states of ConnectionStateMachine.
 */
public enum ConnectionState4
{
	New(1),
	Initializing(2),
	Connecting(3),
	Connected(4),
	Failing(5),
	Failed(6),
	Closing(7),
	Closed(8);

	private final int value;
	private static final Map<Integer, ConnectionState4> lookup = new HashMap<Integer, ConnectionState4>();

	static
	{
		for (ConnectionState4 type : EnumSet.allOf(ConnectionState4.class))
		{
			lookup.put(type.getAssignedValue(), type);
		}
	}

	private ConnectionState4(int value)
	{
		this.value = value;
	}

	public int getAssignedValue()
	{
		return value;
	}

	public static ConnectionState4 getByAssignedValue(int value)
	{
		// A number outside 1 to 8 is not in the table and gives null.
		return lookup.get(value);
	}
}

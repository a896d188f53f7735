/*
 * Defines three connection states, each tagged with a fixed integer code, and fills a static
 * code-to-state map once at class load so codes can be turned back into states.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum ConnectionState3
{
	Ready(1),
	Closed(2),
	Failed(3);

	private final int value;
	private static final Map<Integer, ConnectionState3> lookup = new HashMap<Integer, ConnectionState3>();

	static
	{        
        for (ConnectionState3 item : EnumSet.allOf(ConnectionState3.class))
        {
            lookup.put(item.getAssignedValue(), item);
        }
    }

	ConnectionState3(int value)
	{
		this.value = value;
	}

	/**
	 * Returns null for any code other than 1, 2 or 3.
	 */
	public static ConnectionState3 getByAssignedValue(int value)
	{
		return lookup.get(value);
	}

	public int getAssignedValue()
	{
		return this.value;
	}
}

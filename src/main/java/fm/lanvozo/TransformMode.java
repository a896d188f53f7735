/*
 * Enumerates the two transform directions with codes 1 and 2, and maps a code back to its constant
 * through a table filled once when the class loads.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TransformMode
{
	Encode(1),
	Decode(2);

	private static final Map<Integer, TransformMode> lookup = new HashMap<Integer, TransformMode>();

	static
	{
		for (TransformMode value : EnumSet.allOf(TransformMode.class))
		{
			lookup.put(value.getAssignedValue(), value);
		}
	}

	private final int value;

	TransformMode(int value)
	{
		this.value = value;
	}

	public static TransformMode getByAssignedValue(int value)
	{
		// Codes other than 1 and 2 have no table entry and return null.
		return lookup.get(value);
	}

	public int getAssignedValue()
	{
		return value;
	}
}

/*
 * Negotiation modes with fixed integer codes, Disabled as 1 and Negotiated as 2, plus a reverse
 * lookup built once at class load.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Defines a negotiation mode.
 */
public enum NegotiationMode2
{
	/**
	 * A disabled negotiation mode.
	 */
	Disabled(1),

	/**
	 * A negotiated negotiation mode.
	 */
	Negotiated(2);

	private final int value;
	/**
	 * Keyed by getAssignedValue, so two constants sharing a code would leave only the later one in
	 * the map.
	 */
	private static final Map<Integer, NegotiationMode2> lookup = new HashMap<Integer, NegotiationMode2>();

	static
	{
		for (NegotiationMode2 type : EnumSet.allOf(NegotiationMode2.class))
		{
			lookup.put(type.getAssignedValue(), type);
		}
	}

	private NegotiationMode2(int value)
	{
		this.value = value;
	}

	public int getAssignedValue()
	{
		return value;
	}

	public static NegotiationMode2 getByAssignedValue(int value)
	{
		// Returns null for any code other than 1 or 2.
		return lookup.get(value);
	}
}

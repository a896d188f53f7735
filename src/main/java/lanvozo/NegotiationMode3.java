/*
 * Two negotiation modes with fixed codes 1 and 2; a static map built at class load turns a code
 * back into its constant, and getByAssignedValue returns null for any other code.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;

/** 
 The negotiation mode: Disabled or Negotiated.
*/
public enum NegotiationMode3
{
	Disabled(1),
	Negotiated(2);

	private static HashMap<Integer, NegotiationMode3> lookup = new HashMap<Integer, NegotiationMode3>();

	static
	{
		for (NegotiationMode3 negotiationMode3 : EnumSet.allOf(NegotiationMode3.class))
		{
		lookup.put(negotiationMode3.getAssignedValue(), negotiationMode3);
		}
	}

	private int intValue;

	private NegotiationMode3(int value)
	{
			intValue = value;
	}

	public static NegotiationMode3 getByAssignedValue(int value)
	{
		return lookup.get(value);
	}

	public int getAssignedValue()
	{
		return intValue;
	}
}

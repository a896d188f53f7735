/*
 * Transport protocol enum with integer codes 1 to 4; a static map filled at class load turns a
 * code back into its constant, returning null for codes outside 1 to 4.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;

/** 
 The transport protocol type.
*/
public enum TransportType
{
	Udp(1),
	Tcp(2),
	Tls(3),
	Unknown(4);

	private static HashMap<Integer, TransportType> lookup = new HashMap<Integer, TransportType>();

	static
	{
		for (TransportType transportType : EnumSet.allOf(TransportType.class))
		{
		lookup.put(transportType.getAssignedValue(), transportType);
		}
	}

	private int intValue;

	private TransportType(int value)
	{
			intValue = value;
	}

	public static TransportType getByAssignedValue(int value)
	{
		return lookup.get(value);
	}

	public int getAssignedValue()
	{
		return intValue;
	}
}

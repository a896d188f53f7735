/*
 * Two signature algorithms with fixed integer codes 1 and 2. A static map filled at class load
 * translates codes back to constants and returns null for unknown codes.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SignatureAlgorithm
{
	Rsa(1),

	Ecdsa(2);

	private final int value;

	private final static Map<Integer, SignatureAlgorithm> lookup = new HashMap<Integer, SignatureAlgorithm>();

	static
	{
		for (SignatureAlgorithm s : EnumSet.allOf(SignatureAlgorithm.class))
		{
			lookup.put(s.getAssignedValue(), s);
		}
	}

	SignatureAlgorithm(int value)
	{
		this.value = value;
	}

	public int getAssignedValue()
	{
		return value;
	}

	public static SignatureAlgorithm getByAssignedValue(int assignedValue)
	{
		return lookup.get(assignedValue);
	}
}

/*
 * Enumerates hash algorithms with fixed integer codes 1 to 3, and maps a code back to its constant
 * through a table filled once when the class loads.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum HashAlgorithm
{
	Md5(1),
	Sha1(2),
	Sha256(3);

	private static final Map<Integer, HashAlgorithm> lookup = new HashMap<Integer, HashAlgorithm>();

	static
	{
		for (HashAlgorithm value : EnumSet.allOf(HashAlgorithm.class))
		{
			lookup.put(value.getAssignedValue(), value);
		}
	}

	private final int value;

	HashAlgorithm(int value)
	{
		this.value = value;
	}

	public static HashAlgorithm getByAssignedValue(int value)
	{
		// Codes without an entry, such as 0 or 4, return null.
		return lookup.get(value);
	}

	public int getAssignedValue()
	{
		return value;
	}
}

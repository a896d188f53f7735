/*
 * Enum of codec operations, Encode as 1 and Decode as 2, with a static map that turns each integer
 * back into its constant.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CodecOperation
{
    Encode(1),
    Decode(2);

    private static final Map<Integer, CodecOperation> lookup = new HashMap<Integer, CodecOperation>();

    /**
     * Filled once at class load; the assigned values are distinct, so no entry overwrites another.
     */
    static
    {
        for (var e : EnumSet.allOf(CodecOperation.class))
        {
            lookup.put(e.getAssignedValue(), e);
        }
    }

    /**
     * Any integer other than 1 or 2 returns null.
     */
    public static CodecOperation getByAssignedValue(int assignedValue)
    {
        return lookup.get(assignedValue);
    }

	private final int value;

    CodecOperation(int value)
    {
        this.value = value;
    }

    public int getAssignedValue()
    {
        return value;
    }
}

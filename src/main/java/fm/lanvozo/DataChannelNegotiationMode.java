/*
 * Lists the two data channel negotiation modes with fixed integer codes 1 and 2; a static map,
 * filled when the class loads, turns a code back into its constant.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DataChannelNegotiationMode
{
    Disabled(1),

    Negotiated(2);

    private final int value;

    private static Map<Integer, DataChannelNegotiationMode> lookup = new HashMap<Integer, DataChannelNegotiationMode>();

    static
    {
        for (DataChannelNegotiationMode s : EnumSet.allOf(DataChannelNegotiationMode.class))
        {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    private DataChannelNegotiationMode(int value)
    {
        this.value = value;
    }

    public static DataChannelNegotiationMode getByAssignedValue(int assignedValue)
    {
        // Any code other than 1 or 2 returns null.
        return lookup.get(assignedValue);
    }

    public int getAssignedValue()
    {
        return this.value;
    }
}

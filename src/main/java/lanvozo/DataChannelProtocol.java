/*
 * Enum of data channel protocol codes, with a reverse map from each integer code to its constant
 * built once when the class loads.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum DataChannelProtocol
{
    RtcDataChannelSctpProtocol(1);

    private final int value;

    private static final Map<Integer, DataChannelProtocol> lookup = new HashMap<Integer, DataChannelProtocol>();

    static
    {
        for (DataChannelProtocol val : EnumSet.allOf(DataChannelProtocol.class))
        {
            lookup.put(val.getAssignedValue(), val);
        }
    }

    /**
     * Returns null for any code with no constant, so 1 gives RtcDataChannelSctpProtocol and 0
     * gives null.
     */
    public static DataChannelProtocol getByAssignedValue(int value)
    {
        return lookup.get(value);
    }

    private DataChannelProtocol(int value)
    {
            this.value = value;
    }

    public int getAssignedValue()
    {
            return value;
    }
}

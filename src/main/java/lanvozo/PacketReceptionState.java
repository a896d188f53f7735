/*
 * Enum of three packet reception outcomes, numbered 1 to 3: not received, received with a small
 * delta, and received with a large or negative delta; each number converts back to its constant.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PacketReceptionState
{
    PacketNotReceived(1),
    PacketReceivedSmallDelta(2),
    PacketReceivedLargeOrNegativeDelta(3);

    private static final Map<Integer, PacketReceptionState> lookup = new HashMap<Integer, PacketReceptionState>();

    static
    {
        // Filled once at class load from every constant; unknown numbers such as 0 or 4 look up to
        // null.
        for (var e : EnumSet.allOf(PacketReceptionState.class))
        {
            lookup.put(e.getAssignedValue(), e);
        }
    }

    public static PacketReceptionState getByAssignedValue(int assignedValue)
    {
        return lookup.get(assignedValue);
    }

	private final int value;

    PacketReceptionState(int value)
    {
        this.value = value;
    }

    public int getAssignedValue()
    {
        return value;
    }
}

/*
 * Maps each constant to a fixed integer and back. The static map gives Disabled for 1, Negotiated
 * for 2 and null for any other value.
 */
package fm.lanvozo;

public enum RtcpMuxMode
{
    Disabled(1),
    Negotiated(2);

    private RtcpMuxMode(int value)
    {
        this.value = value;
    }

    private final int value;

    private final static java.util.Map<Integer, RtcpMuxMode> lookup = new java.util.HashMap<Integer, RtcpMuxMode>();

    static
    {
        for (RtcpMuxMode item : java.util.EnumSet.allOf(RtcpMuxMode.class))
        {
            lookup.put(item.getAssignedValue(), item);
        }
    }

    public int getAssignedValue()
    {
        return value;
    }

    public static RtcpMuxMode getByAssignedValue(int assignedValue)
    {
        return lookup.get(assignedValue);
    }
}

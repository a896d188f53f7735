/*
 * Pairs each header extension format with an integer code, OneByte 1 and TwoByte 2, and resolves
 * codes back to constants through a map that the static block fills.
 */
package fm.lanvozo;

enum HeaderExtensionFormat
{
    OneByte(1),
    TwoByte(2);

    private HeaderExtensionFormat(int value)
    {
        this.value = value;
    }

    private final int value;

    private final static java.util.Map<Integer, HeaderExtensionFormat> lookup = new java.util.HashMap<Integer, HeaderExtensionFormat>();

    static
    {
        for (HeaderExtensionFormat item : java.util.EnumSet.allOf(HeaderExtensionFormat.class))
        {
            lookup.put(item.getAssignedValue(), item);
        }
    }

    public int getAssignedValue()
    {
        return value;
    }

    /**
     * A code with no constant, such as 0 or 3, gives null rather than an exception.
     */
    public static HeaderExtensionFormat getByAssignedValue(int assignedValue)
    {
        return lookup.get(assignedValue);
    }
}

/*
 * Maps each constant to a fixed integer and back. The static block fills a HashMap from every
 * constant, so getByAssignedValue returns Disabled for 1, Negotiated for 2 and null for any other
 * value.
 */
package fm.lanvozo;

public enum EncryptionMode
{
    Disabled(1),
    Negotiated(2);

    private EncryptionMode(int value)
    {
        this.value = value;
    }

    private final int value;

    private final static java.util.Map<Integer, EncryptionMode> lookup = new java.util.HashMap<Integer, EncryptionMode>();

    static
    {
        for (EncryptionMode item : java.util.EnumSet.allOf(EncryptionMode.class))
        {
            lookup.put(item.getAssignedValue(), item);
        }
    }

    public int getAssignedValue()
    {
        return value;
    }

    public static EncryptionMode getByAssignedValue(int assignedValue)
    {
        return lookup.get(assignedValue);
    }
}

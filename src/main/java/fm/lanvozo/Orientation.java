package fm.lanvozo;

/**
 * Specifies the orientation.
 */
public enum Orientation
{
    /**
     * Content is arranged horizontally.
     */
    Horizontal(1),

    /**
     * Content is arranged vertically.
     */
    Vertical(2);

    private Orientation(int value)
    {
        this.value = value;
    }

    private final int value;

    /**
     * Maps each assigned value back to its constant. The static block below fills it once.
     */
    private final static java.util.Map<Integer, Orientation> lookup = new java.util.HashMap<Integer, Orientation>();

    static
    {
        for (Orientation item : java.util.EnumSet.allOf(Orientation.class))
        {
            lookup.put(item.getAssignedValue(), item);
        }
    }

    /**
     * Gets the value of this item.
     */
    public int getAssignedValue()
    {
        return value;
    }

    /**
     * Returns null for any value other than 1 or 2.
     */
    public static Orientation getByAssignedValue(int assignedValue)
    {
        return lookup.get(assignedValue);
    }
}

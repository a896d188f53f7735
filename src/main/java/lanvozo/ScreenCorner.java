/*
 * Enum of the four screen corners, numbered 1 to 4 clockwise from top-left, with a static map
 * turning each number back into its constant.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ScreenCorner
{
    TopLeft(1),
    TopRight(2),
    BottomRight(3),
    BottomLeft(4);

    private static final Map<Integer, ScreenCorner> lookup = new HashMap<Integer, ScreenCorner>();

    static
    {
        // Filled once at class load; all four numbers are distinct.
        for (var e : EnumSet.allOf(ScreenCorner.class))
        {
            lookup.put(e.getAssignedValue(), e);
        }
    }

    public static ScreenCorner getByAssignedValue(int assignedValue)
    {
        // Numbers outside 1 to 4 return null.
        return lookup.get(assignedValue);
    }

	private final int value;

    ScreenCorner(int value)
    {
        this.value = value;
    }

    public int getAssignedValue()
    {
        return value;
    }
}

/*
 * Lists the lifecycle stages Initialized, Destroying and Destroyed with codes 1 to 3, and looks a
 * code up to its constant through a map built when the class loads.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LifecycleState
{
    Initialized(1),

    Destroying(2),

    Destroyed(3);

    private final int value;

    private static Map<Integer, LifecycleState> lookup = new HashMap<Integer, LifecycleState>();

    static
    {
        for (LifecycleState s : EnumSet.allOf(LifecycleState.class))
        {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    private LifecycleState(int value)
    {
        this.value = value;
    }

    public static LifecycleState getByAssignedValue(int assignedValue)
    {
        // Codes outside 1 to 3 return null.
        return lookup.get(assignedValue);
    }

    public int getAssignedValue()
    {
        return this.value;
    }
}

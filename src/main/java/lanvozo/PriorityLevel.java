package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Priority levels with integer values and a reverse lookup from value to level.
 */
enum PriorityLevel {
    Low(1),
    High(2),
    Default(1);

    private final int value;
    private static final Map<Integer, PriorityLevel> lookup = new HashMap<Integer, PriorityLevel>();

    PriorityLevel(int value) {
        this.value = value;
    }

    static {
        // EnumSet iterates in declaration order, so Default overwrites Low for value 1.
        // getByAssignedValue(1) returns Default, 2 returns High and any other value returns null.
        for(PriorityLevel priorityLevel: EnumSet.allOf(PriorityLevel.class))
            lookup.put(priorityLevel.getAssignedValue(), priorityLevel);
    }

    public static PriorityLevel getByAssignedValue(int typeId) {
        return lookup.get(typeId);
    }

    public int getAssignedValue() {
        return value;
    }
}

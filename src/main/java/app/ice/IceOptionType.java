/*
 * Option kinds with fixed integer codes; a static map filled once from every constant resolves a
 * code back to its constant.
 */
package app.ice;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IceOptionType {
    Unknown(1),
    Trickle(2);
    
    private static final Map<Integer, IceOptionType> lookup = new HashMap<>();
    private final int value;

    static {
        for (IceOptionType type : EnumSet.allOf(IceOptionType.class)) {
            lookup.put(type.getAssignedValue(), type);
        }
    }

    private IceOptionType(int assignedValue) {
        this.value = assignedValue;
    }

    /**
     * A code with no constant, such as 3, finds no key and returns null.
     */
    public static IceOptionType getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }

    public int getAssignedValue() {
        return this.value;
    }
}

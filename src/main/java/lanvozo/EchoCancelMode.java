/*
 * Maps each constant to a fixed integer and back through a lookup table built once when the enum
 * loads.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EchoCancelMode {
    Disabled(1), Negotiated(2);

    private static final Map<Integer, EchoCancelMode> lookup = new HashMap<Integer, EchoCancelMode>();
    static {
        for (EchoCancelMode echoCancelMode : EnumSet.allOf(EchoCancelMode.class))
            lookup.put(echoCancelMode.getAssignedValue(), echoCancelMode);
    }

    /**
     * Returns null for an integer that no constant carries, such as 0 or 3.
     */
    public static EchoCancelMode getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }

    private final int value;

    EchoCancelMode(int value) {
        this.value = value;
    }

    public int getAssignedValue() {
        return value;
    }

}

package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Specifies a delivery scope.
 */
enum DeliveryScope
{
    /**
     * No scope.
     */
    None(1),

    /**
     * Network scope.
     */
    Network(2),

    /**
     * Message scope.
     */
    Message(3);

    private static final Map<Integer, DeliveryScope> lookup = new HashMap<Integer, DeliveryScope>();

    static
    {
        for (DeliveryScope s : EnumSet.allOf(DeliveryScope.class)) {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    /**
     * Gets a DeliveryScope based on the given integer representation.
     *
     * @param assignedValue The integer representation.
     * @return The corresponding DeliveryScope value.
     */
    public static DeliveryScope getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }

    private final int value;

    /**
     * Initializes a DeliveryScope with the given integer representation.
     *
     * @param value The integer representation of the scope.
     */
    DeliveryScope(int value) {
        this.value = value;
    }

    /**
     * Gets the integer representation of the DeliveryScope.
     *
     * @return The integer representation.
     */
    public int getAssignedValue() {
        return value;
    }
}

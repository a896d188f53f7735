package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Specifies the roles to use in a negotiation exchange.
 */
public enum NegotiationRole {
    /**
     * Offerer role.
     */
    Offerer(1),

    /**
     * Answerer role.
     */
    Answerer(2);

    /**
     * Built once from every constant so getByAssignedValue is a single map lookup. Assigned values
     * must stay unique, or a later constant replaces an earlier one here.
     */
    private static final Map<Integer, NegotiationRole> lookup = new HashMap<Integer, NegotiationRole>();

    static
    {
        for (NegotiationRole s : EnumSet.allOf(NegotiationRole.class)) {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    /**
     * Gets a NegotiationRole based on the given integer representation.
     *
     * @param assignedValue The integer representation.
     * @return The corresponding NegotiationRole value.
     */
    public static NegotiationRole getByAssignedValue(int assignedValue) {
        // Returns null for any value other than 1 or 2, so callers must check before using the
        // result.
        return lookup.get(assignedValue);
    }

    private final int value;

    /**
     * Initializes a NegotiationRole with the given integer representation.
     *
     * @param value The integer representation of the role.
     */
    NegotiationRole(int value) {
        this.value = value;
    }

    /**
     * Gets the integer representation of the NegotiationRole.
     *
     * @return The integer representation.
     */
    public int getAssignedValue() {
        return value;
    }
}

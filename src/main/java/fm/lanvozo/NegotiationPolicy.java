/*
 * Three negotiation policies, each with a fixed integer code; a lookup table filled once at class
 * load maps a code back to its constant.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NegotiationPolicy {
    Negotiated(1),

    Required(2),

    Disabled(3);

    private static final Map<Integer, NegotiationPolicy> lookup;

    static {
        lookup = new HashMap<Integer, NegotiationPolicy>();
        for (NegotiationPolicy e : EnumSet.allOf(NegotiationPolicy.class)) {
            lookup.put(e.getAssignedValue(), e);
        }
    }

    public static NegotiationPolicy getByAssignedValue(int assignedValue) {
        // Any code other than 1, 2 or 3 yields null.
        return lookup.get(assignedValue);
    }

    private final int value;

    NegotiationPolicy(int value) {
        this.value = value;
    }

    public int getAssignedValue() {
        return this.value;
    }
}

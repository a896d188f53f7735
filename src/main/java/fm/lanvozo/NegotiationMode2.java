/*
 * Lists two negotiation modes, each with a fixed integer code. A static map is filled once when
 * the class loads, so a code can be turned back into its constant.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NegotiationMode2 {
    Disabled(1),
    Negotiated(2);

    private static final Map<Integer, NegotiationMode2> lookup = new HashMap<Integer, NegotiationMode2>();
    static {
        for (NegotiationMode2 s : EnumSet.allOf(NegotiationMode2.class)) {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    private final int value;

    NegotiationMode2(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code other than 1 or 2.
     */
    public static NegotiationMode2 getByAssignedValue(int value) {
        return lookup.get(value);
    }

    public int getAssignedValue() {
        return value;
    }
}

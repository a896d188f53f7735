/*
 * Lists two negotiation modes with codes 1 and 2. The lookup map is filled once when the class
 * loads and maps a code back to its constant. getByAssignedValue returns null for any other code.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NegotiationMode4 {
    Disabled(1),
    Negotiated(2);

    private static final Map<Integer, NegotiationMode4> lookup = new HashMap<Integer, NegotiationMode4>();

    static {
        for (NegotiationMode4 s : EnumSet.allOf(NegotiationMode4.class))
            lookup.put(s.getAssignedValue(), s);
    }

    public static NegotiationMode4 getByAssignedValue(int i) {
        return lookup.get(i);
    }

    private final int value;

    public int getAssignedValue() {
        return value;
    }

    private NegotiationMode4(int value) {
        this.value = value;
    }
}

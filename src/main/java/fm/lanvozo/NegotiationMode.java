/*
 * Enumerates negotiation modes, each bound to a fixed integer code, and maps codes back to
 * constants through a table that is filled from every constant when the class loads.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NegotiationMode {
    Negotiated(2),
    Disabled(3);

    private static final Map<Integer, NegotiationMode> lookup = new HashMap<Integer, NegotiationMode>();
    private final int value;
    
    
    NegotiationMode(int value) {
        this.value = value;
    }
    
    public static NegotiationMode getByAssignedValue(int value) {
        // A code with no constant, such as 1, returns null.
        return lookup.get(value);
    }
    
    static  {
        for (NegotiationMode i : EnumSet.allOf(NegotiationMode.class)) {
            lookup.put(i.getAssignedValue(), i);
        }
    }
    
    public int getAssignedValue() {
        return this.value;
    }
}

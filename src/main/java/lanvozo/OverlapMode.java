/*
 * Lists three overlap modes with fixed numeric codes 1 to 3. The static block builds a
 * code-to-constant map so that getByAssignedValue can turn a stored code back into its constant.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum OverlapMode {
    NoOverlap(1),
    Overlap(2),
    BiasFirstPacket(3);

    private final int value;
    private static final Map<Integer, OverlapMode> lookup = new HashMap<Integer, OverlapMode>();

    static {
        for (OverlapMode e : EnumSet.allOf(OverlapMode.class)) {
            lookup.put(e.getAssignedValue(), e);
        }
    }

    OverlapMode(int value) {
        this.value = value;
    }

    /**
     * Codes outside 1 to 3 return null, because HashMap.get finds no entry for them.
     */
    public static OverlapMode getByAssignedValue(int i) {
        return lookup.get(i);
    }

    public int getAssignedValue() {
        return value;
    }
}

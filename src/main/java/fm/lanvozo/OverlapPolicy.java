/*
 * Names three overlap policies (no overlap, overlap, and bias toward the first packet) with
 * integer codes 1 to 3, plus a static map from code back to constant.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum OverlapPolicy {
    NoOverlap(1),
    Overlap(2),
    BiasFirstPacket(3);

    private final int value;
    private static final Map<Integer, OverlapPolicy> lookup = new HashMap<Integer, OverlapPolicy>();

    static {
        for (OverlapPolicy s : EnumSet.allOf(OverlapPolicy.class)) {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    private OverlapPolicy(int value) {
        this.value = value;
    }

    /**
     * An unknown code gives null.
     */
    public static OverlapPolicy getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }

    public int getAssignedValue() {
        return value;
    }
}

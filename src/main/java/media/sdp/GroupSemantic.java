/*
 * Enumerates group semantics, each tied to a fixed integer, and maps integers back to constants
 * through a table filled once when the enum class loads.
 */
package media.sdp;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum GroupSemantic {
    LipSynchronization(1),
    FlowIdentification(2),
    Bundling(3),
    Unknown(4);

    private final int value;
    private static final Map<Integer,GroupSemantic> lookup = new HashMap<Integer,GroupSemantic>();
    static {
        for (GroupSemantic item : EnumSet.allOf(GroupSemantic.class)) {
            lookup.put(item.getAssignedValue(), item);
        }
    }
    GroupSemantic(int value) {
        this.value = value;
    }
    /**
     * Returns null for any number outside 1 to 4.
     */
    public static GroupSemantic getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }
    public int getAssignedValue() {
        return this.value;
    }
}

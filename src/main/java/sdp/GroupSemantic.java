/*
 * Group semantics with fixed integer codes 1 to 4 and a reverse lookup from code to constant.
 */
package sdp;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum GroupSemantic {
    LipSynchronization(1),
    FlowIdentification(2),
    Bundling(3),
    Unknown(4);

    GroupSemantic(int value) {
        this.value = value;
    }

    public static GroupSemantic getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }

    private static final Map<Integer, GroupSemantic> lookup = new HashMap<Integer, GroupSemantic>();
    static {
        for (GroupSemantic semantic : EnumSet.allOf(GroupSemantic.class)) {
            lookup.put(semantic.getAssignedValue(), semantic);
        }
    }
    private final int value;

    public int getAssignedValue() {
        return this.value;
    }
}

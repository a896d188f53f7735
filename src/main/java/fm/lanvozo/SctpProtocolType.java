/*
 * Maps a single SCTP protocol type constant to the integer code 1 and back; the lookup table is
 * built once at class load, and getByAssignedValue returns null for any other code.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum SctpProtocolType {
    RtcDataChannelSctpProtocol(1);

    private static final Map<Integer, SctpProtocolType> lookup;

    static {
        lookup = new HashMap<Integer, SctpProtocolType>();
        for (SctpProtocolType e : EnumSet.allOf(SctpProtocolType.class)) {
            lookup.put(e.getAssignedValue(), e);
        }
    }

    public static SctpProtocolType getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }

    private final int value;

    SctpProtocolType(int value) {
        this.value = value;
    }

    public int getAssignedValue() {
        return this.value;
    }
}

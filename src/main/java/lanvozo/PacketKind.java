/*
 * Defines two packet kinds, RTP as 1 and RTCP as 2, with a map from those codes back to the
 * constants that is built once when the class loads.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum PacketKind {
    Rtp(1),
    Rtcp(2);

    private final int value;
    private static final Map<Integer, PacketKind> lookup = new HashMap<Integer, PacketKind>();

    static {
        for (PacketKind e : EnumSet.allOf(PacketKind.class)) {
            lookup.put(e.getAssignedValue(), e);
        }
    }

    PacketKind(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code other than 1 or 2.
     */
    public static PacketKind getByAssignedValue(int i) {
        return lookup.get(i);
    }

    public int getAssignedValue() {
        return value;
    }
}

/*
 * Lists the one media stream id semantic, Wms with value 1, and fills a value-to-constant lookup
 * once when the class loads.
 */
package media.sdp;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MediaStreamIdSemantic {
    Wms(1);

    private final int value;
    private static final Map<Integer,MediaStreamIdSemantic> lookup = new HashMap<Integer,MediaStreamIdSemantic>();
    static {
        for (MediaStreamIdSemantic item : EnumSet.allOf(MediaStreamIdSemantic.class)) {
            lookup.put(item.getAssignedValue(), item);
        }
    }
    MediaStreamIdSemantic(int value) {
        this.value = value;
    }
    /**
     * Returns null for any value other than 1; the int is boxed to match the Integer keys.
     */
    public static MediaStreamIdSemantic getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }
    public int getAssignedValue() {
        return this.value;
    }
}

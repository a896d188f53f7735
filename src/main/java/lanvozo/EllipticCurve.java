/*
 * Lists three curves, each with a fixed integer code. A static map, built once when the class
 * loads, lets getByAssignedValue turn a code back into its constant. Codes 1 to 3 map to P256,
 * P384 and P521, and any other code returns null.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EllipticCurve {
    P256(1),
    P384(2),
    P521(3);

    private static final Map<Integer, EllipticCurve> lookup = new HashMap<Integer, EllipticCurve>();

    static {
        for (EllipticCurve s : EnumSet.allOf(EllipticCurve.class))
            lookup.put(s.getAssignedValue(), s);
    }

    public static EllipticCurve getByAssignedValue(int i) {
        return lookup.get(i);
    }

    private final int value;

    public int getAssignedValue() {
        return value;
    }

    private EllipticCurve(int value) {
        this.value = value;
    }
}

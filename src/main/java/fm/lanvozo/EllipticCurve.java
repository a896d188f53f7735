/*
 * Names the elliptic curves P256, P384 and P521 with integer codes 1 to 3, and maps a code back to
 * its constant through a map built when the class loads.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EllipticCurve
{
    P256(1),

    P384(2),

    P521(3);

    private final int value;

    private static Map<Integer, EllipticCurve> lookup = new HashMap<Integer, EllipticCurve>();

    static
    {
        for (EllipticCurve s : EnumSet.allOf(EllipticCurve.class))
        {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    private EllipticCurve(int value)
    {
        this.value = value;
    }

    public static EllipticCurve getByAssignedValue(int assignedValue)
    {
        // Codes outside 1 to 3 give null.
        return lookup.get(assignedValue);
    }

    public int getAssignedValue()
    {
        return this.value;
    }
}

package lanvozo;

import java.util.Objects;

/**
 * Null-safe equality.
 */
public class ObjectUtil {

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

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

    /**
     * The object as the given type, or null where it is not one.
     */
    public static <T> T castOrNull(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /**
     * The first item of the list that is a listener with the given id (IdentifiedCallback), or null.
     */
    public static <T> T findById(java.util.List<T> items, String id) {
        for (T item : items) {
            if (item instanceof fm.lanvozo.IdentifiedCallback && areEqual(((fm.lanvozo.IdentifiedCallback<?>) item).getId(), id)) {
                return item;
            }
        }
        return null;
    }
}

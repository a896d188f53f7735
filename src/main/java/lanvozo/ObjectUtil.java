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
     * The handler of the list that is an identified callback with the id, or null.
     */
    public static <T> EventHandler<T> findById(java.util.List<EventHandler<T>> handlers, String id) {
        for (EventHandler<T> handler : handlers) {
            if (handler instanceof fm.lanvozo.l4_2 && areEqual(((fm.lanvozo.l4_2<?>) handler).getId(), id)) {
                return handler;
            }
        }
        return null;
    }
}

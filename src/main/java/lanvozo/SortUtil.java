package lanvozo;

import java.util.List;

/**
 * Sorts a list in place by a comparer that answers with a SortOrder.
 */
class SortUtil {
    public static <T> void sort(List<T> items, BinaryCallback<T, T, SortOrder> comparer) {
        items.sort((x, y) -> comparer.invoke(x, y).ordinal() - SortOrder.Equal.ordinal());
    }
}

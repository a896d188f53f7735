/*
 * Wraps java.util list calls; fromArray copies the array into a new, growable ArrayList.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtil {

    public static int size(List<?> list) {
        return list.size();
    }

    public static <T> List<T> asList(List<T> list) {
        return list;
    }

    public static void removeAt(List<?> list, int index) {
        // The int parameter picks List.remove(int), so this removes by position and shifts later
        // items down.
        list.remove(index);
    }

    public static <T> ArrayList<T> fromArray(T[] array) {
        return new ArrayList<T>(Arrays.asList(array));
    }

    public static <T> void addAll(List<T> list, T[] items) {
        list.addAll(Arrays.asList(items));
    }

    public static <T> void addAt(List<T> list, int index, T item) {
        // Shifts the item at index and those after it up by one.
        list.add(index, item);
    }
}

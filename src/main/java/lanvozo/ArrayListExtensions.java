/*
 * Gives an ArrayList's element count by calling size.
 */
package lanvozo;

import java.util.ArrayList;

class ArrayListExtensions {
    public static <T> int getCount(ArrayList<T> list) {
        return list.size();
    }
}

/*
 * Copies the tail or a slice of a string array, one element at a time, into a new array. Bounds
 * outside the source array throw, and a start equal to the length gives an empty array.
 */
package lanvozo;

public class StringArrays {
    public static String[] copyFrom(String[] source, int start) {
        return StringArrays.copyRange(source, start, ArrayUtil2.length(source) - start);
    }

    public static String[] copyRange(String[] source, int start, int length) {
        String[] copy = new String[length];
        for (int i = 0; i < length; i++) {
            copy[i] = source[start + i];
        }
        return copy;
    }
}

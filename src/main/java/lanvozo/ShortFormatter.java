/*
 * Formats a Short as decimal text; a null argument throws NullPointerException.
 */
package lanvozo;

public class ShortFormatter {
    public static String toText(Short value) {
        return value.toString();
    }
}

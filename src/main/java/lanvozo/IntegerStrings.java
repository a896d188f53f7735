/*
 * Converts an Integer to decimal text. The provider argument has no effect, and a null Integer
 * throws.
 */
package lanvozo;

public class IntegerStrings {
    public static String toDecimalString(Integer val) {
        return val.toString();
    }

    public static String toDecimalStringWithContext(Integer val, BufferFactory provider) {
        return val.toString();
    }
}

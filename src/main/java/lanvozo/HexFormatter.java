package lanvozo;

/**
 * Writes numbers as text: format in decimal, toHex in hexadecimal.
 */
public class HexFormatter {

    public static String format(long value) {
        return Long.toString(value);
    }

    public static String toHex(long value) {
        return Long.toHexString(value);
    }
}

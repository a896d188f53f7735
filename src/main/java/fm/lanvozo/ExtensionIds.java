/*
 * Exposes four fixed byte identifiers through static getters, so that callers compare against
 * shared values.
 */
package fm.lanvozo;

public class ExtensionIds {


    public static byte getOneByteHeaderId() {
        return 1;
    }

    public static byte getReservedId() {
        return 15;
    }

    public static byte getPaddingId() {
        return 13;
    }

    public static byte getTwoByteHeaderId() {
        return 12;
    }



}

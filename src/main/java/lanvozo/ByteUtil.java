/*
 * Each helper wraps one JDK array, string or shift operation. Ranges are given as a start and a
 * length and turned into the start and end that Arrays expects. A range past the end of an array
 * throws, just as the JDK call does.
 */
package lanvozo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte and shift helpers. Bytes read as unsigned; right shifts are logical.
 */
public class ByteUtil {

    public static int shiftLeft(int value, int count) {
        return value << count;
    }

    public static long shiftLeftLong(long value, int count) {
        return value << count;
    }

    public static int shiftRight(int value, int count) {
        // The logical shift fills with zeros, so shiftRight(-1, 28) gives 15, where >> would give
        // -1.
        return value >>> count;
    }

    public static long shiftRightLong(long value, int count) {
        return value >>> count;
    }

    public static int toInt(byte value) {
        // The mask turns the byte -1 into 255 instead of keeping it at -1.
        return value & 0xFF;
    }

    public static long toLong(byte value) {
        return value & 0xFFL;
    }

    public static byte toByte(int value) {
        // Only the low 8 bits remain, so 300 becomes 44 and 255 becomes -1.
        return (byte) value;
    }

    public static void copyRange(byte[] source, int sourceIndex, byte[] destination, int destinationIndex, int length) {
        System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
    }

    public static boolean equalRange(byte[] a, int aIndex, byte[] b, int bIndex, int length) {
        // Both ranges have the same length, so the result is true only when every byte in the
        // range matches.
        return Arrays.equals(a, aIndex, aIndex + length, b, bIndex, bIndex + length);
    }

    public static void fillBytes(byte[] array, int index, int length, byte value) {
        Arrays.fill(array, index, index + length, value);
    }

    public static String toStringRange(byte[] data, int index, int length) {
        // Malformed UTF-8 is replaced with the replacement character instead of throwing.
        return new String(data, index, length, StandardCharsets.UTF_8);
    }

    public static byte[] copyOfRange(byte[] source, int offset, int length) {
        // The third argument is a length, not an end index: copyOfRange(data, 1, 3) copies indexes
        // 1 to 3.
        return Arrays.copyOfRange(source, offset, offset + length);
    }

    /**
     * One char per byte (ISO-8859-1), so any bytes come back unchanged through bytesToString.
     */
    public static byte[] stringToBytes(String value) {
        return value.getBytes(StandardCharsets.ISO_8859_1);
    }

    public static String bytesToString(byte[] value) {
        return new String(value, StandardCharsets.ISO_8859_1);
    }
}

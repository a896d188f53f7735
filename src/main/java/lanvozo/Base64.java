/*
 * Converts between byte arrays and standard Base64 text (A–Z, a–z, 0–9, +, / and '=' padding).
 * decode checks the input against a regular expression and a length rule, then decodeUnchecked
 * turns each four-character group back into up to three bytes. encode and encodeBuffer both feed
 * encodeRange, which packs each three bytes into four characters and writes the padding at the
 * end. tryDecode wraps decode in a success flag and returns the bytes through a holder.
 */
package lanvozo;

import java.util.regex.Pattern;

public class Base64 {

    /**
     * Accepts whole four-character groups, then either a padded final group or a run of unpadded
     * characters of any length; decode restricts that run's length afterwards.
     */
    private static Pattern pattern = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]*)?$");

    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Indexed by character code, with only the 64 alphabet entries filled, so decoding relies on
     * the pattern check to keep every other character out.
     */
    private static int[] decodeTable = new int[128];

    static {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = i;
        }
    }

    public static byte[] decode(String value) {
        if (value == null) {
            return null;
        }

        if (!pattern.matcher(value).matches()) {
            return null;
        }

        // One leftover character carries only six bits, which is not enough for a byte; "QUJDR"
        // (length 5) passes the pattern but is rejected here.
        if (value.length() % 4 == 1) {
            return null;
        }

        return decodeUnchecked(value);
    } 

    public static String encode(byte[] value) {
        if (value == null) {
            return null;
        }

        return encodeRange(value, 0, (int) (value.length));
    }

    public static String encodeBuffer(DataBuffer value) {
        if (value == null) {
            return null;
        }

        return encodeRange(value.getData(), (int) (value.getIndex()), (int) (value.getLength()));
    }

    private static byte[] decodeUnchecked(String value) {
        int padding = value.endsWith("==") ? 2 : (value.endsWith("=") ? 1 : 0);
        // Each character gives six bits, so the result is length*3/4 bytes minus one per '=';
        // "TWE=" gives 4*3/4-1 = 2 bytes, and unpadded "TWFuYQ" gives 6*3/4 = 4.
        int outputLength = ((value.length() * 3) / 4) - padding;
        byte[] output = new byte[outputLength];

        int j = 0;
        for (int i = 0; i < value.length(); i += 4) {
            int c1 = decodeTable[value.charAt(i)];
            int c2 = decodeTable[value.charAt(i + 1)];

            // Stopping once outputLength bytes are written keeps the loop from reading past the
            // end of an unpadded final group and from emitting bytes for '=' characters.
            output[j++] = (byte)(((c1 << 2) | (c2 >> 4)) & 0xff); if (j >= outputLength) { break; }
            int c3 = decodeTable[value.charAt(i + 2)];

            output[j++] = (byte)(((c2 << 4) | (c3 >> 2)) & 0xff); if (j >= outputLength) { break; }
            int c4 = decodeTable[value.charAt(i + 3)];

            output[j++] = (byte)(((c3 << 6) | c4) & 0xff);
        }

        return output;
    }

    private static String encodeRange(byte[] value, int offset, int count) {
        // Four characters are allotted for each started group of three bytes, so a count of 4
        // gives (6/3)*4 = 8.
        char[] ai = new char[((count + 2) / 3) * 4];
        int indexOut = 0;
        int index = 0;
        while (index < count) {
            int num3 = value[index + offset] & 0xff;
            // Missing second and third bytes of a short final group are taken as zero, and their
            // characters are overwritten with '=' below.
            int num2 = 0;
            index++;
            if (index < count) {
                num2 = value[index + offset] & 0xff;
                index++;
            }

            int num = 0;
            if (index < count) {
                num = value[index + offset] & 0xff;
                index++;
            }

            ai[indexOut++] = alphabet[(num3 >> 2) & 0x3f];
            ai[indexOut++] = alphabet[((num3 << 4) | (num2 >> 4)) & 0x3f];
            ai[indexOut++] = alphabet[((num2 << 2) | (num >> 6)) & 0x3f];
            ai[indexOut++] = alphabet[num & 0x3f];
        }

        // indexOut equals the array length here, so decrementing overwrites the last one or two
        // characters; the single byte 'M' first encodes as "TQAA" and then becomes "TQ==".
        switch (count % 3) {
            case 1:
                ai[--indexOut] = '=';
                ai[--indexOut] = '=';
                break;
            case 2:
                ai[--indexOut] = '=';
                break;
        }

        return new String(ai);
    }

    /**
     * Returns false without touching result when decode rejects the input or receives null; only
     * an exception clears result to null.
     */
    public static Boolean tryDecode(String value, ValueHolder<byte[]> result) {
        try {
            byte[] data = decode(value);
            if (data == null) {
                return false;
            }

            result.setValue(data);
            return true;
        } catch (Exception e) {
            result.setValue(null);
            return false;
        }
    }
}

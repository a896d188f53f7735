package fm.lanvozo;

/**
 * A static class for formatting byte values.
 */
public class ByteFormatter {
	/**
	 * Formats a byte value as a string.
	 */

	public static String format(Byte value) {
		// A null value throws NullPointerException.
		return value.toString();
	}
}

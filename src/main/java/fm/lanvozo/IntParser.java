package fm.lanvozo;

/**
 * A static class for parsing integer values.
 */
public class IntParser {
	/**
	 * Parses a string into an integer value.
	 */

	public static int parse(String value, int fromBase) {
		// Throws NumberFormatException for text that is not valid in the given radix.
		return Integer.valueOf(value, fromBase);
	}
}

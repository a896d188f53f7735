package lanvozo;

public class StringSplitter {
	/**
	 * Splits on the whole delimiter string. A null argument throws. An empty delimiter returns the
	 * input as the only element. The result always has at least one element. Example: "a,,b," on
	 * "," gives "a", "", "b", "".
	 */
	public static String[] split(String str, String delimiter) {
		if (str == null) {
			throw new java.lang.RuntimeException(new java.lang.Exception("str cannot be null."));
		}
		if (delimiter == null) {
			throw new java.lang.RuntimeException(new java.lang.Exception("delimiter cannot be null."));
		}
		if (lanvozo.StringUtil.length(delimiter) == 0) {
			return new String[] {
				str
			};
		}
		java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
		// Need to keep track of how far along delimiter we are.
		int delimiterProgress = 0;
		int previousDelimiterIndex = 0;

		for (int index = 0; index < lanvozo.StringUtil.length(str); index++) {
			if (str.charAt(index) == delimiter.charAt(delimiterProgress)) {
				// Could be last character.
				if (delimiterProgress != lanvozo.StringUtil.length(delimiter) - 1) {
					// Delimiter start character, keep going to next character.
					delimiterProgress++;
					continue;
				}
				// Found a delimiter!
				// Add identified line.
				parts.add(lanvozo.StringUtil.substring(str, previousDelimiterIndex, index - delimiterProgress - previousDelimiterIndex));
				// Keep track of where the delimiter was last seen and prepare next starting index.
				previousDelimiterIndex = index + 1;
			}
			// Not found or part of a delimiter, restart.
			delimiterProgress = 0;
		}

		// Need to include last element to end of string.
		parts.add((str.substring(previousDelimiterIndex)));
		return (parts.toArray(new String[0]));
	}
}

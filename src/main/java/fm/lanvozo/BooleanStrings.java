package fm.lanvozo;

public class BooleanStrings {
	// This method will accept a boolean parameter, and return a formatted string.
	public static String format(Boolean on) {

		// Throws NullPointerException when on is null; otherwise yields "true" or "false".
		return on.toString();
	}
}

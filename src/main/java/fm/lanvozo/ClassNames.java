package fm.lanvozo;

/**
 * A static class for working with class names.
 */
public class ClassNames {
	/**
	 * Gets the name of the specified Java class type.
	 */

	public static String nameOf(Class value) {
		// Returns the binary name, e.g. "Outer$Inner" for a nested class.
		return value.getName();
	}
}

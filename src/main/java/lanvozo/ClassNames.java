/*
 * Returns the fully qualified name of a class, for example java.lang.String.
 */
package lanvozo;

public class ClassNames {
    public static String nameOf(Class type) {
		return type.getName();
	}
}

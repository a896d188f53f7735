/*
 * Tests whether a class can be loaded by name, turning ClassNotFoundException into null and then
 * into false.
 */
package logging;

public final class ClassLookup {
    private static Class<?> findClass(String qualifiedName) {
        try {
            return Class.forName(qualifiedName);
        } catch (ClassNotFoundException ignore) {
        }
        return null;
    }

    public static boolean isClassPresent(String className) {
        return findClass(className) != null;
    }
}

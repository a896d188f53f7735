/*
 * Reports whether the Timber logging library is loadable at runtime.
 */
package logging;

public final class TimberDetector {
    public static boolean isTimberPresent() {
        return ClassLookup.isClassPresent("timber.log.Timber");
    }
}

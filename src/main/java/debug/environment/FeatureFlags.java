/*
 * Always reports the flag as enabled, and no state or input affects the result.
 */
package debug.environment;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}

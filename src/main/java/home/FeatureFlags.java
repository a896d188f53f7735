/*
 * Exposes one flag check, which always returns true.
 */
package home;

public final class FeatureFlags {

    /**
     * 一个是否开启的标识
     * @return 是否开启
     */
    public static boolean isEnabled() {
        return true;
    }
}

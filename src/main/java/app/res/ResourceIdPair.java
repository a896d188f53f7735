package app.res;

/**
 * Container for storing two resource ids.
 */
public final class ResourceIdPair {
    /**
     * Compile-time constants, inlined into callers, which must be recompiled if they change.
     */
    public static final int firstResourceId = 2131231046;
    public static final int secondResourceId = 2131231127;
}

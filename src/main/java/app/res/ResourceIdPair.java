package app.res;

import app.R;

/**
 * Container for storing two resource ids.
 */
public final class ResourceIdPair {
    /**
     * Compile-time constants, inlined into callers, which must be recompiled if they change.
     */
    public static final int firstResourceId = R.drawable.ic_notification_reply;
    public static final int secondResourceId = R.drawable.ic_notification_small;
}

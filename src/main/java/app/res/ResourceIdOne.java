package app.res;

import app.R;

/**
 * Container for storing one resource id.
 */
public final class ResourceIdOne {
    /**
     * A compile-time constant, so callers inline it and must be recompiled if it changes.
     */
    public static final int resourceId = R.color.notification_accent;
}

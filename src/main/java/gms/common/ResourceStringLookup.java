package gms.common;

import android.content.Context;
import android.content.res.Resources;

import res.ResourceIds;

/**
 * Resource string lookup helper.
 */
public class ResourceStringLookup {

    /**
     * Resource package name.
     */
    private final String packageName;

    /**
     * Resource cache.
     */
    private final Resources resources;

    /**
     * Create new resource string lookup.
     *
     * @param context Current context.
     */
    public ResourceStringLookup(Context context) {
        Preconditions.checkNotNull(context);

        this.resources = context.getResources();
        this.packageName = this.resources.getResourcePackageName(ResourceIds.APP_RESOURCE_ID);
    }

    /**
     * Get string resource by name.
     *
     * @param name String name.
     * @return Name value, or null.
     */
    public String getStringByName(String name) {
        int res = this.resources.getIdentifier(name, "string", this.packageName);
        return res == 0 ? null : this.resources.getString(res);
    }
}

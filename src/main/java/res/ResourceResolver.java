/*
 * Static, instance-free entry that hands each lookup to AppCompatResources.getDrawable, which also
 * loads vector drawables on older Android versions.
 */
package res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Resolves drawable resources for the binding classes.
 */
public final class ResourceResolver {
    private ResourceResolver() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}

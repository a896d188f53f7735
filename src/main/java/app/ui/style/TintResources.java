/*
 * Static helpers that read values from styled attribute arrays and from the current configuration.
 * Colors, drawables and theme wrappers come from the attribute's resource id when one is set.
 * Dimensions follow theme attribute references, and a text appearance style yields a pixel text
 * size. The font scale is compared against two thresholds. None of the helpers keep state, so they
 * can be called in any order.
 */
package app.ui.style;

import app.resources3.ResourceIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

/**
 * Resolves styled attribute values. Each lookup prefers an AppCompatResources result for the
 * attribute's resource id and otherwise falls back to the array's own value.
 */
public class TintResources {
    /**
     * Returns AppCompatResources.getColorStateList's result only when the attribute is set, its
     * resource id is non-zero and that result is non-null. Otherwise it returns the array's own
     * color, which may be null.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray attributes, int index) {
        ColorStateList fromResourcesOrTheme;
        int resourceId;
        if (attributes.hasValue(index) && (resourceId = attributes.getResourceId(index, 0)) != 0
                && (fromResourcesOrTheme = AppCompatResources.getColorStateList(context, resourceId)) != null) {
            return fromResourcesOrTheme;
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Same rule as resolveColorStateList, but reads from AppCompat's TintTypedArray instead of a
     * framework TypedArray.
     */
    public static ColorStateList resolveCompatColorStateList(Context context, TintTypedArray attributes, int index) {
        ColorStateList fromResourcesOrTheme;
        int resourceId;
        if (attributes.hasValue(index) && (resourceId = attributes.getResourceId(index, 0)) != 0
                && (fromResourcesOrTheme = AppCompatResources.getColorStateList(context, resourceId)) != null) {
            return fromResourcesOrTheme;
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Extracts the unit part of a complex dimension so that getStyledDimensionPixelSize can pick a
     * conversion.
     */
    private static int getComplexUnit(TypedValue typedValue) {
        return typedValue.getComplexUnit();
    }

    public static int resolveDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // A theme attribute reference is resolved against the current theme
        if (attributes.getValue(index, typedValue) && typedValue.type == 2) {
            // The reference's data is itself an attribute id, so a one-element array is resolved
            // on the theme and read at index 0. That array is recycled before returning, and
            // defaultValue is used if the theme leaves the attribute unset.
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, defaultValue);
            obtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        // Plain values and direct resource references are read straight from the caller's array,
        // with defaultValue used when the index holds nothing.
        return attributes.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Same fallback rule as the color lookup, but through AppCompatResources.getDrawable for
     * drawables.
     */
    public static Drawable resolveDrawable(Context context, TypedArray attributes, int index) {
        Drawable fromResourcesOrTheme;
        int resourceId;
        if (attributes.hasValue(index) && (resourceId = attributes.getResourceId(index, 0)) != 0
                && (fromResourcesOrTheme = AppCompatResources.getDrawable(context, resourceId)) != null) {
            return fromResourcesOrTheme;
        }
        return attributes.getDrawable(index);
    }

    /**
     * Current font scale from the resource configuration, for example 1.0 at the default text
     * size.
     */
    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    /**
     * Chooses index when the array holds a value there, otherwise fallbackIndex without checking
     * it; with index 4 unset and fallback 7, the result is 7.
     */
    static int getIndexOrDefault(TypedArray attributes, int index, int fallbackIndex) {
        return attributes.hasValue(index) ? index : fallbackIndex;
    }

    /**
     * Returns a ThemedContext built from the context and the attribute's resource id, or null when
     * the attribute is unset or its id is 0.
     */
    public static ThemedContext resolveThemeWrapper(Context context, TypedArray attributes, int index) {
        int resourceId;
        if (attributes.hasValue(index) && (resourceId = attributes.getResourceId(index, 0)) != 0) {
            return new ThemedContext(context, resourceId);
        }
        return null;
    }

    public static int getStyledDimensionPixelSize(Context context, int styleResId, int defaultValue) {
        if (styleResId == 0) {
            return defaultValue;
        }
        // getValue copies the size into typedValue, so the array can be recycled before the value
        // is inspected.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, ResourceIds.TEXT_APPEARANCE_ATTRS);
        TypedValue typedValue = new TypedValue();
        boolean value = obtainStyledAttributes.getValue(ResourceIds.TEXT_APPEARANCE_SIZE, typedValue);
        obtainStyledAttributes.recycle();
        // A style that lacks the size attribute also yields defaultValue.
        if (!value) {
            return defaultValue;
        }
        // Sizes given in sp are converted with density only, ignoring the font scale
        if (getComplexUnit(typedValue) == 2) {
            // For 14sp at density 2.0 and font scale 1.5, this gives round(14 × 2.0) = 28 px
            // rather than 42.
            return Math.round(TypedValue.complexToFloat(typedValue.data) * context.getResources().getDisplayMetrics().density);
        }
        // All other units are converted through the display metrics, so px stays unscaled and dp
        // is multiplied by density.
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
    }

    /**
     * The threshold is inclusive: a scale of exactly 1.3 counts as large, while 1.29 does not.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Also inclusive, so a scale of 2.0 counts here and is also large by the previous check.
     */
    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}

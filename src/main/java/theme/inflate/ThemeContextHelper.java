package theme.inflate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.resources3.ThemeAttrs;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Theme inflate helper.
 */
public class ThemeContextHelper {

    /**
     * Theme retrieval attribute set.
     */
    private static final int[] THEME_ATTRS = new int[]{
            android.R.attr.theme,
            ThemeAttrs.APP_THEME_ATTR
    };

    /**
     * Style attribute id.
     */
    private static final int[] STYLE_ATTRS = new int[]{
            ThemeAttrs.THEME_OVERLAY_ATTR
    };

    /**
     * Get theme attribute for calling element.
     *
     * @param context Current context.
     * @param data    Current attribute set.
     * @return Theme resource identity.
     */
    private static int getThemeResourceId(Context context, AttributeSet data) {
        TypedArray attrs = context.obtainStyledAttributes(data, THEME_ATTRS);
        int theme = attrs.getResourceId(0, 0);
        int appTheme = attrs.getResourceId(1, 0);
        attrs.recycle();
        // Favor native theme attribute over alternate.
        return theme == 0 ? appTheme : theme;
    }

    /**
     * Get style resource identity.
     *
     * @param context  Current context.
     * @param data     Current attribute set.
     * @param defStyle Default style.
     * @param defStyleRes Default style resource.
     * @return Theme style resource identity.
     */
    private static int getStyleResourceId(Context context, AttributeSet data, int defStyle, int defStyleRes) {
        TypedArray attrs = context.obtainStyledAttributes(data, STYLE_ATTRS, defStyle, defStyleRes);
        int styleResource = attrs.getResourceId(0, 0);
        attrs.recycle();
        return styleResource;
    }

    /**
     * Wrap theme context.
     *
     * @param ctx      Inbound context instance.
     * @param data     Inbound theme attribute set.
     * @param defStyle Current element style.
     * @param defStyleRes Default style resource.
     * @return Proper context object.
     */
    public static Context wrapThemeContext(Context ctx, AttributeSet data, int defStyle, int defStyleRes) {
        int styleId = getStyleResourceId(ctx, data, defStyle, defStyleRes);
        boolean wrapped = ctx instanceof ContextThemeWrapper && (((ContextThemeWrapper) ctx).getThemeResId() == styleId);
        if (styleId != 0 && !wrapped) {
            ContextThemeWrapper inflate = new ContextThemeWrapper(ctx, styleId);
            int themeId = getThemeResourceId(ctx, data);
            if (themeId != 0) {
                inflate.getTheme().applyStyle(themeId, true);
            }
            ctx = inflate;
        }
        return ctx;
    }
}

package ui;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a child view by id for the view-binding classes; null when the layout has none.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}

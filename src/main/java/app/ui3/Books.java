package app.ui3;

import android.view.View;

/**
 * Shows a view while its part of the content is displayed; hidden, it is gone, or invisible when
 * it keeps its space.
 */
public final class Books {
    private Books() {
    }

    public static void onChapterDisplayed(View view, boolean displayed, boolean occupying) {
        ViewVisibility.setOccupyingVisibility(view, displayed, occupying);
    }
}

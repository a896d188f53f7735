package app.ui.adapters;

import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Binding adapter that shows a name's initials drawable in an ImageView.
 */
public final class ImageViewAdapter {
    private ImageViewAdapter() {
    }

    public static void bindAbbreviation(ImageView view, TextDrawable abbreviation) {
        view.setImageDrawable(abbreviation);
    }
}

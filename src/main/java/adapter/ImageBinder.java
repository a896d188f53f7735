package adapter;

import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Binding adapter that shows a name's initials drawable in an ImageView.
 */
public final class ImageBinder {
    private ImageBinder() {
    }

    public static void setImage(ImageView view, TextDrawable image) {
        view.setImageDrawable(image);
    }
}

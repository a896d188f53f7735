package text;

import android.widget.TextView;

/**
 * Binding adapters that put a bound string into a TextView.
 */
public final class TextBinder {
    private TextBinder() {
    }

    public static void setText(TextView view, String text) {
        view.setText(text);
    }

    public static void bindText(TextView view, String text) {
        view.setText(text);
    }
}

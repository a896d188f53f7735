package app.ui.adapters;

import android.widget.TextView;

/**
 * Binding adapters of the layouts' bound text.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void bindText(TextView view, String text) {
        view.setText(text);
    }
}

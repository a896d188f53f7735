/*
 * Declares a binding holding a single TextView, set once by the protected constructor that
 * subclasses call with the view located in their layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

public abstract class TextBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final TextView textView;

    protected TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}

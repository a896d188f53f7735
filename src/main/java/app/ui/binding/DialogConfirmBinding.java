/*
 * Declares a dialog layout's check box and text view as public final fields for subclasses to
 * fill.
 */
package app.ui.binding;

import android.view.View;

public abstract class DialogConfirmBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.CheckBox checkBox;
    public final android.widget.TextView textView;

    /**
     * The check box comes first, before the text view.
     */
    protected DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkBox
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.textView = textView;
    }
}

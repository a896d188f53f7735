/*
 * Holds the check connection layout's TextView, stored as textView from the view parameter that a
 * subclass supplies after mapping.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutCheckConnectionBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected LayoutCheckConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = view;
    }

}

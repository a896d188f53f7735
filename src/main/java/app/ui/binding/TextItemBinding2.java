package app.ui.binding;

import android.view.View;

/**
 * Base for a single-TextView layout, inflated from layout 2131558709.
 */
public abstract class TextItemBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.TextView textView;

    protected TextItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    /**
     * This uses the component returned by DataBindingUtil.getDefaultComponent().
     */
    public static TextItemBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextItemBinding2 inflateWithComponent(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast fails if that layout yields a different binding type.
        return (TextItemBinding2)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558709, root, attachToRoot, bindingComponent);
    }
}

/*
 * Holds the single TextView of the popup_transfer layout. inflate uses the default binding
 * component and delegates to inflateWithComponent, which inflates the layout and casts the result.
 */
package app.ui.binding;

import android.view.View;

/**
 * Base for a single-TextView layout, inflated from popup_transfer.
 */
public abstract class PopupTransferBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.TextView textView;

    protected PopupTransferBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    /**
     * This uses the component returned by DataBindingUtil.getDefaultComponent().
     */
    public static PopupTransferBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot go to inflation unchanged, and bindingComponent is handed to the new
     * binding; the cast holds only while popup_transfer produces a PopupTransferBinding.
     */
    @Deprecated
    public static PopupTransferBinding inflateWithComponent(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PopupTransferBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.popup_transfer, root, attachToRoot, bindingComponent);
    }
}

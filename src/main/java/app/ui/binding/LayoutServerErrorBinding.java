/*
 * Abstract binding for layout_server_error that holds a ComposeView and a caption TextView. The
 * static inflate methods hand the layout id to ViewDataBinding.inflateInternal. The binding built
 * for that layout then fills both final fields through the protected constructor.
 */
package app.ui.binding;

import android.view.View;

/**
 * Base for a layout with a ComposeView and a caption TextView.
 */
public abstract class LayoutServerErrorBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.compose.ui.platform.ComposeView composeView;
    public final android.widget.TextView captionText;

    /**
     * The ComposeView comes first and the caption second, and subclasses must pass them in this
     * order.
     */
    protected LayoutServerErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.compose.ui.platform.ComposeView composeView
        , android.widget.TextView captionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.captionText = captionText;
    }

    /**
     * This uses the component returned by DataBindingUtil.getDefaultComponent().
     */
    public static LayoutServerErrorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Both overloads share one inflation path through the deprecated method.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The method is deprecated but still live, because the three-argument inflate delegates here.
     */
    @Deprecated
    public static LayoutServerErrorBinding inflateWithComponent(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while layout_server_error yields a LayoutServerErrorBinding.
        return (LayoutServerErrorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_server_error, root, attachToRoot, bindingComponent);
    }
}

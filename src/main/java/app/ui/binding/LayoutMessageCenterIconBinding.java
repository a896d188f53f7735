/*
 * Keeps an image view and a text view for a layout binding. A subclass looks the views up and
 * hands them to the constructor, which passes the other arguments on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base holding an icon and a label, both assigned once in the constructor.
 */
public abstract class LayoutMessageCenterIconBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelText;

    protected LayoutMessageCenterIconBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , TextView labelText
    ) {
        // super must run first. The component, root and local field count reach ViewDataBinding
        // unchanged.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelText = labelText;
    }
}

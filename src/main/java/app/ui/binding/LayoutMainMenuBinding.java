/*
 * Abstract base holding the icon ImageView and label TextView of a layout; the subclass
 * constructor sets both final references once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutMainMenuBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    /**
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected LayoutMainMenuBinding(
            Object _bindingComponent, View root_, int localFieldCount,
            ImageView icon,
            TextView label
    ) {
        super(_bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}

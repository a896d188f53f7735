package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings that expose a single label TextView. LayoutHeaderBindingImpl fills it from binding slot
 * 1.
 */
public abstract class LayoutHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView label;

    protected LayoutHeaderBinding(Object _bindingComponent, View root_, int localFieldCount, TextView label) {
        super(_bindingComponent, root_, localFieldCount);
        this.label = label;
    }
}

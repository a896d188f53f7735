/*
 * Holds an icon and a label as final fields. A concrete subclass supplies them through the
 * protected constructor, along with the binding component, the root and the number of observed
 * local fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    protected IconLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }
}

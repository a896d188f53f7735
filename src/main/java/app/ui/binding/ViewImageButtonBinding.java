/*
 * Holds an image button and seven labels of view_image_button as final fields, which a concrete
 * subclass fills once through the protected constructor. The inflate methods create the layout
 * through the data-binding runtime and return the binding under this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public abstract class ViewImageButtonBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton button;

    @NonNull
    public final TextView detailLabel;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final TextView hintLabel;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView valueLabel;

    /**
     * Subclasses must pass views in this order. Because all the labels share the TextView type,
     * swapped arguments would still compile and put views in the wrong fields.
     */
    protected ViewImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton button, TextView detailLabel, TextView footerLabel, TextView hintLabel,
            TextView statusLabel, TextView subtitle, TextView title, TextView valueLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.detailLabel = detailLabel;
        this.footerLabel = footerLabel;
        this.hintLabel = hintLabel;
        this.statusLabel = statusLabel;
        this.subtitle = subtitle;
        this.title = title;
        this.valueLabel = valueLabel;
    }

    @NonNull
    public static ViewImageButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewImageButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot true adds the views to root, while false uses root only for layout
        // parameters.
        return ViewDataBinding.<ViewImageButtonBinding>inflateInternal(inflater, R.layout.view_image_button, root, attachToRoot, component);
    }
}

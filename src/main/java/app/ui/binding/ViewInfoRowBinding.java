/*
 * Holds an icon and four labels from view_info_row as final fields, which a concrete subclass sets
 * once through the protected constructor. inflate builds the layout through the data-binding
 * runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public abstract class ViewInfoRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView detailLabel;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView valueLabel;

    /**
     * Subclasses rely on the parameter order, not the assignment order below. Four parameters are
     * TextView, so a swap compiles without any error.
     */
    protected ViewInfoRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView, TextView titleLabel, TextView valueLabel, TextView detailLabel,
            TextView statusLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.detailLabel = detailLabel;
        this.statusLabel = statusLabel;
        this.titleLabel = titleLabel;
        this.valueLabel = valueLabel;
    }

    @NonNull
    public static ViewInfoRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewInfoRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, the root view is returned detached from root.
        return ViewDataBinding.<ViewInfoRowBinding>inflateInternal(inflater, R.layout.view_info_row, root, attachToRoot, component);
    }
}

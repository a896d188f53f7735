/*
 * Holds the views of the item_inmate_transfer layout and inflates that layout. The views are an
 * icon, three TextViews and a nested ViewStatusBinding for an included layout. The three-argument
 * inflate supplies the default binding component and delegates to the deprecated four-argument
 * form, which inflates through ViewDataBinding.inflateInternal and casts to this type.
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

public abstract class ItemInmateTransferBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    /**
     * A nested binding, not a View; its views are reached through its own fields.
     */
    @NonNull
    public final ViewStatusBinding statusView;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    protected ItemInmateTransferBinding(Object _bindingComponent, View root_, int localFieldCount, ImageView icon,
            ViewStatusBinding statusView, TextView label1, TextView label2, TextView label3) {
        super(_bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.statusView = statusView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    @NonNull
    public static ItemInmateTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A null root means the inflated view is not attached, whatever attachToRoot says.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInmateTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException unless this layout's binding extends ItemInmateTransferBinding.
        return (ItemInmateTransferBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_inmate_transfer, root, attachToRoot,
                component);
    }
}
